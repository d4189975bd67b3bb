package com.jallelix.games.tilemap;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.common.Vector2;
import com.jallelix.games.objects.GameObject;

import java.util.Random;

/**
 * Follows a target object around the level. The focus is the world point (y grows downward) shown
 * at the screen centre; the target may stray from it by the follow distances before the camera
 * moves, and the focus stays far enough from the level edges for the screen to show no space
 * outside the level.
 */
public class CameraSystem
{
	private final float mFollowDistanceX;
	private final float mFollowDistanceY;

	private GameObject mTarget;
	private final Vector2 mFocus = new Vector2();

	private float mShakeTime;
	private float mShakeMagnitude;
	private final Vector2 mShakeOffset = new Vector2();
	private final Random mRandom = new Random();

	private final Rect2 mBounds = new Rect2(0, 0, 0, 0);
	private final Rect2 mNearBounds = new Rect2(0, 0, 0, 0);

	/**
	 * @param followDistanceX - how far the target may move left or right of the focus before the camera follows
	 * @param followDistanceY - the same, up and down
	 */
	public CameraSystem(float followDistanceX, float followDistanceY)
	{
		mFollowDistanceX = followDistanceX;
		mFollowDistanceY = followDistanceY;
		mFocus.set(Env.scrWidth / 2f, Env.scrHeight / 2f);
	}
	//--------------------------------------------------------------------------

	/**
	 * Follow this object from now on; the camera centres on it at once.
	 */
	public void setTarget(GameObject target)
	{
		mTarget = target;
		if (target != null)
		{
			mFocus.set(target.getCenteredRealPosX(), target.getCenteredRealPosY());
			clampFocus();
		}
	}
	//--------------------------------------------------------------------------

	/**
	 * Shake the camera
	 * @param time - seconds the shaking lasts
	 * @param magnitude - the largest offset, in world units, of the view while it shakes
	 */
	public void shake(float time, float magnitude)
	{
		mShakeTime = time;
		mShakeMagnitude = magnitude;
	}
	//--------------------------------------------------------------------------

	/**
	 * Moves the focus after the target (run after the objects have moved) and the shaking on.
	 */
	public void update(float deltaTime)
	{
		if (mTarget != null)
		{
			mFocus.x = follow(mFocus.x, mTarget.getCenteredRealPosX(), mFollowDistanceX);
			mFocus.y = follow(mFocus.y, mTarget.getCenteredRealPosY(), mFollowDistanceY);
			clampFocus();
		}

		mShakeOffset.zero();
		if (mShakeTime > 0)
		{
			mShakeTime -= deltaTime;
			if (mShakeTime > 0)
			{
				mShakeOffset.set((mRandom.nextFloat() * 2 - 1) * mShakeMagnitude, (mRandom.nextFloat() * 2 - 1) * mShakeMagnitude);
			}
		}
	}
	//--------------------------------------------------------------------------

	private static float follow(float focus, float target, float distance)
	{
		if (target > focus + distance)
			return target - distance;
		if (target < focus - distance)
			return target + distance;
		return focus;
	}
	//--------------------------------------------------------------------------

	private void clampFocus()
	{
		final LevelSystem level = Env.mLevelSystem;
		if (level != null && level.getTiledWorld() != null)
		{
			mFocus.x = clamp(mFocus.x, Env.scrWidth / 2f, level.getLevelWidth());
			mFocus.y = clamp(mFocus.y, Env.scrHeight / 2f, level.getLevelHeight());
		}
	}
	//--------------------------------------------------------------------------

	/** Keeps a half screen between the focus and both level edges; a level smaller than the screen is centred. */
	private static float clamp(float focus, float halfScreen, float levelSize)
	{
		if (levelSize <= halfScreen * 2)
			return levelSize / 2;
		return Math.max(halfScreen, Math.min(levelSize - halfScreen, focus));
	}
	//--------------------------------------------------------------------------

	/** World x shown at the screen centre */
	public float getFocusPositionX()
	{
		return mFocus.x + mShakeOffset.x;
	}
	//--------------------------------------------------------------------------

	/**
	 * World y shown at the screen centre, measured upward from the level's bottom edge, as the
	 * renderer takes it.
	 */
	public float getFocusPositionYInverted()
	{
		final LevelSystem level = Env.mLevelSystem;
		final float levelHeight = level == null ? 0 : level.getLevelHeight();
		return levelHeight - (mFocus.y + mShakeOffset.y);
	}
	//--------------------------------------------------------------------------

	/**
	 * The part of the world on screen (top-left origin, y down). The rect is reused on each call.
	 */
	public Rect2 getBounds()
	{
		mBounds.setRect(getFocusPositionX() - Env.scrWidth / 2f, mFocus.y + mShakeOffset.y - Env.scrHeight / 2f, Env.scrWidth, Env.scrHeight);
		return mBounds;
	}
	//--------------------------------------------------------------------------

	/** True when part of the object's collision rect is on screen */
	public boolean isObjectVisible(GameObject obj)
	{
		return obj.getUpdatedCollitionRect().intersects(getBounds());
	}
	//--------------------------------------------------------------------------

	/**
	 * True when part of the object's collision rect lies in the screen's bounds grown by factor
	 * around the screen centre (2 gives twice the width and height).
	 */
	public boolean isObjectNearOfCamera(GameObject obj, float factor)
	{
		final Rect2 bounds = getBounds();
		final float width = bounds.width * factor;
		final float height = bounds.height * factor;
		mNearBounds.setRect(bounds.x + (bounds.width - width) / 2, bounds.y + (bounds.height - height) / 2, width, height);
		return obj.getUpdatedCollitionRect().intersects(mNearBounds);
	}
}
