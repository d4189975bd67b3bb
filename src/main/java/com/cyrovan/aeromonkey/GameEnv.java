/*
 * Holds static references that game code shares through this class: the HUD, d-pad, current Level,
 * object layer, difficulty, and the two grid controllers that persist level and world progress.
 * initializeLevelsData and initializeWorldsData each replace their controller with a new one and
 * load its saved items. When nothing loads, they create the default items; when saved data has
 * fewer items than the configured count, they append the rest. The per-world banana and star
 * totals call initializeLevelsData first, so calling them also swaps uiLevelItemsController to
 * that world.
 */
package com.cyrovan.aeromonkey;

import android.content.Context;

import com.cyrovan.aeromonkey.actors.DPadActor;
import com.cyrovan.aeromonkey.actors.HudActor;
import com.cyrovan.aeromonkey.screens.SelectLevelCustomItem;
import com.cyrovan.aeromonkey.screens.SelectWorldCustomItem;
import com.cyrovan.ui.grid.UIGridItem;
import com.cyrovan.ui.grid.UIGridItemsController;

import java.util.ArrayList;

public class GameEnv {

	public static HudActor hud; 
	public static DPadActor dpad;
	public static Game gameWorld;
	public static Level level;
	public static GameObjectLayer gameObjectLayer;	
	public static UIGridItemsController uiLevelItemsController;
	public static UIGridItemsController uiWorldItemsController;
	
	/**
	 * Level.onLevelLoaded reads the starting energy from this object, so replacing it changes the
	 * energy of the next loaded level.
	 */
	public static DifficultyConstants difficultyConstants = new MediumDifficultyConstants();
	
	private GameEnv(){};
	
	
	
	/*
	 * LEVELS DATA
	 */
	
	public static void initializeLevelsData(Context context, int worldNumber)
	{
		uiLevelItemsController = new UIGridItemsController("items_world_" + worldNumber);
		int levelsPerWorld = LevelConstants.getLevelsCount(worldNumber); 
		if (!uiLevelItemsController.loadDataFromStorage(context))
		{
			//The storage is empty, create new items
			for( int i=0; i< levelsPerWorld; i++)
			{
				uiLevelItemsController.addItem(createLevelItem(i));
			}
		}
		else
		{
			ArrayList<UIGridItem> items = uiLevelItemsController.getItems();
			// Saved items are kept and only the missing trailing indices are appended, so existing
			// progress keeps its ids; e.g. 7 saved and 10 configured adds ids 7, 8 and 9.
			if (levelsPerWorld > items.size())
			{
				//Add more items , as we add more levels
				for( int i=items.size(); i< levelsPerWorld; i++)
				{
					uiLevelItemsController.addItem(createLevelItem(i));
				}				
			}			
		}
	}
	
	private static SelectLevelCustomItem createLevelItem(int idx )
	{
		SelectLevelCustomItem item = new SelectLevelCustomItem();
		item.setId(idx);
		// Only index 0 is explicitly unlocked with rank 0; other level items keep the defaults of
		// SelectLevelCustomItem until Level.setStarsCollected unlocks them.
		if (idx==0)
		{
			item.setLocked(false);
			item.setRank(0);
		}
		return item;
	}	
	
	//Return the total of bananas collected in the world
	public static int getBananasCollectedInWorld(Context context, int worldNumber)
	{
		initializeLevelsData(context, worldNumber);
		int worldBonus=0;
		for (UIGridItem item : uiLevelItemsController.getItems())
		{
			Object objBonus = item.getData();
			if (objBonus!=null)
			{
				// Level.setStarsCollected stores the best deposited banana count as an Integer
				// here; items never finished have null data and add nothing.
				worldBonus += (Integer)objBonus;
			}
		}
		return worldBonus;
	}
	
	//The total of stars in world
	public static int getStarsCollectedInWorld(Context context, int worldNumber)
	{
		initializeLevelsData(context, worldNumber);		
		int worldStars=0;
		for (UIGridItem item : uiLevelItemsController.getItems())
		{
			worldStars += item.getRank();
		}
		return worldStars;
	}
	
	/*
	 * WORLD DATA
	 */
	
	public static void initializeWorldsData(Context context)
	{
		uiWorldItemsController = new UIGridItemsController("worlds_info");
		int worldsCount = LevelConstants.getWorldsCount(); 
		if (!uiWorldItemsController.loadDataFromStorage(context))
		{
			//The storage is empty, create new items
			for( int i=0; i< worldsCount; i++)
			{
				uiWorldItemsController.addItem(createWorldItem(i));
			}
		}
		else
		{
			ArrayList<UIGridItem> items = uiWorldItemsController.getItems();
			if (worldsCount > items.size())
			{
				//Add more items , as we add more worlds
				for( int i=items.size(); i< worldsCount; i++)
				{
					uiWorldItemsController.addItem(createWorldItem(i));
				}				
			}			
		}		
	}
	
	
	private static SelectWorldCustomItem createWorldItem(int idx ){
		SelectWorldCustomItem item = new SelectWorldCustomItem();
		item.setId(idx);
		// Every world but index 0 starts locked, and Level.setStarsCollected unlocks the next one
		// when a world's last level is completed.
		if (idx == 0)
		{
			item.setLocked(false);
			item.setRank(0);
		}
		else
		{
			item.setLocked(true);
		}
		return item;
	}

}
