/*
 * Renders one static region of a texture as a background sprite at the origin, scaled by the
 * factors passed to draw. The constructor chooses the region and size, and update does nothing. On
 * each of its own update calls, the nested drawable copies the texture, region, batcher, size and
 * draw priority from the object, and draw uses only those copies. After destroy, draw skips
 * rendering once the drawable has copied the nulled batcher.
 */
package com.jallelix.games.objects;

import com.jallelix.games.core.SpriteBatcher;
import com.jallelix.games.texture.Texture;
import com.jallelix.games.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

public class BackgroundObject extends GameObject{

	private TextureRegion mBackground;
	private Texture        mTexture;
	private int            mWidth;
	private int            mHeight;
	private SpriteBatcher  mSpriteBatcher;
	
	
	public BackgroundObject(Texture textureToUse, int width, int height) 
	{
		super(0, 0);
		mSpriteBatcher = new SpriteBatcher(1,true);
		
		mTexture = textureToUse;
		
		// Center the region horizontally when the texture is wider than requested
		float regionX = 0;
		if(mTexture.getWidth() > width)
			regionX = (mTexture.getWidth()-width)/2;
		
		// Only the height is clamped to the texture; when the texture is narrower than width,
		// regionX stays 0 and the region keeps the requested width.
		float regionHeight = height;
		if(mTexture.getHeight() < height)
			regionHeight = mTexture.getHeight();
		
		mBackground = new TextureRegion(mTexture,regionX,0,width,regionHeight);
		
		mWidth = width;
		mHeight = height;
		
		mDrawableObject = new BackgroundDrawable();
	}

	@Override
	public void update(float deltaTime, BaseObject parent)
	{
		
	}
	public void destroy()
	{
		mBackground.destroy();
		mBackground = null;
		mTexture = null;
		mSpriteBatcher = null;
	}

	private static class BackgroundDrawable extends DrawableObject
	{
		private TextureRegion mBackground;
		private Texture        mTexture;
		private int            mWidth;
		private int            mHeight;
		private SpriteBatcher  mSpriteBatcher;
		
		public void update(GameObject object)
		{
			// The object must be a BackgroundObject, or the cast throws ClassCastException.
			BackgroundObject bg =(BackgroundObject)object;
			this.mTexture = bg.mTexture;
			this.mBackground =  bg.mBackground;
			this.mSpriteBatcher = bg.mSpriteBatcher;
			this.mWidth = bg.mWidth;
			this.mHeight = bg.mHeight;
			this.mPriority = bg.mDrawPriority;
		}
		
		public void draw(GL10 gl, float scaleX, float scaleY)
		{
			if(mSpriteBatcher != null)
			{
				mSpriteBatcher.beginBatch(gl, mTexture);
				// The sprite is always drawn at 0,0.
				mSpriteBatcher.drawSprite(0, 0, mWidth*scaleX, mHeight*scaleY,  mBackground);
				mSpriteBatcher.endBatch(gl);
			}
		}

	}
}
