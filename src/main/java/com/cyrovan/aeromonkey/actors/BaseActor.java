/*
 * Extends the engine actor with a collision box shrunk by percentage insets, direction helpers
 * based on velocity and facing, and push-out correction against another object.
 * getUpdatedCollitionRect builds that inset box. correctPositionFromObject and
 * getLocationForObject both intersect it with the other object's box and compare the overlap's
 * width and height to choose between the horizontal and vertical axis. Two scratch rectangles are
 * reused on every call, so the returned box is overwritten by the next call. Gravity switching and
 * an initial-position flag are also kept here.
 */
package com.cyrovan.aeromonkey.actors;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.core.GActor;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.objects.GameObject;

public class BaseActor extends GActor {

    /**
     * Direction codes returned by getCurDirX, getCurDirY and getLocationForObject and compared
     * against tile directions by subclasses; DIR_NONE means zero velocity on that axis.
     */
    protected static final int DIR_LEFT = 0;
    protected static final int DIR_RIGHT = 1;
    protected static final int DIR_UP = 2;
    protected static final int DIR_DOWN = 3;
    protected static final int DIR_NONE = -1;

    private enum InitialPositionState {
        IN_POSITION,
        NOT_IN_POSITION
    }

    /**
     * Downward acceleration applied by enableGravity; positive y is down, as getCurDirY maps
     * positive y velocity to DIR_DOWN.
     */
    private static final float GRAVITY = 200f;
    /**
     * Scratch rectangle that receives intersection results, reused so no rectangle is allocated
     * per check.
     */
    private final Rect2 mCorrectionIntersect;
    /**
     * The single instance returned by getUpdatedCollitionRect; anyone holding it sees it change on
     * the next call.
     */
    private final Rect2 mPresisionCollisionRect;

    /**
     * Fractions of the bounds trimmed from each side; 0.1 on a 50-wide sprite moves the left edge
     * in by 5.
     */
    private float mBoundsLeftOffsetPercent;
    private float mBoundsRightOffsetPercent;
    private float mBoundsTopOffsetPercent;
    private float mBoundsBottomOffsetPercent;

    /**
     * Absolute amount taken off the collision height only, not scaled by the bounds.
     */
    private float mTouchGroundOffset;

    // Whether the actor is at its initial position.
    private InitialPositionState mInitialPosState = InitialPositionState.IN_POSITION;

    protected BaseActor(GSprite sprite, int maxGamesObjects, float posX, float posY) {
        super(sprite, maxGamesObjects, posX, posY);
        enableSimplePhysic(true);
        mCorrectionIntersect = new Rect2(0, 0, 0, 0);
        mPresisionCollisionRect = new Rect2(0, 0, 0, 0);

        mBoundsLeftOffsetPercent = 0;
        mBoundsRightOffsetPercent = 0;
        mBoundsTopOffsetPercent = 0;
        mBoundsBottomOffsetPercent = 0;
    }

    public BaseActor(GSprite sprite, float posX, float posY) {
        this(sprite, 1, posX, posY);
    }

    @Override
    public void reset() {
        super.reset();
        // Only the percentage insets are cleared; the touch-ground offset and the initial-position
        // flag survive a reset.
        mBoundsLeftOffsetPercent = 0;
        mBoundsRightOffsetPercent = 0;
        mBoundsTopOffsetPercent = 0;
        mBoundsBottomOffsetPercent = 0;
    }

    public void setBoundsOffsetInPercent(float boundsLeftOffsetPercent, float boundsRightOffsetPercent, float boundsTopOffsetPercent, float boundsBottomOffsetPercent) {
        mBoundsLeftOffsetPercent = boundsLeftOffsetPercent;
        mBoundsRightOffsetPercent = boundsRightOffsetPercent;
        mBoundsTopOffsetPercent = boundsTopOffsetPercent;
        mBoundsBottomOffsetPercent = boundsBottomOffsetPercent;
    }

    @Override
    public Rect2 getUpdatedCollitionRect() {
        // The base call's return value is discarded; the inset is computed from mBounds as it
        // stands after that call.
        super.getUpdatedCollitionRect();
        // Example: bounds 100x80 at (0,0), insets left 0.1, right 0.2, top 0.05, bottom 0.05,
        // ground offset 3, give x=10, y=4, width=100-30=70, height=80-8-3=69.
        mPresisionCollisionRect.setRect(mBounds);

        // Left
        mPresisionCollisionRect.x += mBounds.width * mBoundsLeftOffsetPercent;
        // Top
        mPresisionCollisionRect.y += mBounds.height * mBoundsTopOffsetPercent;
        // Right
        mPresisionCollisionRect.width -= mBounds.width * (mBoundsLeftOffsetPercent + mBoundsRightOffsetPercent);
        // Bottom
        mPresisionCollisionRect.height -= mBounds.height * (mBoundsTopOffsetPercent + mBoundsBottomOffsetPercent) + mTouchGroundOffset;


        return mPresisionCollisionRect;
    }

