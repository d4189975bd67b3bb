package com.jallelix.games.objects;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.core.PrimitiveDrawer;
import com.jallelix.games.core.SpriteBatcher;
import com.jallelix.games.texture.Texture;
import com.jallelix.games.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

/**
 * An actor that has the function to fade in or fade out a scene
 *
 */
public class FadeInOutMaskActor extends GameObject
{
	/**
	 * Fades a scene through a square hole that grows or shrinks around x, y, while the opacity
	 * moves linearly from start to end.
	 */
	private float 	mRatio;				// current ratio of the circle for hole in the middle
	private float 	mAnimDuration;		// total duration for fading in/out
	private float 	mDeltaRatio;		// current delta factor for changing ratio
	private float   mDeltaOpacity;		// current delta factor for opacity
	private float   mCurrentAnimDuration; //current anim duration
	private int 	mBgColor;

	public FadeInOutMaskActor(float x, float y, float firstRatio,
							 float animDuration, boolean isFadeOut, int maskTextureId, int bgColor, float startOpacity, float endOpacity)
	{
		super(x, y);
		
		setup(firstRatio, animDuration, isFadeOut, bgColor, startOpacity, endOpacity);
		
		mDrawableObject = new DrawableFadeInOutMask(maskTextureId);
	}
	//--------------------------------------------------------------------------
	
	/**
	 * Setup this FadeInOutMask
	 */
	public void setup(float firstRatio, float animDuration, boolean isFadeOut, int bgColor, float startOpacity, float endOpacity)
	{
		mRatio = firstRatio;
		mAnimDuration = animDuration;
		mCurrentAnimDuration  = mAnimDuration;
		
		// Fading out shrinks the ratio to 0; fading in grows it to the larger screen side. With
		// ratio 100, duration 2 and an 800x480 screen, fading in gives 700 / 2 = 350 per second.
		float endFactor = isFadeOut ? -mRatio : Math.max(Env.scrWidth, Env.scrHeight) - mRatio;
		mDeltaRatio = endFactor / mAnimDuration; 
		mBgColor	= bgColor;
		mOpacity = startOpacity;
		// animDuration must be above 0, or both deltas divide by zero.
		mDeltaOpacity = (endOpacity - startOpacity) / mAnimDuration; 
		setIsVisible(true);
	}
	//--------------------------------------------------------------------------
	
	@Override
	public void update(float deltaTime, BaseObject parent)
	{
		super.update(deltaTime, parent);
		
		// update duration time:
		if( mCurrentAnimDuration > 0 )
		{	
			//if the object is not finished yet
			mCurrentAnimDuration -= deltaTime;
			// update ratio:
			mRatio += mDeltaRatio * deltaTime;
			
			// update opacity:
			mOpacity += mDeltaOpacity * deltaTime;
			
			// Only the lower bound of the ratio is clamped; the ratio and the opacity may
			// overshoot by up to one deltaTime on the last step.
			if( mRatio < 0 ) 
				mRatio = 0;
		}
		else //if not, turn invisible
		{
			// The actor hides but stays alive; calling setup() again makes it visible for reuse.
			setIsVisible(false);
		}
	}
	//--------------------------------------------------------------------------
	
	private static class DrawableFadeInOutMask extends DrawableObject
	{
		private float mRatio;
		private int mBgColor;
		private float mOpacity;
		
		private Rect2 mDrawRect = new Rect2(0,0,0,0);
		
		private PrimitiveDrawer mPrimitiveDrawer = new PrimitiveDrawer();

		private SpriteBatcher mSpriteBatcher = new SpriteBatcher(1, true);
		private Texture mTexture;
		private TextureRegion mTextureRegion;
		
		
		public DrawableFadeInOutMask(int maskTextureId)
		{
			// The texture manager must already hold maskTextureId.
			mTexture = Env.mTextureManager.getTexture(maskTextureId);
			mTextureRegion = new TextureRegion(mTexture, 0, 0, mTexture.getWidth(), mTexture.getHeight());
		}
		
		/**
		 * Update this FadeInOutMaskActor
		 * @param gameObject - a reference to the game object to update
		 */
		public void update(GameObject gameObject)
		{
			FadeInOutMaskActor actorRef = (FadeInOutMaskActor)gameObject;
			mX = actorRef.mRealPosition.x;
			mY = actorRef.mRealPosition.y;
			mRatio = actorRef.mRatio;
			mPriority = actorRef.mDrawPriority;
			mBgColor = actorRef.mBgColor;
			mOpacity = actorRef.mOpacity;
		}
		//--------------------------------------------------------------------------
		
		/**
		 * Draw this FadeInOutMaskActor
		 * @param Gl
		 * @param xProportion
		 * @param yProportion
		 */
		public void draw(GL10 Gl, float xProportion, float yProportion)
		{

			// The hole is a square of side 2 * ratio centred on mX, mY; four filled rectangles
			// cover the rest of the screen, and the mask texture is stretched over the hole. mY is
			// GL's y (up) while drawing; the rectangles take screen y (down).
			final float top = (Env.scrHeight-mY-mRatio)*yProportion;
			final float left = (mX-mRatio)*xProportion;
			final float bottom = (Env.scrHeight-mY+mRatio)*yProportion;
			final float right = (mX+mRatio)*xProportion;
			final float holeHeight = mRatio * 2* yProportion;
			
			mDrawRect.setRect(0, top, left , holeHeight);
			mPrimitiveDrawer.fillNativeRect(Gl, mDrawRect, mBgColor, mOpacity);
			mDrawRect.setRect(right, top, Env.scrWidth - right, holeHeight);
			mPrimitiveDrawer.fillNativeRect(Gl, mDrawRect, mBgColor, mOpacity);
			
			mDrawRect.setRect(0, 0, Env.scrWidth, top);
			mPrimitiveDrawer.fillNativeRect(Gl, mDrawRect, mBgColor, mOpacity);
			mDrawRect.setRect(0, bottom, Env.scrWidth, Env.scrHeight - bottom);
			mPrimitiveDrawer.fillNativeRect(Gl, mDrawRect, mBgColor, mOpacity);
			
			this.mSpriteBatcher.beginBatch(Gl, mTexture);
			// The alpha in glColor4f modulates the mask texture; white at full alpha is restored
			// afterwards so later draws are not faded.
			Gl.glColor4f(1.0f, 1.0f, 1.0f, mOpacity);
			this.mSpriteBatcher.drawSprite(left, Env.scrHeight - bottom, right - left, bottom - top, mTextureRegion);
			this.mSpriteBatcher.endBatch(Gl);
			Gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		//--------------------------------------------------------------------------
	}
}
