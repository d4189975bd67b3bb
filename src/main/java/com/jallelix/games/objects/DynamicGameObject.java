package com.jallelix.games.objects;

import com.jallelix.games.common.Env;
import com.jallelix.games.common.Utils;
import com.jallelix.games.common.Vector2;

/**
 * Represents an object that moves on the area relative to the world
 *
 */
public class DynamicGameObject extends GameObject {
	
	private static final float DEFAULT_BOUNCINESS = 0.1f;
	
	/** The object velocity */
	public final Vector2 mVelocity = new Vector2();
	
	/** The object acceleration */
	public final Vector2 mAcceleration = new Vector2(0f,0f);
	
	/** True whether should be applied a simple physic to the object when bouncing */
	private boolean mEnableSimplePhysic;
	
	/** The last time the object touched the bottom (floor) */
	private float mLastTouchedFloorTime;
	
	/** The last time the object touched the top (ceiling) */
	private float mLastTouchedCeilingTime;
	
	/** The last time the object touched the left wall */
	private float mLastTouchedLeftWallTime;
	
	/** The last time the object touched the right wall */
	private float mLastTouchedRightWallTime;
		
	/** The normal of the collision surface (normaly this is used in games with collisions with the background */
	private Vector2 mBackgroundCollisionNormal = new Vector2();
	
	/** The "bounce"-factor */
	private float mBounciness;
	
	/** The direction the object is facing */
	public final Vector2 mFacingDirection= new Vector2(1.0f,1.0f);
	
	/** The collision surface is no more valid after some time */
	private final static float COLLISION_SURFACE_DECAY_TIME = 0.3f;
	
	/**
	 * No slots for child objects.
	 */
	public DynamicGameObject(float originalX, float originalY)
	{
		this(0,originalX,originalY);
	}
	//--------------------------------------------------------------------------
	
	public DynamicGameObject(int maxObjectsInside, float originalX, float originalY)
	{
		super(maxObjectsInside, originalX, originalY);	
	}
	//--------------------------------------------------------------------------
	
	private void init()
	{		
		// Restores the defaults after a reset, for reuse.
		mVelocity.zero();
		mAcceleration.zero();
		mBackgroundCollisionNormal.zero();
		mLastTouchedFloorTime = 0;
		mLastTouchedCeilingTime = 0;
		mLastTouchedLeftWallTime = 0;
		mLastTouchedRightWallTime = 0;
		// This init() runs only from reset(), not from the constructors, so a new object has
		// bounciness 0 until reset() is called.
		mBounciness = DEFAULT_BOUNCINESS;
		mEnableSimplePhysic = false;
		mFacingDirection.set(1f, 1f);
	}
	//--------------------------------------------------------------------------
	
	/*
	 * @see com.jallelix.games.objects.GameObject#reset()
	 */
	@Override
	public void reset()
	{
		super.reset();
		init();
	}
	//--------------------------------------------------------------------------
	
	/**
	 * Set the next object acceleration
	 */ 
	public final void setAcceleration(float accelX, float accelY)
	{
		mAcceleration.set(accelX, accelY);
	}
	//--------------------------------------------------------------------------
	
	/**
	 * Set the next object velocity
	 */ 
	public final void setVelocity(float velX, float velY)
	{
		mVelocity.set(velX, velY);
	}
	//--------------------------------------------------------------------------
	
	/**
	 * Change the horizontal direction of the movement
	 */
	public final void changeDirectionOverX()
	{
		mVelocity.set(-mVelocity.x, mVelocity.y);
	}
	//--------------------------------------------------------------------------

	/**
	 * Change the vertical direction of the movement
	 */	
	public final void changeDirectionOverY()
	{
		mVelocity.set(mVelocity.x, -mVelocity.y);
	}
	//--------------------------------------------------------------------------
	
	/**
	 * Change the horizontal direction of the acceleration
	 */
	public final void changeAcelerationOverX()
	{
		mAcceleration.set(-mAcceleration.x, mAcceleration.y);
	}
	//--------------------------------------------------------------------------

	/**
	 * Change the vertical direction of the acceleration
	 */	
	public final void changeAcelerationOverY()
	{
		mAcceleration.set(mAcceleration.x, -mAcceleration.y);
	}
	//--------------------------------------------------------------------------
	
