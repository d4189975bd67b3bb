package com.jallelix.games.texture;

/**
 * A rectangle of a texture, given in pixels from its top-left corner, as texture coordinates:
 * u1, v1 is its top-left corner and u2, v2 its bottom-right one.
 */
public class TextureRegion
{
	public float u1;
	public float v1;
	public float u2;
	public float v2;
	private Texture mTexture;

	public TextureRegion(Texture texture, float x, float y, float width, float height)
	{
		mTexture = texture;
		u1 = x / texture.getWidth();
		v1 = y / texture.getHeight();
		u2 = (x + width) / texture.getWidth();
		v2 = (y + height) / texture.getHeight();
	}

	public void destroy()
	{
		mTexture = null;
	}
}
