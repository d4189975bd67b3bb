package com.jallelix.games.objects;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.common.Utils;
import com.jallelix.games.core.SpriteBatcher;
import com.jallelix.games.texture.Texture;
import com.jallelix.games.texture.TextureRegion;
import com.jallelix.games.tilemap.CameraSystem;
import com.jallelix.games.tilemap.LevelSystem;

import javax.microedition.khronos.opengles.GL10;

/**
 * A full-screen background that scrolls slower than the level: a screen-sized window of the
 * texture moves from the texture's top-left to its bottom-right corner as the camera crosses the
 * level from its top-left to its bottom-right.
 */
public class ScrollableBitmap extends GameObject
{
	// Where the window is, 0..1 on each axis.
	private float mScrollX;
	private float mScrollY;

	private ScrollableBitmap(Texture texture)
	{
		super(0, 0);
		mCameraRelative = false;
		mDrawableObject = new DrawableScrollableBitmap(texture);
	}

	/**
	 * The scrolling follows Env.mCameraSystem over the size of Env.mLevelSystem.
	 */
	public static ScrollableBitmap buildScrollableBitmapForCameraLevel(Texture texture)
	{
		return new ScrollableBitmap(texture);
	}

	@Override
	public void update(float timeDelta, BaseObject parent)
	{
		final CameraSystem camera = Env.mCameraSystem;
		final LevelSystem level = Env.mLevelSystem;
		if (camera != null && level != null)
		{
			final Rect2 view = camera.getBounds();
			mScrollX = progress(view.x, level.getLevelWidth() - view.width);
			mScrollY = progress(view.y, level.getLevelHeight() - view.height);
		}
		super.update(timeDelta, parent);
	}

	private static float progress(float position, float range)
	{
		return range > 0 ? Utils.clamp(position / range, 0.0f, 1.0f) : 0.0f;
	}

	private static class DrawableScrollableBitmap extends DrawableObject
	{
		private final SpriteBatcher mSpriteBatcher = new SpriteBatcher(1, true);
		private final TextureRegion mWindow;
		private final float mWindowU;
		private final float mWindowV;
		private final Texture mTexture;
		private float mScrollX;
		private float mScrollY;

		DrawableScrollableBitmap(Texture texture)
		{
			// The window shows the texture pixel for pixel, or all of it when it is smaller
			// than the screen.
			mWindow = new TextureRegion(texture, 0, 0, Math.min(Env.scrWidth, texture.getWidth()),
					Math.min(Env.scrHeight, texture.getHeight()));
			mWindowU = mWindow.u2;
			mWindowV = mWindow.v2;
			mTexture = texture;
		}

		@Override
		public void update(GameObject owner)
		{
			ScrollableBitmap bitmap = (ScrollableBitmap) owner;
			mScrollX = bitmap.mScrollX;
			mScrollY = bitmap.mScrollY;
			mPriority = bitmap.mDrawPriority;
		}

		@Override
		public void draw(GL10 gl, float scaleX, float scaleY)
		{
			mWindow.u1 = mScrollX * (1.0f - mWindowU);
			mWindow.u2 = mWindow.u1 + mWindowU;
			mWindow.v1 = mScrollY * (1.0f - mWindowV);
			mWindow.v2 = mWindow.v1 + mWindowV;
			mSpriteBatcher.beginBatch(gl, mTexture);
			mSpriteBatcher.drawSprite(0, 0, Env.scrWidth * scaleX, Env.scrHeight * scaleY, mWindow);
			mSpriteBatcher.endBatch(gl);
		}
	}
}
