package com.jallelix.games.tilemap;

/**
 * One tile layer of a level file: a grid of tile ids, row 0 at the top and column 0 at the left.
 * Id 0 is an empty cell.
 */
public class BinaryDataTiledLayer
{
	private final int mId;
	private final int mWidth;
	private final int mHeight;
	private final int[] mTiles;

	/**
	 * @param tiles - the ids row after row, width * height of them
	 */
	public BinaryDataTiledLayer(int id, int width, int height, int[] tiles)
	{
		mId = id;
		mWidth = width;
		mHeight = height;
		mTiles = tiles;
	}
	//--------------------------------------------------------------------------

	/** The layer id; 1 marks the collision layer. */
	public int getId()
	{
		return mId;
	}
	//--------------------------------------------------------------------------

	/** Width in tiles */
	public int getWidth()
	{
		return mWidth;
	}
	//--------------------------------------------------------------------------

	/** Height in tiles */
	public int getHeight()
	{
		return mHeight;
	}
	//--------------------------------------------------------------------------

	/**
	 * The tile id of a cell; a cell outside the grid is empty (0).
	 */
	public int getTile(int col, int row)
	{
		if (col < 0 || row < 0 || col >= mWidth || row >= mHeight)
			return 0;

		return mTiles[row * mWidth + col];
	}
}
