/*
 * Level grid for the current world. The grid controller comes from GameEnv after its level data is
 * initialized for GameEnv.level's world number. On resume, story worlds are mapped back to a
 * playable world and the world is saved to the preferences shared with ScreenWorldSelection.
 * Clicking an unlocked item sets the level and starts LevelActivity.
 */
package com.cyrovan.aeromonkey.screens;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.Level;
import com.cyrovan.aeromonkey.LevelConstants;
import com.cyrovan.ui.grid.SelectItemScreen;
import com.cyrovan.ui.grid.UIGridItem;
import com.cyrovan.ui.grid.UIGridItemsController;
import com.jallelix.games.app.IntentFactory;

public class ScreenSelectLevel extends SelectItemScreen
{
	/**
	 * Taken from GameEnv.uiLevelItemsController when the base screen asks for the controller; both
	 * button actions save through it.
	 */
	private UIGridItemsController mUIItemsController;
	
	public ScreenSelectLevel()
	{
		setScreenTitle(null);
		
		// Both actions save the grid items and close the screen; this one finishes before saving.
		View.OnClickListener backAction = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				//Save selected levels.
				finish();
				mUIItemsController.saveItems(ScreenSelectLevel.this);
			}	
		};
		
		View.OnClickListener nextAction = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mUIItemsController.saveItems(ScreenSelectLevel.this);
				finish();		
			}	
		};
		
		setButtonsListener(backAction, nextAction);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		mUsePauseResumeScreenMusic = true;
	}
	
	@Override
	protected void onResume()
	{
		// Back from the intro story or the end story: the grid shows the world they open or close.
		if (GameEnv.level.getWorldNumber() == LevelConstants.WORLD_INTRO_1)
			GameEnv.level.setWorldNumber(LevelConstants.WORLD_TUTORIAL);
		else if (GameEnv.level.getWorldNumber() == LevelConstants.WORLD_END_HISTORY)
			GameEnv.level.setWorldNumber(LevelConstants.getWorldsCount() - 1);
		// The world is saved after remapping, so this save stores the tutorial or last world
		// rather than a story world.
		saveLastWorldPlayed();
		super.onResume();
	}

	@Override
	protected UIGridItemsController loadOrCreateUIGridItemsController() 
	{
		// Initialize the Game Env based on the world number.
		GameEnv.initializeLevelsData(this, GameEnv.level.getWorldNumber());
		mUIItemsController = GameEnv.uiLevelItemsController; 

		return mUIItemsController;
	}

	@Override
	protected void onItemClick(GridView gridView, UIGridItem item, int position) 
	{
		// Clicks on locked items do nothing.
		if(!item.isLocked())
		{
			// Saved before a switch to the intro world below, so the tutorial world is what is
			// stored.
			saveLastWorldPlayed();
			
			// The first level of world 0 is played as the special world 555.
			if (GameEnv.level.getWorldNumber() == LevelConstants.WORLD_TUTORIAL && position == LevelConstants.WORLD_TUTORIAL_LEVEL_1)
			{
				GameEnv.level.setWorldNumber(LevelConstants.WORLD_INTRO_1);
			}
			
			// The grid position is used directly as the level number.
			GameEnv.level.setLevelNumber(position);
			GameEnv.level.setLevelState(Level.LevelState.LEVEL_GAME_PLAY);
			
			// The level is reset for play before LevelActivity starts.
			GameEnv.level.resetLevel(true);
			
			IntentFactory.startIntent(this, LevelActivity.class);			
		}
	}
	
	private void saveLastWorldPlayed()
	{
		// Uses the preference file and key defined by ScreenWorldSelection, so both screens share
		// the last-played world. commit() writes synchronously.
		SharedPreferences settings = getSharedPreferences(ScreenWorldSelection.PREFERENCE_WORLD, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putInt(ScreenWorldSelection.PREFERENCE_LAST_WORLD_PLAYED_NUMBER, GameEnv.level.getWorldNumber());
		editor.commit();
	}
}
