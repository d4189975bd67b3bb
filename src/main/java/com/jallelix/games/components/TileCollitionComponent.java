package com.jallelix.games.components;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.collitions.TilemapCollisionSystem;
import com.jallelix.games.common.Env;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.GameObject;
import com.jallelix.games.tilemap.BinaryDataTiledLayer;
import com.jallelix.games.tilemap.TileMapObject;

/**
 * Reports each solid tile of a tile map that its parent's collision rect overlaps; subclasses
 * decide the response.
 */
public abstract class TileCollitionComponent extends GameComponent
{
	private final TileMapObject mTiledMap;
	private final Rect2 mTileRect = new Rect2(0, 0, 0, 0);

	/**
	 * @param tiledMap - the collision layer; with null nothing is reported
	 */
	public TileCollitionComponent(TileMapObject tiledMap)
	{
		mTiledMap = tiledMap;
	}
	//--------------------------------------------------------------------------

	/**
	 * Called for a solid tile that the parent overlaps.
	 * @param tileId - the tile's id
	 * @param tileRect - the tile's world rect (top-left origin, y down); reused between calls
	 */
	public abstract void onTileColition(int tileId, Rect2 tileRect);
	//--------------------------------------------------------------------------

	/**
	 * Visits the overlapped tiles row by row from the top-left. A response may move the parent,
	 * so each tile is tested again just before it is reported.
	 */
	public void update(float deltaTime, BaseObject parent)
	{
		final TilemapCollisionSystem collision = Env.tilemapCollisionSystem;
		if (mTiledMap == null || collision == null)
			return;

		final GameObject owner = (GameObject) parent;
		final Rect2 rect = owner.getUpdatedCollitionRect();
		if (rect.isEmpty())
			return;

		final BinaryDataTiledLayer world = mTiledMap.getTiledWorld();
		final int tileWidth = mTiledMap.getTileWidth();
		final int tileHeight = mTiledMap.getTileHeight();
		final int firstCol = (int) Math.floor(rect.x / tileWidth);
		final int lastCol = (int) Math.floor(rect.getXLimit() / tileWidth);
		final int firstRow = (int) Math.floor(rect.y / tileHeight);
		final int lastRow = (int) Math.floor(rect.getYLimit() / tileHeight);

		for (int row = firstRow; row <= lastRow; row++)
		{
			for (int col = firstCol; col <= lastCol; col++)
			{
				final int tile = world.getTile(col, row);
				if (collision.isSolidTile(tile))
				{
					mTileRect.setRect(col * tileWidth, row * tileHeight, tileWidth, tileHeight);
					if (owner.getUpdatedCollitionRect().intersects(mTileRect))
						onTileColition(tile, mTileRect);
				}
			}
		}
	}
}
