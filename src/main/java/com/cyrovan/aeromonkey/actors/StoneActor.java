package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.GameObjectLayer;
import com.jallelix.games.common.Env;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.GameObject;

/**
 * A stone of the map: type 0 can only be pushed, type 1 is also broken by explosions. Stones fall
 * under gravity onto the tiles, other stones and the monkey; at rest their vertical speed is
 * exactly 0, which the monkey needs before it pushes one.
 */
public class StoneActor extends BaseActor {
	// objects_map animations: the two stones loop, the breaking one plays once.
	private static final int ANIM_MOVEABLE = 0;
	private static final int ANIM_DESTROYABLE = 1;
	private static final int ANIM_BREAKING = 2;

	/**
	 * How long one push lasts. The monkey pushes again while it keeps walking into the stone, so
	 * the stone stops this long after the pushing stops.
	 */
	private static final float PUSH_TIME = 0.08f;

	private static GameObjectLayer sGameLayer;

	private final int mStoneType;
	private float mPushTime;
	private boolean mIsDestroying;

	public StoneActor(GSprite sprite, float x, float y, int stoneType) {
		super(sprite, x, y);
		setDrawPriority(DrawPriorities.STONE);

		mType = GameObjectLayer.OBJ_TYPE_STONE;
		mStoneType = stoneType;
		setAnim(stoneType == 1 ? ANIM_DESTROYABLE : ANIM_MOVEABLE, ANIM_INFINITE_LOOP);
		setVelocity(0, 0);
		enableGravity(true);
		setTouchGroundOffset(0);
		add(new ActorsTileCollitionComponent(this, GameEnv.gameWorld.getTileMap()));
		// In position only once it has landed, so the layer keeps it falling while off-screen.
		setInPosition(false);
	}

	@Override
	public void update(float deltaTime, BaseObject parent) {
		super.update(deltaTime, parent);

		// Resting on a tile, a stone or the monkey: no downward speed builds up.
		if (touchingGround()) {
			mVelocity.y = 0;
			setInPosition(true);
		}

		if (mPushTime > 0) {
			mPushTime -= deltaTime;
			if (mPushTime <= 0)
				mVelocity.x = 0;
		}
	}

	@Override
	public void onCollition(GameObject anotherObjRef, boolean objectWasNotified) {
		final int type = anotherObjRef.getType();
		if (type == GameObjectLayer.OBJ_TYPE_EXPLOSION) {
			// An explosion breaks destroyable stones only.
			if (mStoneType == 1 && !mIsDestroying) {
				mIsDestroying = true;
				setCanCollide(false);
				setAnim(ANIM_BREAKING, 1);
			}
		} else if (type == GameObjectLayer.OBJ_TYPE_MC || type == GameObjectLayer.OBJ_TYPE_STONE) {
			// Enemies are not in this branch: a stone falls through them, they react to it.
			int location = getLocationForObject(anotherObjRef);
			if (location == DIR_DOWN && mVelocity.y >= 0) {
				// Fell onto the monkey or another stone: rest on it.
				correctPositionFromObject(anotherObjRef, false, true);
				setLastTouchedFloorTime(Env.timeSystem.getGameTime());
			} else if (type == GameObjectLayer.OBJ_TYPE_STONE && ((location == DIR_RIGHT && mVelocity.x > 0) || (location == DIR_LEFT && mVelocity.x < 0))) {
				// Pushed against another stone: stop beside it.
				correctPositionFromObject(anotherObjRef, true, false);
				mVelocity.x = 0;
				mPushTime = 0;
			}
		}

		super.onCollition(anotherObjRef, objectWasNotified);
	}

	/**
	 * Only the breaking animation ends; its end releases the stone once.
	 */
	@Override
	protected void onAnimationEnd(int anim) {
		if (mIsDestroying && mIsAlive) {
			sGameLayer.destroyGameObject(this);
			mIsAlive = false;
		}
		super.onAnimationEnd(anim);
	}

	/**
	 * Starts a push at the given horizontal speed.
	 */
	public void move(float velocityX) {
		mVelocity.x = velocityX;
		mPushTime = PUSH_TIME;
	}

	public boolean isMoving() {
		return mVelocity.x != 0;
	}

	public boolean isFallingDown() {
		return mVelocity.y > 0;
	}

	public boolean isDestroying() {
		return mIsDestroying;
	}

	public int getStoneType() {
		return mStoneType;
	}

	public static void initialize(GameObjectLayer gameLayer) {
		sGameLayer = gameLayer;
	}
}
