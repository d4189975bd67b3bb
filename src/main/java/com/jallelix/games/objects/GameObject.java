package com.jallelix.games.objects;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Vector2;

/**
 * Represent a basic object in the screen coordinates<br>.
 * 
 * You can inherit from it and add the functionallity you need.
 */
public class GameObject extends ObjectManager 
{  
	/////////////////////
	// CONSTANTS
	/////////////////////
	
    /** Means that the game object life time is not chronometered */
    public static final  float LIFE_TIME_INFINITE = Float.MAX_VALUE;
    
    /////////////////////////
    // INSTANCE VALUES
    ////////////////////////
    
    /** The position relative to the world */
    public final Vector2    mRealPosition;
   
    /** The position relative to the world where the object is painted, this
     * is a reference to have the old real position
     */
    public final Vector2    mDrawingPosition;
    
    /** The drawable derivated object to be drawn */
    public DrawableObject   mDrawableObject;
    
    /** The bounds of this object */
    protected final Rect2   mBounds;
    
    /** The game object priority */
    protected int           mDrawPriority;
    
    /** Indicates if this game object is visible or not */
    protected boolean       mIsVisible;
    
    /** Indicates if that gameobject can colide with others, is useful for game specific 
     * anulation of some objects, but dont remove them :)
     */
    protected boolean       mCanCollide;

    /** Whether the object is relative to the camera position; there are objects (i.e. fonts and ticker objects) which
     *  should not be relative to the camera position, for this purpose you set this value to true or false depending on your needs 
     */ 
    public boolean          mCameraRelative;
    
    /** The time to live of this object, by default an object is created with 
     * an infinite time
     */
    protected float         mLifeTime;
    
    /** True whether the object cam be update */
    protected boolean		mIsUpdateable; //is an object "living", so should update
    
    /** Indicates if this game object is alive or not. Remember that this class
     * don't remove automatically the objects, you should set mIsAlive to false for
     * leaving the group
     */
    protected boolean       mIsAlive;
    
		/** The opacity of this game object 1.0f fully opaque 0f fully transparent */
	protected float			mOpacity;
	
	/** The scale to apply to the X direction */
	protected float         mScaleX;
    
    /** The scale to apply to the Y direction */
    protected float         mScaleY;
    
    /** Indicate the type of this object  */
    protected int mType;

	
    /**
     * No slots for child objects.
     */
    public GameObject(final float aOriginX, final float aOriginY)
    {
        this(0, aOriginX, aOriginY);
     }
	//--------------------------------------------------------------------------  
    
    public GameObject(final int aNumObjects, final float aOriginX, final float aOriginY)
    {
        super(aNumObjects);
        mRealPosition    = new Vector2(aOriginX, aOriginY);
        mDrawingPosition = new Vector2(aOriginX, aOriginY);
        // The bounds start with zero size at the origin, until setCollitionRect() is called.
        mBounds  = new Rect2(mRealPosition.x, mRealPosition.y, 0, 0);
        
        init();
     }
	//--------------------------------------------------------------------------  
    
    /*
     * Init the internal state of the object, used at the creation process or in the deleting
     * for register clearing
     */
    private void init()
    {
        // Float.MAX_VALUE is the sentinel for "not counted down"; update() compares it by exact
        // equality.
        mLifeTime = LIFE_TIME_INFINITE;
        mIsAlive  = true;
        mOpacity = 1.0f;
        mScaleX = 1;
        mScaleY = 1;
        mIsVisible = true;
        mCanCollide = true;
        mCameraRelative = true;
        mIsUpdateable = true;
    }
    //--------------------------------------------------------------------------
    
    /*
     * @see com.jallelix.games.objects.ObjectManager#reset()
     */
    @Override
    public void reset() 
    {
        super.reset();
        // Positions go back to 0,0, not to the constructor's origin; any state that init() sets is
        // reset first.
        init();
        mRealPosition.zero();
        mDrawingPosition.zero();
        mBounds.reset();
        
    }
    //--------------------------------------------------------------------------
    
