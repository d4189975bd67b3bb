package com.jallelix.games.texture;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture and the pixel size of the image it was loaded from. TextureManager fills it in, and
 * refills the same instance when the texture is loaded again.
 */
public class Texture
{
	int mId;
	int mWidth;
	int mHeight;

	public void bind(GL10 gl)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mId);
	}

	public int getWidth()
	{
		return mWidth;
	}

	public int getHeight()
	{
		return mHeight;
	}
}
