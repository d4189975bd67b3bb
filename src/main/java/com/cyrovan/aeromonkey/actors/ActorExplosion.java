/*
 * Pooled one-shot explosions with sound and vibration. initPool must run first; it fills a
 * ten-slot static pool and keeps the game layer. init places an acquired explosion, starts
 * animation 0 once and plays the explosion sound. Each animation start triggers a short vibration,
 * and the end of the animation sends the actor back to the pool and removes it from the layer.
 */
package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.GameObjectLayer;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.common.Env;
import com.jallelix.games.common.StaticObjectsPool;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.sound.SoundSystem;

/**
 * Class {@link ActorExplosion}.
 * This class is pooled: take instances with acquire() and set them up with init().
 */

public class ActorExplosion extends BaseActor {

	static StaticObjectsPool<ActorExplosion> sExplosionsPool;
	static GameObjectLayer sGameLayer;

	private ActorExplosion(GSprite sp, float x, float y) {
		super(sp, x, y);
		mType = GameObjectLayer.OBJ_TYPE_EXPLOSION;
		setDrawPriority(DrawPriorities.EXPLOSION);
	}

	public static void initPool(GameObjectLayer gl) {
		sGameLayer = gl;
		
		sExplosionsPool = new StaticObjectsPool<ActorExplosion>(10);

		for (int i = 0; i < 10; i++) {
			final ActorExplosion explosion = new ActorExplosion(GameEnv.gameWorld.getSpriteFromCache(R.raw.explotion), 0, 0);
			sExplosionsPool.release(explosion);
		}
	}

	public static ActorExplosion acquire() {
		return sExplosionsPool.acquire();
	}

	public void init(float posx, float posy) {
		setPos(posx, posy);
		setAnim(0,1);
		
		SoundSystem.playSndFX(R.raw.sound_fx_explosion, false);
	}

	@Override
	protected void onAnimationStart(int anim) {
		super.onAnimationStart(anim);
		
		// Fires on each animation start, which includes every reuse from the pool, because init
		// restarts the animation.
		Env.vibrationSystem.vibrate(0.20f);
	}
	
	@Override
	protected void onAnimationEnd(int anim) {
		sExplosionsPool.release(this);
		sGameLayer.destroyGameObject(this);
		
		super.onAnimationEnd(anim);
	}

}
