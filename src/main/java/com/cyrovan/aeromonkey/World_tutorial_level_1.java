package com.cyrovan.aeromonkey;

/**
 * Tile ids of the tile set (res/drawable-nodpi/tiles.png, id N is its (N-1)-th 64x64 cell) that
 * are spikes: touching one hurts the monkey (MapInfo.isPeakTile). Every map uses the same tile set,
 * so this list holds for all of them. These tiles are solid in res/raw/collision_tiles.
 */
public class World_tutorial_level_1 {

	/**
	 * 5 spikes pointing up, 12 spikes hanging from a ceiling.
	 */
	static final int[] TILE_ARRAY_PEAKS = { 5, 12 };

}