    /**
     * Set the real position of the object relative to the world, this 
     * automatically set the new drawing position.<br>
     * 
     * @param aX - The absolute x position to set
     * @param aY - THe absolute y position to set
     */
    public final void setPos(final float aX, final float aY)
    {
        mRealPosition.set(aX, aY);
        // Syncing the drawing position stops a moving subclass from trailing from the old spot.
        mDrawingPosition.set(mRealPosition);
    }
	//--------------------------------------------------------------------------
    /**
     * Set the real position of the object relative to the world, this 
     * automatically set the new drawing position.<br>
     * 
     * @param aPos - The absolute position to set
     */
    public final void setPos(final Vector2 aPos)
    {
        setPos(aPos.x, aPos.y);
    }
	//--------------------------------------------------------------------------
    /**
     * Set the real X position of the object relative to the world, this 
     * automatically set the new drawing position.<br>
     * 
     * @param aX - The absolute x position to set
     */
    public final void setPosX(final float aX)
    {
        mRealPosition.set(aX, mRealPosition.y);
        mDrawingPosition.set(mRealPosition);
    }
	//--------------------------------------------------------------------------
    /**
     * Set the real Y position of the object relative to the world, this 
     * automatically set the new drawing position.<br>
     * 
     * @param aY- The absolute y position to set
     */
    public final void setPosY(final float aY)
    {
        mRealPosition.set(mRealPosition.x, aY);
        mDrawingPosition.set(mRealPosition);
    }
	//--------------------------------------------------------------------------
    /**
     * Get the center X value of the object
     */
    public float getCenteredRealPosX()
    {
    	// Uses the bounds width, which is 0 until a collision rect is set.
    	return mRealPosition.x+(mBounds.width/2);
    }
	//--------------------------------------------------------------------------
	/**
	 * Get the center Y value of the object
	 */
	public float getCenteredRealPosY()
	{
		return mRealPosition.y+(mBounds.height/2);
	}
	//--------------------------------------------------------------------------
	
	public void setCameraRelative(final boolean cameraRelative)
	{
		mCameraRelative = cameraRelative;
	}
	//--------------------------------------------------------------------------
	
    /**
     * Set the collition rect of the object, just setting the width and height
     * of the rectangle, the x and y postion are taked from the real position.
     * 
     * NOTE: This shpuld be only used when you change the size of the internal
     * sprite
     * 
     * @param aWidth - The new value of width
     * @param aHeight - the new value of height
     */
    public void setCollitionRect(final float aWidth, final float aHeight)
    {
        // Takes the position at call time; these bounds do not follow later moves unless a
        // subclass refreshes them.
        mBounds.setRect(mRealPosition.x, mRealPosition.y, aWidth, aHeight);
    }	
	//--------------------------------------------------------------------------
    
    /**
     * Set the priority of the game object, this is used at the order a Sprite
     * is painted.
     * 
     * @param aPriority - The priority of the cyrrent game object
     */
    public void setDrawPriority(final int aPriority)
    {
        mDrawPriority = aPriority;
    }
    
    //--------------------------------------------------------------------------
    /**
     * Get the priority of the game object
     * @return the priority of the object
     */
    public int getDrawPriority()
    {
        return mDrawPriority;
    }
    
 
    //--------------------------------------------------------------------------
    /**
     * Set the visibility of the object. Remember that a not visible object
     * still stays in the memory and consumes resources.
     * 
     * @param aIsVisible - True if you want the object to be shown
     */
    public void setIsVisible(final boolean aIsVisible)
    {
        mIsVisible = aIsVisible;
    }
    //--------------------------------------------------------------------------
    
    public boolean isVisible()
    {
        return mIsVisible;
    }
    //--------------------------------------------------------------------------
    
    /**
     * Sets if this Gameobject can collide
     * @param - aCanColide true whether this game object can collide
     */
    public void setCanCollide(final boolean aCanCollide)
    {
    	mCanCollide = aCanCollide;
    }
    
    //--------------------------------------------------------------------------
    
    /**
     * Gets if this game object can collide
     * @return - true whether this game object can collide
     */
    public boolean canCollide()
    {
    	return mCanCollide;
    }
    //--------------------------------------------------------------------------

    @Override
    public void update(final float aUpdateTime, BaseObject parent) 
    {   
    	// Counts down only finite life times. On expiry it clamps to 0, marks the object dead and
    	// skips super.update(). Every later call returns here too, since 0 never matches the
    	// sentinel. Example: 0.01 left with dt 0.016 expires this frame.
    	if (mLifeTime != LIFE_TIME_INFINITE)
    	{
	        mLifeTime -=  aUpdateTime;
	        if (mLifeTime <= 0)
	        {
	            mLifeTime = 0;
	            mIsAlive  = false;
	            return;
	        }
    	}
        super.update(aUpdateTime,parent);
    }
    //--------------------------------------------------------------------------
    
