/*
 * Pooled one-shot explosion effects for enemies. initPool fills a ten-slot static pool with actors
 * that share the enemy explosion sprite, and it stores the game layer. acquire hands one out, and
 * init places it and plays animation 0 once. When that animation ends, the actor returns itself to
 * the pool and is removed from the layer.
 */
package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.GameObjectLayer;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.common.StaticObjectsPool;
import com.jallelix.games.core.GSprite;

/**
 * Class {@link ActorEnemyExplosion}.
 * This class is pooled: take instances with acquire() and set them up with init().
 */

public class ActorEnemyExplosion extends BaseActor {

	static StaticObjectsPool<ActorEnemyExplosion> sExplosionsPool;
	static GameObjectLayer sGameLayer;

	private ActorEnemyExplosion(GSprite sp, float x, float y) {
		super(sp, x, y);
		mType = GameObjectLayer.OBJ_TYPE_ENEMY_EXPLOSION;
		setDrawPriority(DrawPriorities.ENEMY_EXPLOSION);
	}

	public static void initPool(GameObjectLayer gl) {
		sGameLayer = gl;

		sExplosionsPool = new StaticObjectsPool<ActorEnemyExplosion>(10);

		for (int i = 0; i < 10; i++) {
			final ActorEnemyExplosion explosion = new ActorEnemyExplosion(GameEnv.gameWorld.getSpriteFromCache(R.raw.enemies_explotion), 0, 0);
			sExplosionsPool.release(explosion);
		}

	}

	public static ActorEnemyExplosion acquire() {
		return sExplosionsPool.acquire();
	}

	public void init(float posx, float posy) {
		setPos(posx, posy);
		setAnim(0, 1);

	}
	
	@Override
	protected void onAnimationEnd(int anim) {
		
		// explosion ended, back to the pool
		sExplosionsPool.release(this);
		sGameLayer.destroyGameObject(this);
		
		// The base handler runs after the release and removal, so it sees an actor that is already
		// back in the pool.
		super.onAnimationEnd(anim);
		
	}

}
