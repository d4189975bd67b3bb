/*
 * Checks whether a tile id appears in the peak tile list of World_tutorial_level_1 or the slippery
 * list of World_1_level_2, scanning each list and stopping at the first match.
 */
package com.cyrovan.aeromonkey;

public class MapInfo {

	public static boolean isPeakTile( int tileId ) {
		boolean result = false;
		
		for (int tile : World_tutorial_level_1.TILE_ARRAY_PEAKS)
		{
			if (tile == tileId)
			{
				result = true;
				break;
			}
		}
		
		return result;	
	}
	
	public static boolean isSlipperyTile( int tileId)
	{
		boolean result = false;
		
		
		for (int tile : World_1_level_2.TILE_ARRAY_SLIPPERY)
		{
			if (tile == tileId)
			{
				result = true;
				break;
			}
		}
		
		return result;			
	}
	
}