    public boolean isLookingToRight() {
        return (mFacingDirection.x > 0.0f);
    }

    public boolean isLookingToDown() {
        return (mFacingDirection.y > 0.0f);
    }

    protected int getCurDirX() {
        // The sign of the x velocity picks the code; exactly zero yields DIR_NONE.
        return ((mVelocity.x > 0.0f) ? DIR_RIGHT : (mVelocity.x < 0.0f ? DIR_LEFT : DIR_NONE));
    }

    protected int getCurDirY() {
        return ((mVelocity.y > 0.0f) ? DIR_DOWN : (mVelocity.y < 0.0f ? DIR_UP : DIR_NONE));
    }

    protected void switchDirX() {
        // Velocity and facing are negated together so the sprite keeps facing its travel
        // direction; a zero velocity stays zero.
        mVelocity.x *= -1;
        mFacingDirection.x *= -1;
    }

    protected void switchDirY() {
        mVelocity.y *= -1;
        mFacingDirection.y *= -1;
    }

    public void correctPositionFromObject(GameObject go) {
        correctPositionFromObject(go, true, true);
    }

    public void correctPositionFromObject(GameObject go,
                                          boolean allowHorCorrection,
                                          boolean allowVerCorrection) {

        // Get collision rect.
        Rect2 myRect = getUpdatedCollitionRect();
        // Gap between the real position and the collision box origin, used to turn a corrected box
        // position back into an actor position.
        float offsetX = mRealPosition.x - myRect.x;
        float offsetY = mRealPosition.y - myRect.y;

        Rect2 goRect = go.getUpdatedCollitionRect();

        Rect2.intersect(myRect, goRect, mCorrectionIntersect);

        // An overlap taller than it is wide counts as side contact; ties go horizontal. Example:
        // an overlap 4 wide and 20 tall is corrected horizontally.
        boolean correctingHorizontally = (mCorrectionIntersect.height >= mCorrectionIntersect.width);
        if (correctingHorizontally && allowHorCorrection) {
            // Moving right or still while left of the other box: the box's right edge is placed 1
            // past the other's left edge. With goRect.x=200, width 30 and offset 5, posX becomes
            // 176, so the box spans 171 to 201.
            if (mVelocity.x >= 0.0f && myRect.x <= goRect.x) {
                setPosX((goRect.x - myRect.width) + offsetX + 1);
            } else if (mVelocity.x <= 0.0f && myRect.x > goRect.x) {
                setPosX((goRect.x + goRect.width) + offsetX - 1);
            }
        } else if (!correctingHorizontally && allowVerCorrection) {
            // No correction happens when the velocity points away from the side the box lies on.
            if (mVelocity.y >= 0.0f && myRect.y <= goRect.y) {
                setPosY((goRect.y - myRect.height) + offsetY + 1);
            } else if (mVelocity.y <= 0.0f && myRect.y > goRect.y) {
                setPosY((goRect.y + goRect.height) + offsetY - 1);
            }
        }
    }

    /**
     * Picks the axis by the same overlap test, then compares centred positions rather than box
     * edges; DIR_RIGHT means this actor's centre is left of or level with go's.
     */
    public int getLocationForObject(GameObject go) {
        // Get collision rect.
        Rect2 myRect = getUpdatedCollitionRect();

        Rect2 goRect = go.getUpdatedCollitionRect();

        Rect2.intersect(myRect, goRect, mCorrectionIntersect);

        boolean moreLateralCollition = (mCorrectionIntersect.height >= mCorrectionIntersect.width);
        if (moreLateralCollition) {
            return ((getCenteredRealPosX() <= go.getCenteredRealPosX()) ? DIR_RIGHT : DIR_LEFT);
        } else {
            return ((getCenteredRealPosY() <= go.getCenteredRealPosY()) ? DIR_DOWN : DIR_UP);
        }
    }

    protected void enableGravity(boolean enable) {
        if (enable) {
            mAcceleration.y = GRAVITY;
        } else {
            mAcceleration.y = 0.0f;
            // Vertical velocity is also zeroed so a falling actor stops at once instead of
            // drifting on.
            mVelocity.y = 0.0f;
        }
    }

    /**
     * Subtracted from the collision height in getUpdatedCollitionRect.
     */
    protected final void setTouchGroundOffset(float newOffset) {
        mTouchGroundOffset = newOffset;
    }


    public boolean inPosition() {
        return (mInitialPosState == InitialPositionState.IN_POSITION);
    }

    public void setInPosition(boolean isInPosition) {
        mInitialPosState = ((isInPosition) ? InitialPositionState.IN_POSITION : InitialPositionState.NOT_IN_POSITION);
    }
}