    /**
     * Checks  if this object can update it internal state
     * @return - true whether can update its state
     */
    public boolean isUpdateable()
    {
    	return mIsUpdateable;
    }
    //--------------------------------------------------------------------------
    /**
     * Sets if this game object can up update or not
     * @param - aUpdateable true if you want to be updated
     */
    public void setUpdateable(final boolean aUpdateable)
    {
    	// This class only stores the flag; update() here does not check it.
    	mIsUpdateable = aUpdateable;
    	
    }
    
    //--------------------------------------------------------------------------
    
    /**
     * Set the opacity of the game object
     * @param - aOpacity the opacity value of the object between 0.0f(full transparent) and 1.0f(fully opaque)
     */
    public void setOpacity(final float aOpacity)
    {
    	// Not clamped; values outside 0..1 pass through to drawing.
    	mOpacity = aOpacity;
    }
    //--------------------------------------------------------------------------

    /**
     * Set the time that this object lives in the screen
     * @param - aLifeTime in seconds
     */
    public void setLifeTime(final float aLifeTime)
    {
        // Does not change mIsAlive; pass LIFE_TIME_INFINITE to stop the countdown.
        mLifeTime = aLifeTime;
    }
    //--------------------------------------------------------------------------

    /**
     * Set is alive state, a object should be deleted when the life time runs out or when an custom event happend
     * for the object
     * 
     * @param aIsAlive - true / false whether the object is alive
     */
    public void setAlive(final boolean aIsAlive)
    {
        // Does not restore the life time; an expired object set alive again with 0 left dies on
        // its next update.
        mIsAlive = aIsAlive;
    }
    //--------------------------------------------------------------------------
    
    /**
     * Check if the object is alive or not
     * 
     * @return - true / false whether the objet is alive or not 
     */
    public boolean isAlive()
    {
        return mIsAlive;
    }
    //--------------------------------------------------------------------------
    
    
    /** 
     * Set the scale of the sprite
     * @param - aXScale - the scale in the x axis, 1f original size, 0.5f half size and 2f double szie
     * @param - aYScale - the scale in the y axis, 1f original size, 0.5f half size and 2f double szie
     */
    public void setScale(final float aXScale, final float aYScale)
    {
    	mScaleX = aXScale;
    	mScaleY = aYScale;
    }
    //--------------------------------------------------------------------------
    
    /**
     * Get the updated collition rect of this object
     */
    public Rect2 getUpdatedCollitionRect()
    {
    	// Returns the internal rect; subclasses override this to refresh the rect first.
    	return mBounds;
    }
    //--------------------------------------------------------------------------
    
    /**
     * Check if this object collide with other, this method make a call to 
     * getUpdatedCollitionRect() for getting the collition boundaries, so if you have different
     * boundaries, you shold override this 
     */
    public boolean collide(final GameObject aObj)
    {
        // Goes through getUpdatedCollitionRect() on both objects, so overrides apply; mCanCollide
        // is not checked here.
        return this.getUpdatedCollitionRect().intersects(aObj.getUpdatedCollitionRect());
    }
    //--------------------------------------------------------------------------
    
    /**
     * once the callcollition happens with another object this method is called
     * 
     * @param otherObject -the collitioned object
     * @param otherWasNotified - true whether the other object has already been notified of this collision
     */
    public void onCollition(final GameObject otherObject, boolean otherWasNotified)
    {
    
    }
    //--------------------------------------------------------------------------
    
    /**
     * once this objject is destroyed, you can clear information or assets that you have created for this object
     */
    public void onDestroy()
    {
    	
    }
    //--------------------------------------------------------------------------
    
    /**
     * Sets the type of this game object, this can be handy for 
     * making operations with specific objects type
     * @param aType - please use power values for this done
     */
    public void setType(int aType)
    {
    	// Power-of-two values let types be combined and tested as bit masks.
    	mType = aType;
    }
    //--------------------------------------------------------------------------
    
    /**
     * Get the type of this object
     * @return this game object type
     */
    public int getType()
    {
    	return mType;
    }
    //--------------------------------------------------------------------------
}
