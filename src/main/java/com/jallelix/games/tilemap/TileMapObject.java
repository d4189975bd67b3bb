package com.jallelix.games.tilemap;

import com.jallelix.games.common.Env;
import com.jallelix.games.core.SpriteBatcher;
import com.jallelix.games.objects.DrawableObject;
import com.jallelix.games.objects.GameObject;
import com.jallelix.games.texture.Texture;
import com.jallelix.games.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one tile layer with its tile set, relative to the camera, with the layer's top-left corner
 * at the world origin. Tile id N >= 1 is the (N-1)-th tile-sized cell of the tile set texture, read
 * left to right and top to bottom; id 0 is empty and not drawn.
 */
public class TileMapObject extends GameObject
{
	private final BinaryDataTiledLayer mTiledWorld;
	private final int mTilesetRes;
	private final int mTileWidth;
	private final int mTileHeight;

	// Built on the GL thread by initGl and used only there, by the drawable
	private Texture mTexture;
	private TextureRegion[] mTileRegions;
	private SpriteBatcher mSpriteBatcher;
	private int mBatchCapacity;

	/**
	 * @param tilesetRes - the drawable of the tile set, loaded in the texture manager
	 */
	public TileMapObject(BinaryDataTiledLayer tiledWorld, int tilesetRes, int tileWidth, int tileHeight)
	{
		super(0, 0);
		mTiledWorld = tiledWorld;
		mTilesetRes = tilesetRes;
		mTileWidth = tileWidth;
		mTileHeight = tileHeight;
		mDrawableObject = new TileMapDrawable(this);

		if (Env.mBufferLibrary != null)
			Env.mBufferLibrary.add(this);
	}
	//--------------------------------------------------------------------------

	public BinaryDataTiledLayer getTiledWorld()
	{
		return mTiledWorld;
	}
	//--------------------------------------------------------------------------

	public int getTileWidth()
	{
		return mTileWidth;
	}
	//--------------------------------------------------------------------------

	public int getTileHeight()
	{
		return mTileHeight;
	}
	//--------------------------------------------------------------------------

	/**
	 * Prepares the drawing on the GL thread, once the tile set texture is loaded: a region for
	 * each tile of the set and a batcher big enough for the tiles one screen shows. Later calls
	 * do nothing.
	 */
	public void initGl(GL10 gl)
	{
		if (mSpriteBatcher != null)
			return;

		final Texture texture = Env.mTextureManager.getTexture(mTilesetRes);
		final int cols = texture.getWidth() / mTileWidth;
		final int count = cols * (texture.getHeight() / mTileHeight);

		// Indexed by tile id; id 0 has no region
		final TextureRegion[] regions = new TextureRegion[count + 1];
		for (int i = 0; i < count; i++)
		{
			regions[i + 1] = new TextureRegion(texture, (i % cols) * mTileWidth, (i / cols) * mTileHeight, mTileWidth, mTileHeight);
		}

		mTexture = texture;
		mTileRegions = regions;
		mBatchCapacity = (Env.scrWidth / mTileWidth + 2) * (Env.scrHeight / mTileHeight + 2);
		mSpriteBatcher = new SpriteBatcher(mBatchCapacity, true);
	}
	//--------------------------------------------------------------------------

	/**
	 * Draws the cells on screen.
	 * @param left - the x of the layer's left edge on screen, GL space
	 * @param top - the y of the layer's top edge on screen, GL space (y grows upward)
	 */
	private void drawTiles(GL10 gl, float left, float top, float scaleX, float scaleY)
	{
		final SpriteBatcher batcher = mSpriteBatcher;
		if (batcher == null)
			return;

		final float tileWidth = mTileWidth * scaleX;
		final float tileHeight = mTileHeight * scaleY;
		final int firstCol = Math.max(0, (int) Math.floor(-left / tileWidth));
		final int lastCol = Math.min(mTiledWorld.getWidth(), (int) Math.ceil((Env.scrWidth - left) / tileWidth)) - 1;
		final int firstRow = Math.max(0, (int) Math.floor((top - Env.scrHeight) / tileHeight));
		final int lastRow = Math.min(mTiledWorld.getHeight(), (int) Math.ceil(top / tileHeight)) - 1;

		int count = 0;
		batcher.beginBatch(gl, mTexture);
		for (int row = firstRow; row <= lastRow; row++)
		{
			for (int col = firstCol; col <= lastCol; col++)
			{
				final int tile = mTiledWorld.getTile(col, row);
				if (tile > 0 && tile < mTileRegions.length)
				{
					if (count == mBatchCapacity)
					{
						batcher.endBatch(gl);
						batcher.beginBatch(gl, mTexture);
						count = 0;
					}
					batcher.drawSprite(left + col * tileWidth, top - (row + 1) * tileHeight, tileWidth, tileHeight, mTileRegions[tile]);
					count++;
				}
			}
		}
		if (count > 0)
			batcher.endBatch(gl);
	}
	//--------------------------------------------------------------------------

	/**
	 * Takes the layer's position for the renderer, which turns it into screen space.
	 */
	private static class TileMapDrawable extends DrawableObject
	{
		private final TileMapObject mTileMap;

		public TileMapDrawable(TileMapObject tileMap)
		{
			mTileMap = tileMap;
		}

		public void update(GameObject owner)
		{
			mX = owner.mRealPosition.x;
			mY = owner.mRealPosition.y;
			mPriority = owner.getDrawPriority();
			mCameraRelative = owner.mCameraRelative;
		}

		public void draw(GL10 gl, float scaleX, float scaleY)
		{
			mTileMap.drawTiles(gl, mX, mY, scaleX, scaleY);
		}
	}
}