	@Override
	public void update(float deltaTime, BaseObject parent)
	{
		//Speed Updates
		float NextVelocityX = mVelocity.x + mAcceleration.x * deltaTime;
		// Explicit step v += a * dt, e.g. v 10, a -20, dt 0.5 gives 0.
		float NextVelocityY = mVelocity.y + mAcceleration.y * deltaTime; 

		//Special updates to the velocity
		if(this.mEnableSimplePhysic)
		{
		
		/////////////////////////////
		//Other physic modeling (BOUNCINESS)
		////////////////////////////
		
			//The object is touching the ceiling or the floor and moves into it, bounce it (simple physic modeling)
			if(( touchingCeiling() && NextVelocityY < 0) || ( touchingGround() && NextVelocityY > 0))
			{
				//The vertical movement should be reversed "over y axis"
				NextVelocityY = (-NextVelocityY) *  mBounciness * deltaTime;
				// The reversed speed was scaled by bounciness and deltaTime, so 100 with 0.1 at dt
				// 0.016 becomes -0.16. The ground blocks positive y and the ceiling negative y, so
				// y grows downward. Results that Utils.close puts near zero snap to 0 so the
				// object comes to rest.
				if(Utils.close(NextVelocityY, 0.0f))
					NextVelocityY = 0.0f;
			}
			
			//The object is touching a wall and moves into it, bounce it (simple physic modeling)
			if( (touchingRightWall() && NextVelocityX > 0) || (touchingLeftWall() && NextVelocityX < 0) )
			{
				//The horizontal movement should be reversed "over x axis"
				NextVelocityX = (-NextVelocityX) * mBounciness * deltaTime;
				// Same rule on x: the right wall blocks positive x, the left wall negative x.
				if(Utils.close(NextVelocityX, 0.0f))
					NextVelocityX = 0.0f;
			}
		}
		
		// Velocity is stored before the move, so the new position uses this frame's velocity.
		mVelocity.set(NextVelocityX, NextVelocityY);
		
		//////////////////////////////////
		//Position updates
		//////////////////////////////////
		mDrawingPosition.set(mRealPosition);
		// mDrawingPosition was set to the pre-move position just above, so it trails mRealPosition
		// by one step.
		mRealPosition.add(mVelocity.x * deltaTime, mVelocity.y * deltaTime);
		
		
		//////////////////////////////////
		//Other updates part 2
		//////////////////////////////////
		//Update the direction of the object
		if(mVelocity.x < 0)
		{
			// Facing changes only on a nonzero velocity; a stopped object keeps its last facing.
			mFacingDirection.x = -1f;
		}
		else if(mVelocity.x > 0)
		{
			mFacingDirection.x = 1f;
		}
		
		if(mVelocity.y < 0)
		{
			mFacingDirection.y = -1f;
		}
		else if(mVelocity.y > 0)
		{
			mFacingDirection.y = 1f;
		}
		
		///////////////////////////////////
		//GameObject updates
		///////////////////////////////////
		super.update(deltaTime, parent);
	}
	//--------------------------------------------------------------------------
	
	/**
	 * Change the value of the bounciness field
	 */
	public void setBounciness(float newBounciness)
	{
		// No range check; reset() puts it back to 0.1.
		mBounciness = newBounciness;
	}
	//--------------------------------------------------------------------------
	
	/**
	 * Enable or disable simple physic modeling 
	 * @param enable - true/false
	 */
	public final void enableSimplePhysic(boolean enable)
	{
		// Off by default; when off, touch times do not affect velocity.
		mEnableSimplePhysic = enable;
	}
	//--------------------------------------------------------------------------
	
	/**
	 * Return true if the object is touching the ground "bottom"
	 * @return - true/false whether the object is touching the ground "bottom"
	 */
	public final boolean touchingGround()
	{
		TimeSystem timer = Env.timeSystem;
		
		// True for 0.3 s after the last floor touch. Touch times start at 0, so the 0.1 s guard
		// stops every object reading as touching in the first 0.1 s of game time. Env.timeSystem
		// must be set before this is called.
		return ( timer.getGameTime() > 0.1f && Utils.close(mLastTouchedFloorTime, timer.getGameTime(), COLLISION_SURFACE_DECAY_TIME));
	}
	//--------------------------------------------------------------------------
	
	/**
	 * Return true if the object is touching the ceiling "top"
	 * @return - true/false whether the object is touching the ceiling "top"
	 */
	public final boolean touchingCeiling()
	{
		TimeSystem timer = Env.timeSystem;
		
		return ( timer.getGameTime() > 0.1f && Utils.close(mLastTouchedCeilingTime, timer.getGameTime(), COLLISION_SURFACE_DECAY_TIME));
	}
	//--------------------------------------------------------------------------
	
