package com.jallelix.games.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.SparseArray;

import com.jallelix.games.common.Env;

import javax.microedition.khronos.opengles.GL10;

/**
 * The textures of the game, keyed by drawable resource id. Loading happens on the GL thread;
 * getTexture only looks one up, so any thread may call it.
 */
public class TextureManager
{
	private final SparseArray<Texture> mTextures = new SparseArray<Texture>();

	/**
	 * Decodes the drawable at its own pixel size (no density scaling, since sprite data gives
	 * pixel rectangles) and uploads it. Loading a known id again, as after the GL context was
	 * lost, refreshes the same Texture, which sprites and regions keep.
	 */
	public synchronized Texture loadTexture(GL10 gl, int drawableResId)
	{
		Texture texture = mTextures.get(drawableResId);
		if (texture == null)
		{
			texture = new Texture();
			mTextures.put(drawableResId, texture);
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(Env.mAplicationContext.getResources(),
				drawableResId, options);

		int[] names = new int[1];
		gl.glGenTextures(1, names, 0);
		texture.mId = names[0];
		texture.mWidth = bitmap.getWidth();
		texture.mHeight = bitmap.getHeight();

		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.mId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		return texture;
	}

	public synchronized Texture getTexture(int drawableResId)
	{
		return mTextures.get(drawableResId);
	}

	public synchronized void unloadAllTexture(GL10 gl)
	{
		final int count = mTextures.size();
		int[] names = new int[count];
		for (int i = 0; i < count; i++)
		{
			names[i] = mTextures.valueAt(i).mId;
		}
		gl.glDeleteTextures(count, names, 0);
		mTextures.clear();
	}
}
