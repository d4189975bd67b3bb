/*
 * Help screen defined entirely by three resource-id arrays: item images, item descriptions and a
 * general text. LevelActivity also reuses these arrays for its in-game help.
 */
package com.cyrovan.aeromonkey.screens;

import com.cyrovan.aeromonkey.R;
import com.jallelix.games.app.screens.ScreenWithHintHelp;

public class ScreenHelp extends ScreenWithHintHelp 
{
	/**
	 * Ten images, ordered to match the ten text ids in HELP_TEXT_IDS.
	 */
	public final static int AVATARS_IDS[] = 
	{
		R.drawable.help_item_01,
		R.drawable.help_item_02, 
		R.drawable.help_item_03, 
		R.drawable.help_item_04, 
		R.drawable.help_item_05, 
		R.drawable.help_item_06, 
		R.drawable.help_item_07, 
		R.drawable.help_item_08, 
		R.drawable.help_item_09, 
		R.drawable.help_item_10 
	};
	
	/**
	 * Ten descriptions. Adding or removing one here needs the matching change in AVATARS_IDS.
	 */
	public final static int HELP_TEXT_IDS[] =	
	{
		R.string.HELP_ITEM_SCORE, 	
		R.string.HELP_ITEM_LIFE, 
		R.string.HELP_ITEM_BOMS_BOX,
		R.string.HELP_ITEM_BANANA, 
		R.string.HELP_ITEM_SUPER_BANANA,
		R.string.HELP_ITEM_BANANAS_BOX,
		R.string.HELP_OBJ_DOOR,
		R.string.HELP_OBJ_KEY,
		R.string.HELP_OBJ_MOOVABLE_STONE,
		R.string.HELP_OBJ_DESTORYABLE_STONE
	};
	
	public final static int HELP_GENERAL_IDS[] = 
	{
		R.string.HELP_GENERAL
	};

	public ScreenHelp() 
	{
		super(HELP_TEXT_IDS, AVATARS_IDS, HELP_GENERAL_IDS);
	}
}
