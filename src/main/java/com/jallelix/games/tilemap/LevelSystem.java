package com.jallelix.games.tilemap;

/**
 * The level's size and tile grid: converts world positions (y grows downward) to tile cells and
 * back. Everything reads as 0 until the collision layer is set.
 */
public class LevelSystem
{
	private int mTileWidth = 64;
	private int mTileHeight = 64;
	private BinaryDataTiledLayer mTiledWorld;

	public void setTileSize(int tileWidth, int tileHeight)
	{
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

	public void setTiledWorld(BinaryDataTiledLayer tiledWorld)
	{
		mTiledWorld = tiledWorld;
	}
	//--------------------------------------------------------------------------

	public BinaryDataTiledLayer getTiledWorld()
	{
		return mTiledWorld;
	}
	//--------------------------------------------------------------------------

	public int getWidthInTiles()
	{
		return mTiledWorld == null ? 0 : mTiledWorld.getWidth();
	}
	//--------------------------------------------------------------------------

	public int getHeightInTiles()
	{
		return mTiledWorld == null ? 0 : mTiledWorld.getHeight();
	}
	//--------------------------------------------------------------------------

	public float getLevelWidth()
	{
		return getWidthInTiles() * mTileWidth;
	}
	//--------------------------------------------------------------------------

	public float getLevelHeight()
	{
		return getHeightInTiles() * mTileHeight;
	}
	//--------------------------------------------------------------------------

	/** The column holding world x; negative left of the map */
	public int toTileCol(float x)
	{
		return (int) Math.floor(x / mTileWidth);
	}
	//--------------------------------------------------------------------------

	/** The row holding world y; negative above the map */
	public int toTileRow(float y)
	{
		return (int) Math.floor(y / mTileHeight);
	}
	//--------------------------------------------------------------------------

	/** The left edge of a column */
	public float toTileX(int col)
	{
		return col * mTileWidth;
	}
	//--------------------------------------------------------------------------

	/** The top edge of a row */
	public float toTileY(int row)
	{
		return row * mTileHeight;
	}
}
