/*
 * Pooled bombs that run a three-second fuse and then spawn an explosion at their position.
 * initPool must run before acquire: it fills a ten-slot pool and keeps the game layer in static
 * fields shared by every bomb. Callers acquire a bomb, then call init to place it, loop its
 * animation and restart the fuse. When the fuse runs out, the bomb returns itself to the pool and
 * asks the layer to destroy it.
 */
package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.GameObjectLayer;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.common.StaticObjectsPool;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.objects.BaseObject;

/**
 * Class {@link ActorBomb}.
 * This class is pooled: take instances with acquire() and set them up with init().
 */

public class ActorBomb extends BaseActor
{
	/**
	 * Animation index of the bomb sprite, played looping while the fuse runs.
	 */
	final static int		ANIM_BOMB				= 2;

	private float			mDetonationTime;

	static StaticObjectsPool<ActorBomb>	sCocoBombsPool;
	static GameObjectLayer							sGameLayer;

	private ActorBomb(GSprite sp, float x, float y)
	{
		super(sp, x, y);
		mType = GameObjectLayer.OBJ_TYPE_BOMB;
		setDrawPriority(DrawPriorities.BOMB);
	}

	public static void initPool ( GameObjectLayer gl )
	{
		sGameLayer = gl;
		
		sCocoBombsPool = new StaticObjectsPool<ActorBomb>(10);

		for (int i = 0; i < 10; i++)
		{
			final ActorBomb cb = new ActorBomb(GameEnv.gameWorld.getSpriteFromCache(R.raw.items), 0,0);
			sCocoBombsPool.release(cb);
		}
	}
	
	public static ActorBomb acquire ( )
	{ 
		return sCocoBombsPool.acquire();
	}

	public void init(float posx, float posy)
	{
		setPos(posx, posy);
		setAnim(ANIM_BOMB,ANIM_INFINITE_LOOP);
		mDetonationTime = 3.0f;
	}
	
	@Override
	public void update(float delta,BaseObject scene)
	{
		// The check comes before the decrement, so a fuse of 3.0 with 0.5s frames reaches 0.0
		// after six updates and detonates on the eighth.
		if ( mDetonationTime < 0.0f )
		{
			sGameLayer.spawnExplosion(mRealPosition.x, mRealPosition.y);
			sCocoBombsPool.release(this);
			sGameLayer.destroyGameObject(this);			
		}
		else
			mDetonationTime -= delta;
		
		super.update(delta, scene);
	}
}
