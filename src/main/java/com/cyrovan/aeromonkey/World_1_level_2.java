package com.cyrovan.aeromonkey;

/**
 * Tile ids of the tile set (res/drawable-nodpi/tiles.png, id N is its (N-1)-th 64x64 cell) that
 * are ice: standing on one slides the monkey (MapInfo.isSlipperyTile). Every map uses the same
 * tile set, so this list holds for all of them. These tiles are solid in res/raw/collision_tiles.
 */
public class World_1_level_2 {

	/**
	 * 6 ice surface, 7 ice block.
	 */
	static final int[] TILE_ARRAY_SLIPPERY = { 6, 7 };

}