	/**
	 * Return true if the object is touching the left wall "left"
	 * @return - true/false whether the object is touching the left wall "left"
	 */
	public final boolean touchingLeftWall()
	{
		TimeSystem timer = Env.timeSystem;
		
		return ( timer.getGameTime() > 0.1f && Utils.close(mLastTouchedLeftWallTime, timer.getGameTime(), COLLISION_SURFACE_DECAY_TIME));
	}
	//--------------------------------------------------------------------------
	
	/**
	 * Return true if the object is touching the right wall "right"
	 * @return - true/false whether the object is touching the right wall "right"
	 */
	public final boolean touchingRightWall()
	{
		TimeSystem timer = Env.timeSystem;
		
		return ( timer.getGameTime() > 0.1f && Utils.close(mLastTouchedRightWallTime, timer.getGameTime(), COLLISION_SURFACE_DECAY_TIME));
	}
	//--------------------------------------------------------------------------
	
	/**
	 * Return the last background collision normal.
	 * This should be used when the object has touched the background, so, 
	 * should know if the normal has a valid reading.
	 * 
	 * @return - The normal of the last collision with the background
	 */
	public final Vector2 getBackgroundCollisionNormal()
	{
		// Returns the internal vector itself; changing it changes this object's normal.
		return mBackgroundCollisionNormal;
	}
	//--------------------------------------------------------------------------
	
	/**
	 * Set the background collision normal;
	 * @param newNormal
	 */
	public final void setBackgroundCollisionNormal(Vector2 newNormal)
	{
		// Copies the values, so the caller may reuse its vector afterwards.
		mBackgroundCollisionNormal.set(newNormal);
	}
	//--------------------------------------------------------------------------

	/**
	 * Called when this object collides with the background, so you can do
	 * specific methods for your collitions and responses
	 * 
	 * @param collisionFlags
	 * @param verticalHitPointX
	 * @param verticalHitPointY
	 * @param horizontalHitPointX
	 * @param horizontalHitPointY
	 */
	public void onTilemapCollision(int collisionFlags, float verticalHitPointX, float verticalHitPointY, float horizontalHitPointX, float horizontalHitPointY)
	{
		
	}
	//--------------------------------------------------------------------------
	/**
	 * Get the last time the object touched the ground, in game world time system
	 */
	public final float getLastTouchedFloorTime()
	{
		return mLastTouchedFloorTime;
	}
	//--------------------------------------------------------------------------
	/**
	 * Set the last time the object touched the ground
	 * @param lastTime - the last time the object touched the ground, on game world time system
	 */
	public final void setLastTouchedFloorTime(float lastTime)
	{
		// Must use the same clock as Env.timeSystem.getGameTime(), or the touching checks never
		// match.
		mLastTouchedFloorTime = lastTime;
	}
	//--------------------------------------------------------------------------
	/**
	 * Get the last time the object touched the ceiling, in game world time system
	 */
	public final float getLastTouchedCeilingTime()
	{
		return mLastTouchedCeilingTime;
	}
	//--------------------------------------------------------------------------
	/**
	 * Set the last time the object touched the ceiling
	 * @param lastTime - the last time the object touched the ceiling, on game world time system
	 */
	public final void setLastTouchedCeilingTime(float lastTime)
	{
		mLastTouchedCeilingTime = lastTime;
	}
	//--------------------------------------------------------------------------
	/**
	 * Get the last time the object touched the left wall, in game world time system
	 */
	public final float getLastTouchedLeftWallTime()
	{
		return mLastTouchedLeftWallTime;
	}
	//--------------------------------------------------------------------------
	/**
	 * Set the last time the object touched the left wall
	 * @param lastTime - the last time the object touched the left wall, on game world time system
	 */
	public final void setLastTouchedLeftWallTime(float lastTime)
	{
		mLastTouchedLeftWallTime = lastTime;
	}
	//--------------------------------------------------------------------------
	/**
	 * Get the last time the object touched the right wall, in game world time system
	 */
	public final float getLastTouchedRightWallTime()
	{
		return mLastTouchedRightWallTime;
	}
	//--------------------------------------------------------------------------
	/**
	 * Set the last time the object touched the right wall
	 * @param lastTime - the last time the object touched the right wall, on game world time system
	 */
	public final void setLastTouchedRightWallTime(float lastTime)
	{
		mLastTouchedRightWallTime = lastTime;
	}
	//--------------------------------------------------------------------------
}
