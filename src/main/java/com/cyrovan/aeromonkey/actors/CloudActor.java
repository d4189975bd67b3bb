/*
 * Defines a stationary cloud that plays a one-shot squash animation when the MC touches it. Once
 * any animation ends, the cloud removes itself from the game layer. The layer must be registered
 * once through the static initialize; until then, release only marks the cloud dead.
 */
package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.GameObjectLayer;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.GameObject;
import com.jallelix.games.objects.GameObjectGroup;
import com.jallelix.games.objects.GameWorld;

public class CloudActor extends BaseActor {
	private final static String TAG = "CloudActor";
	
	/**
	 * Shared by all clouds and null until initialize is called.
	 */
	private static GameObjectGroup sGameLayer;
	private GameWorld mGameWorld;

	public CloudActor(float x, float y) {
		super(GameEnv.gameWorld.getSpriteFromCache(R.raw.objects_map), x, y);
		setDrawPriority(DrawPriorities.CLOUD);
		
		mType = GameObjectLayer.OBJ_TYPE_CLOUD;
		setVelocity(0, 0);
	}

	@Override
	public void update(float deltaTime, BaseObject parent) {
		super.update(deltaTime, parent);
	}

	@Override
	public void onCollition(GameObject anotherObjRef, boolean objectWasNotified) {
		// Touching the MC starts the one-shot squash animation, and the cloud is
		// released when that ends.
		if (anotherObjRef.getType() == GameObjectLayer.OBJ_TYPE_MC) {
			// El MC me va a destruir
			setAnim(4, 1); // aplasto
		}
		
		super.onCollition(anotherObjRef, objectWasNotified);
	}
	
	public boolean isInImpactAnim() {
		// True only while squash animation 4 is still running; once it ends, onAnimationEnd
		// releases the cloud.
		return getAnim() == 4 && !isAnimOver(); // Aplastada
	}

	@Override
	protected void onAnimationEnd(int anim) {
		// Any animation ending releases the cloud, not only the squash.
		release();
		super.onAnimationEnd(anim);
	}
	
	private void release() {
		// The mIsAlive guard means the layer removal happens at most once per cloud.
		if (mIsAlive) {
			if (sGameLayer != null)
				sGameLayer.destroyGameObject(this);
			mIsAlive = false;
		}
	}
	
	public static void initialize(GameObjectLayer gameLayer) {
		sGameLayer = gameLayer;
	}
}
