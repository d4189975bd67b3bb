package com.jallelix.games.collitions;

import com.jallelix.games.common.ByteUtils;
import com.jallelix.games.core.GLib;
import com.jallelix.games.tilemap.BinaryDataTiledLayer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Tells which cells of the collision layer block movement, from the collision table of the tile
 * set.
 */
public class TilemapCollisionSystem
{
	private static final String TAG = "TilemapCollisionSystem";

	private boolean[] mSolidTiles = new boolean[0];
	private BinaryDataTiledLayer mWorld;
	private int mTileWidth;
	private int mTileHeight;

	/**
	 * Reads the collision table and closes the stream. The table (res/raw/collision_tiles) is all
	 * int32 little-endian: int version (1); int N; int solid[N], indexed by tile id, 1 = solid,
	 * 0 = passable; ids from N on are passable. A table that can't be read is logged and leaves
	 * every tile passable.
	 */
	public void loadCollisionTiles(InputStream is)
	{
		try
		{
			final int version = ByteUtils.readInt(is);
			GLib.Assert(version < 2, "TilemapCollisionSystem: bad collision table version.");
			final boolean[] solidTiles = new boolean[ByteUtils.readInt(is)];
			for (int i = 0; i < solidTiles.length; i++)
			{
				solidTiles[i] = ByteUtils.readInt(is) == 1;
			}
			mSolidTiles = solidTiles;
		}
		catch (Exception e)
		{
			GLib.Error(TAG, "loadCollisionTiles", e);
		}
		finally
		{
			try
			{
				is.close();
			}
			catch (IOException e)
			{
				GLib.Error(TAG, "loadCollisionTiles: close", e);
			}
		}
	}
	//--------------------------------------------------------------------------

	/**
	 * @param world - the collision layer
	 * @param tileWidth - width in world units of its tiles
	 * @param tileHeight - height in world units of its tiles
	 */
	public void initialize(BinaryDataTiledLayer world, int tileWidth, int tileHeight)
	{
		mWorld = world;
		mTileWidth = tileWidth;
		mTileHeight = tileHeight;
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

	/** True for a tile id that blocks */
	public boolean isSolidTile(int tileId)
	{
		return tileId >= 0 && tileId < mSolidTiles.length && mSolidTiles[tileId];
	}
	//--------------------------------------------------------------------------

	/** True when the collision layer's cell blocks; cells outside the layer don't */
	public boolean isSolid(int col, int row)
	{
		return mWorld != null && isSolidTile(mWorld.getTile(col, row));
	}
}
