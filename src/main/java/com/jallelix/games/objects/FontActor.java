/*
 * Shows a text string through a GSprite, or an animation frame when a current animation is set,
 * and fades it out over the last second of a limited life. Update sets the opacity before the
 * inherited update runs. getUpdatedCollitionRect measures the text with a size-only drawString
 * pass. The nested drawable copies the actor's state on each update, and draw works from that
 * snapshot with the GL context.
 */
package com.jallelix.games.objects;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.core.GActor;
import com.jallelix.games.core.GSprite;

import javax.microedition.khronos.opengles.GL10;

public class FontActor extends GActor
{
    private static final String STR_EMPTY = "";

    protected String mText;
    protected int    mAlign;
    protected float  mMaxWidth;

    public FontActor(final GSprite aSprite, final float x, final float y)
    {
        super(aSprite, x, y);
        mDrawableObject = new DrawableSprite();
        init();
        // This is set after construction, so font actors start out excluded from collisions until
        // setCanCollide turns them back on.
        mCanCollide = false;
    }

    private void init()
    {
        // Used at construction and on reset: empty text, centred alignment, and a max width of 0,
        // which selects the drawString overloads without a width.
        mText = STR_EMPTY;
        mAlign = GSprite.CENTER;
        mMaxWidth = 0;
    }

    /*
     * (non-Javadoc)
     * @see com.jallelix.games.core.GActor#reset()
     */
    @Override
    public void reset()
    {
        super.reset();
        init();
    }
    
    //--------------------------------------------------------------------------

    /**
     * Sets the aligns and text just after create the game object
     */
    public void setText(final String aText)
    {
        mText = aText;
    }

    public void setAlign(final int aAlign)
    {
        mAlign = aAlign;
    }

    public void setMaxWidth(final float aMaxWidth)
    {
        mMaxWidth = aMaxWidth;
    }

    @Override
    public void update(final float aTimeElapsed, final BaseObject parent)
    {
        // Fade out during the last second of life
        if (mIsAlive && mLifeTime < 1.0f)
        {
        	// Opacity equals the remaining life, so 0.4 s left draws at 0.4. It is read before
        	// super.update decrements the life time, and an infinite life never falls below 1.
        	mOpacity = mLifeTime;
        }
        
 	   super.update(aTimeElapsed, parent);
    }
//--------------------------------------------------------------------------

    @Override
    public Rect2 getUpdatedCollitionRect()
    {
        mBounds.reset();
        if (mCurrentAnim >= 0 )
        {
            mSprite.getAFrameRect(mBounds, mCurrentAnim, mCurrentFrame, mRealPosition.x, mRealPosition.y, mCurrentFlags);
        }
        else
        {
            // Size-only mode lets drawString run with a null GL and only measure the text;
            // getTextWidth and getTextHeight then give that size for the bounds.
            mSprite.setDetermineSizeOnly();
            
            if(mMaxWidth>0)
            	mSprite.drawString(null, mText, mMaxWidth, mRealPosition.x, mRealPosition.y, mScaleX, mScaleY, mAlign);	
            else
            	mSprite.drawString(null, mText, mRealPosition.x, mRealPosition.y, mScaleX, mScaleY, mAlign);
            
            
        	mBounds.setRect(mRealPosition.x, mRealPosition.y, mSprite.getTextWidth(), mSprite.getTextHeight());
        }
        return mBounds;
    }

    public final float getFontHeight()
    {
        // The result is scaled by the vertical scale, e.g. a font height of 16 at scale 1.5 gives
        // 24, and it is 0 when no sprite is set.
        return mSprite != null ? mSprite.getFontHeight() * mScaleY : 0.0f;
    }

    public final float getLineSpacing()
    {
        return mSprite != null ? mSprite.getLineSpacing() * mScaleY : 0.0f;
    }    
    
    //--------------------------------------------------------------------------
    private static class DrawableSprite extends DrawableObject
    {
        /**
         * These fields are a snapshot of the actor's drawing state, refreshed by update so that
         * draw never reads the actor itself.
         */
        private GSprite mSprite;
        private int     mCurAnim;
        private int     mCurFrame;
        private int     mCurFlags;
        private float	mOpacity;
        private float   mScaleX;
        private float   mScaleY;
        private String mText;
        protected int  mAlign;
        private float  mMaxWidth;
      
        
        public DrawableSprite()
        {
            
        }
        
        /*
         * @see com.jallelix.games.objects.DrawableObject#update(com.jallelix.games.objects.GameObject)
         */
        @Override
        public void update(GameObject obj)
        {
            FontActor actor = (FontActor)obj;
            mSprite = actor.mSprite;
            mCurAnim = actor.mCurrentAnim;
            mCurFrame = actor.mCurrentFrame;
            mCurFlags = actor.mCurrentFlags;
            mX = actor.mRealPosition.x;
            mY = actor.mRealPosition.y;
            mText = actor.mText;
            mOpacity = actor.mOpacity;
            mAlign = actor.mAlign;
            mScaleX = actor.mScaleX;
            mScaleY = actor.mScaleY;
            mMaxWidth = actor.mMaxWidth;
            
            mPriority = actor.mDrawPriority;
            mCameraRelative = actor.mCameraRelative;
        }
        //--------------------------------------------------------------------------
        
        @Override
        public void draw(GL10 aGL, float aScaleX, float aScaleY)
        {
        	if ( mOpacity < 1.0f)
        	{
        		// All four channels take the opacity, e.g. 0.5 gives (0.5, 0.5, 0.5, 0.5), which
        		// tints RGB down together with alpha.
        		aGL.glColor4f(mOpacity, mOpacity, mOpacity, mOpacity);
        	}
        	
    		// A negative current animation means text is drawn. Positions are divided by the actor
    		// scale because the scale passed on includes it: x 100, actor scale 2 and screen scale
    		// 1.5 pass 50 and 3, whose product of 150 matches 100 × 1.5.
    		if (mCurAnim < 0)
        	{
        		if(mMaxWidth>0)
                	mSprite.drawString(aGL, mText, mMaxWidth, mX / mScaleX, mY / mScaleY, aScaleX * mScaleX, aScaleY * mScaleY, mAlign);	
        		else
        			mSprite.drawString(aGL, mText, mX / mScaleX, mY / mScaleY, aScaleX * mScaleX, aScaleY * mScaleY, mAlign);
        	}
        	else
        	{
        		mSprite.paintAFrame(aGL, mCurAnim, mCurFrame, mX / mScaleX, mY / mScaleY, aScaleX * mScaleX, aScaleY * mScaleY, mCurFlags);
        	}
        	
        	if ( mOpacity < 1.0f)
        	{
        		// Restores opaque white so later draws are not tinted by this actor's opacity.
        		aGL.glColor4f(1.0f,1.0f,1.0f,1.0f);
        	}
        }
        //--------------------------------------------------------------------------

    }

}
