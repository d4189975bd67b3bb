/*
 * Tracks the running state of one level: score, energy, bombs, keys, carried and deposited
 * bananas, and tutorial steps. It also moves play between levels and worlds. onLevelLoaded resets
 * the per-level counters and queues tutorial steps. When update is called during play, it switches
 * to LEVEL_BRIEFING once deposited bananas reach the requirement, or to LEVEL_LOOSE when the
 * player is dead. Bananas picked up through consumeBanana count toward that goal only after
 * leaveBananasInBox moves them into mBananasCollected. setStarsCollected writes best results and
 * unlocks into the grid controllers held by GameEnv and saves them.
 */
package com.cyrovan.aeromonkey;

import android.util.SparseBooleanArray;

import com.cyrovan.aeromonkey.actors.ItemActor;
import com.cyrovan.aeromonkey.actors.TutorialController;
import com.cyrovan.aeromonkey.screens.LevelActivity;
import com.cyrovan.ui.grid.UIGridItem;
import com.jallelix.games.app.IntentFactory;
import com.jallelix.games.app.PublicEnv;
import com.jallelix.games.app.screens.ScreenBuyFullVersion;
import com.jallelix.games.common.Env;
import com.jallelix.games.core.GLib;
import com.jallelix.games.opengl.GLActivity;

public class Level {

	private static final String TAG = "Level";
	private int mLevelScore = 0;
	private boolean mPaused = false;

	//Free roaming Coins and BONUS
	private int mBananasCount;

	
	private int mEnergy;
	/**
	 * Created in onLevelLoaded, so addKey, useKey and hasKey need onLevelLoaded to have run first.
	 */
	private SparseBooleanArray mKeys;
	
	private int mPreviousLevel = 0;

	// GameConstants
	private int mGameScore = 0;
	private int mWorldNumber = LevelConstants.WORLD_1;
	private int mLevelNumber = LevelConstants.WORLD_1_LEVEL_1;
	
	
	private LevelState mLevelState = LevelState.LEVEL_GAME_PLAY;
	private int mBombsCount;
	/**
	 * Bananas already deposited in the box; update compares this count, not the carried one, with
	 * mBananasRequired.
	 */
	private int mBananasCollected;
	/**
	 * Summed by addBananasRequired and zeroed by resetLevel; while it is 0, update treats the goal
	 * as met, so requirements must be added before update runs during play.
	 */
	private int mBananasRequired;
	private int mTotalOfBananasInLevel;
	private TutorialController mTutorialController;
	/**
	 * Score from carried bananas, held back until leaveBananasInBox banks it into mLevelScore.
	 */
	private int mBananasTmpScore;
	/**
	 * When set, setStarsCollected marks the level item completed.
	 */
	private boolean mSuperBananaCollected;



	public Level() {
	}

	public void setWorldNumber(final int worldNumber) {
		mWorldNumber = worldNumber;
	}

	public int getWorldNumber() {
		return mWorldNumber;
	}	
	
	
	public void setLevelNumber(final int levelNumber) {
		mLevelNumber = levelNumber;
	}

	public int getLevelNumber() {
		return mLevelNumber;
	}

	public void setLevelState(final LevelState levelstate) {
		mLevelState = levelstate;
	}

	public LevelState getLevelState() {
		return mLevelState;
	}

	/**
	 * Captures the finished level index before updateNextLevel advances it, so the demo and end
	 * checks use the level just played while getWorldNumber already returns any new world.
	 */
	public void goToNextLevel() {

		GLActivity context = Env.mContext;
		context.exitGame();
		int level = getLevelNumber();
		
		switch (getLevelState()) {
		case LEVEL_WIN:
			GameEnv.level.updateNextLevel();
			break;
		case LEVEL_LOOSE:
			GameEnv.level.updateNextLevel();
			break;
		}

		//DEMO
        if (PublicEnv.getInstance().getProjectConfig().isDemo())
        {
        	// The demo continues only in the tutorial or intro world for level indices up to 6;
        	// otherwise the world is reset to the tutorial and the purchase screen opens.
        	if ( LevelConstants.isWorldForDemo(getWorldNumber()) && (level <=6) )
    		{
    			// still inside the demo content, keep playing
    		}
    		else
    		{
    			mWorldNumber=LevelConstants.WORLD_TUTORIAL;
    			resetLevel(false);
    			IntentFactory.startIntent(context, ScreenBuyFullVersion.class);
    			context.finish();
    			return;
    		}        	
        }

		// After a win on the last level of world 4, updateNextLevel has set the world to 5, which
		// equals the world count, so this is true; the world becomes WORLD_END_HISTORY and
		// LevelActivity starts again. Being already in WORLD_END_HISTORY only closes the activity.
		boolean isLastWorldFinished = LevelConstants.isLastWorldFinished(getWorldNumber(), level);
		if (isLastWorldFinished && getWorldNumber()== LevelConstants.WORLD_END_HISTORY)
		{
			resetLevel(false);
			context.finish();
		}
		else
		{
			if (isLastWorldFinished)
			{
				setWorldNumber(LevelConstants.WORLD_END_HISTORY);
			}
			resetLevel(false);
			IntentFactory.startIntent(context, LevelActivity.class);			
			context.finish();
		}
		
		// Reinitialises counters and tutorial steps for the stored level number, which
		// updateNextLevel may already have advanced.
		onLevelLoaded(mLevelNumber);
	}

	public void exitLevel() {
		
		GLActivity context = Env.mContext;

		// resetLevel(false) keeps the accumulated game score while the activity closes.
		resetLevel(false);
		context.exitGame();
		context.finish();
	}


	//Initializes the level state, and the tutorial if we are playing in the tutorial world
	public void onLevelLoaded(int levelNumber) {

		// Keys, bombs and carried bananas start empty, and energy starts from the current
		// difficulty.
		mEnergy = GameEnv.difficultyConstants.getEnergyInitialAmount();
		mKeys = new SparseBooleanArray(7);
		mBombsCount = 0;
		mBananasCount = 0;
		
		mBananasTmpScore =0;
		mSuperBananaCollected = false;
		
		// mTutorialController is only replaced here and never cleared, so outside the tutorial
		// world it keeps the last controller created.
		if (mWorldNumber == LevelConstants.WORLD_TUTORIAL)
		{
			mTutorialController = new TutorialController();
			switch(levelNumber)
			{
				// Step ids queued here need a matching case in showNextPoup for a conversation to
				// appear.
				case LevelConstants.WORLD_TUTORIAL_LEVEL_1:
					mTutorialController.addStep(1);
					mTutorialController.addStep(2);
					
				break;
				case LevelConstants.WORLD_TUTORIAL_LEVEL_2:
					mTutorialController.addStep(3);
					
				break;
				case LevelConstants.WORLD_TUTORIAL_LEVEL_3:
					mTutorialController.addStep(5);
					mTutorialController.addStep(6);
					mTutorialController.addStep(8);
			
				break;
				case LevelConstants.WORLD_TUTORIAL_LEVEL_4:
					mTutorialController.addStep(9);
					mTutorialController.addStep(10);
					
				break;
				case LevelConstants.WORLD_TUTORIAL_LEVEL_5:
					mTutorialController.addStep(100);
					mTutorialController.addStep(101);
					
				break;		
				case LevelConstants.WORLD_TUTORIAL_LEVEL_6:
					mTutorialController.addStep(102);
					mTutorialController.addStep(103);
				
				break;
				case LevelConstants.WORLD_TUTORIAL_LEVEL_7:
					mTutorialController.addStep(104);
				
				break;
				default:
					// A tutorial level index outside the seven handled cases only logs an error
					// and leaves the new controller with no steps.
					GLib.Error(TAG, "onLevelLoaded: Error creating tutorial sequence!");
				break;
			}
		}
	}
	
	public void updateNextLevel() {
		
		switch (mLevelState) {
		case LEVEL_WIN: {
			int level = mLevelNumber + 1;
			int world = mWorldNumber;
			int levelsPerWorld = LevelConstants.getLevelsCount(world);
			// Rolls over to level 0 of the next world; e.g. world 1 index 9 gives 10 >= 10 levels,
			// so play moves to world 2 level 0 and world 2's grid data is loaded.
			if (level >= levelsPerWorld) {
				level = 0;
				world++;
				//WE didnt get to the end, initialize next world
				if (!LevelConstants.isLastWorldFinished(world, level))
				{
					//Reinitialize uiStorage for this world
					GameEnv.initializeLevelsData(Env.mContext, world);
				}
			}
			mLevelNumber = level;
			mWorldNumber = world;
			// Must come before resetLevel, which zeroes mLevelScore.
			mGameScore += mLevelScore;
			resetLevel(false);
			break;
		}
			
		// A loss keeps the same level and world and clears only the per-level counters; other
		// states change nothing.
		case LEVEL_LOOSE:
			resetLevel(false);
			break;
		}
	}

	/**
	 * Clears per-level score, banana counters and pause; energy, bombs, keys and tutorial state
	 * are left for onLevelLoaded, and resetScore also clears the total game score.
	 */
	public final void resetLevel( boolean resetScore) {
		mLevelScore = 0;
		mBananasCollected = 0;
		mBananasRequired = 0;
		mTotalOfBananasInLevel = 0;
		mPaused = false;
		
		mBananasTmpScore = 0;
		mSuperBananaCollected = false;
		
		if (resetScore)
		{
			mGameScore = 0;
		}
	}

	public int getPreviousLevel() {
		return mPreviousLevel;
	}

	public void addToCurrentScore(final int score) {
		mLevelScore += score;
	}

	public int getScore() {
		return mLevelScore;
	}

	public void setPaused(final boolean paused) {
		mPaused = paused;
	}

	public boolean isPaused() {
		return mPaused;
	}

	public void update() {
		if (mLevelState == LevelState.LEVEL_GAME_PLAY) {
			if (!mPaused) {
				// The goal is checked before death, so reaching the banana requirement wins even
				// if the player is dead on the same update.
				if (mBananasCollected >= mBananasRequired)
				{
					//We have recolected the min bananas, go to next level
					mLevelState = LevelState.LEVEL_BRIEFING;
				} else if (GameEnv.gameObjectLayer.getPlayer().isDead()) {
					mLevelState = LevelState.LEVEL_LOOSE;
				}
			}

		}
	}

	public void onEnemyDestoryed(final int enemyType) {
		mLevelScore += GameConstants.getEnemyScore(enemyType);
	}

	public void onItemConsumed(int itemType) {
	}
	
	public void resumeGame()
	{
		setPaused(false);
	}
	
	public void pauseGame()
	{
		setPaused(true);
	}
	

	public int getGameScore() {
		return mGameScore;
	}

	public void setGameScore(int gameScore) {
		this.mGameScore = gameScore;
	}


	public enum LevelState {
		LEVEL_WIN, LEVEL_LOOSE, LEVEL_GAME_PLAY, LEVEL_BRIEFING, LEVEL_ANIM_INTRO_END, LEVEL_ANIM_OUTRO_END
	}

	/***
	 *  Getters & Setters
	 */
	
	public int getBananasRequired() {
		return mBananasRequired;
	}

	public void addBananasRequired(int bananasRequired) {
		this.mBananasRequired += bananasRequired;
	}

	public int getBananasCollected() {
		return mBananasCollected;
	}

	public int getBananasCount() {
		return mBananasCount;
	}
	
	public int getEnergy() {
		return mEnergy;
	}


	public int getBombsCount() {
		return mBombsCount;
	}
	
	public void useBomb() {
		mBombsCount--;
	}
	
	
	public void addBombs(int nBombs) {
		mBombsCount = nBombs;
	}
	
	
	public void setEnergy(int energy) {
		this.mEnergy = energy;
	}	
	

	
	public void addKey(int key)
	{
		mKeys.put(key, true);
		GameEnv.hud.foundKey(key);
	}
	
	
	public void useKey(int key)
	{
		mKeys.delete(key);
		GameEnv.hud.useKey(key);
	}
	
	public boolean hasKey(int key)
	{
		// indexOfKey returns a negative index for an absent key, and useKey deletes the entry, so
		// a used key no longer counts.
		int index =mKeys.indexOfKey(key);
		return (index >=0);
	}
	
	
	//Consume a collectable items( in this case all are bananas)
	public void consumeBanana(int itemType)
	{
		// Item score goes into the holding total and reaches the level score only through
		// leaveBananasInBox.
		mBananasTmpScore += GameConstants.getItemScore(itemType);
		// The super banana sets only the flag and does not count toward mBananasCount or the
		// requirement.
		if (itemType == ItemActor.ITEM_TYPE_BANANA_SUPER)
		{
			mSuperBananaCollected = true;
		}
		else
		{
			mBananasCount++;
			// On tutorial level 1 at step 1, picking up every banana in the level advances the
			// tutorial instead of running the goal check.
			if (mTotalOfBananasInLevel <= mBananasCount && mLevelNumber==LevelConstants.WORLD_TUTORIAL_LEVEL_1 && mWorldNumber==LevelConstants.WORLD_TUTORIAL
					&& mTutorialController.getCurrentTutorialStep() == 1)
			{
				nextTutorialStep();
			}
			else
			{
				// Equality fires the conversation once, at the moment the carried count reaches
				// the requirement; tutorial levels with index 5 or lower skip it.
				if (mBananasCount == mBananasRequired)
				{
					if ( (mLevelNumber>5) ||  (mWorldNumber!=LevelConstants.WORLD_TUTORIAL) )
					{
						///We are done, show our 2 parrots
						GameEnv.gameObjectLayer.startConversation(GameConstants.BANANAS_COLLECTED);					
					}
				}
				
			}
		}		
	}
	
	/**
	 * Returns true only if bananas were picked up since the last deposit; e.g. count 8 and
	 * collected 5 sets collected to 8, banks the held score and returns true, and a second call
	 * returns false.
	 */
	public boolean leaveBananasInBox()
	{
		boolean result  = false;
		
		if (mBananasCollected != mBananasCount)
		{
			mBananasCollected = mBananasCount;
			mLevelScore += mBananasTmpScore;
			mBananasTmpScore = 0;
			result = true;
		}
		
		return result;		
	}

	public void incrementEnergy()
	{
		mEnergy +=1;
	}

	public void setTotalOfBananasInLevel(int totalBananas)
	{
		mTotalOfBananasInLevel = totalBananas;
	}

	//The maximum of bananas in the level
	public int getTotalOfBananasInLevel()
	{
		return mTotalOfBananasInLevel;
	}

	public void nextTutorialStep()
	{
		// Without a controller this does nothing; otherwise it advances the step and then shows
		// that step's conversation.
		if (mTutorialController != null)
		{
			mTutorialController.nextTutorialStep();
			showNextPoup();
		}
	}	
	
	//Maps the current tutorial step to the conversation to show
	private void showNextPoup()
	{
		// Step numbers without a case here advance silently with no conversation.
		switch( mTutorialController.getCurrentTutorialStep())
		{
			case 1:
				GameEnv.gameObjectLayer.startConversation(GameConstants.WELCOME_INTRO);
				break;
			case 2:
				GameEnv.gameObjectLayer.startConversation(GameConstants.LEAVE_BANANAS_IN_BANANAS_BOX);
				break;
			case 3:
				GameEnv.gameObjectLayer.startConversation(GameConstants.MOVE_THE_STONE);
				break;
			case 5:
				GameEnv.gameObjectLayer.startConversation(GameConstants.GET_THE_BOMB_BOX);
				break;		
			case 6:
				GameEnv.gameObjectLayer.startConversation(GameConstants.BOMB_INDICATOR);
				break;	
			case 8:
				GameEnv.gameObjectLayer.startConversation(GameConstants.PUT_THE_BOMB);
				break;	
			case 9:
				GameEnv.gameObjectLayer.startConversation(GameConstants.FLY);
				break;	
			case 10:
				GameEnv.gameObjectLayer.startConversation(GameConstants.FLY_WELL_DONE);
				break;	
			case 100:
				GameEnv.gameObjectLayer.startConversation(GameConstants.FIGHT_ENEMIES);			
			break;	
			case 101:
				GameEnv.gameObjectLayer.startConversation(GameConstants.PRESS_CRUSH);
			break;	
			case 102:
				GameEnv.gameObjectLayer.startConversation(GameConstants.GET_RED_KEY);		
			break;	
			case 103:
				GameEnv.gameObjectLayer.startConversation(GameConstants.OPEN_RED_DOOR);		
			break;		
			case 104:
				GameEnv.gameObjectLayer.startConversation(GameConstants.APPLY_SKILLS);		
			break;						
		}
	}
		
	public boolean isInTutorialStep() {
		// False until a tutorial controller has been created.
		return mTutorialController != null ? mTutorialController
				.isInTutorialStep() : false;
	}
	

	
	
	public void setStarsCollected(int stars)
	{
		
		// Reads the level index from GameEnv.level and needs uiLevelItemsController to hold this
		// world's items.
		UIGridItem levelItem = GameEnv.uiLevelItemsController.getItem(GameEnv.level.getLevelNumber());
		// Rank only rises, so replaying for fewer stars keeps the best.
		if (levelItem.getRank()<stars)
		{
			levelItem.setRank(stars);
		}
  	
		//If superBanana in this level, set the flag to true; a replay without it keeps the flag
		if (mSuperBananaCollected)
		{
			levelItem.setCompleted(true);
		}
		
		Object extraObj = levelItem.getData();
		//set the bonus score for the level
		if (extraObj == null || ((Integer)extraObj <mBananasCollected) )
		{
			levelItem.setData(mBananasCollected);
		}
		
		//Check if the next level is already unlocked
		UIGridItem itemNext = GameEnv.uiLevelItemsController.getNextItemOf(levelItem);
		// Unlocking the next level gives it rank 0 so it starts with no stars.
		if (itemNext!=null && itemNext.isLocked())
		{
			itemNext.setLocked(false);
			itemNext.setRank(0);
		}		
		
		//Save items to storage
		GameEnv.uiLevelItemsController.saveItems(Env.mContext);
		
		if (!PublicEnv.getInstance().getProjectConfig().isDemo())
        {	
		
			//Now , Update the world data !				
			int nextWorldNumber = GameEnv.level.getWorldNumber() +1;
			// The next world unlocks only after the last level of a world that has a successor;
			// e.g. world 2 index 9 gives 10 >= 10 and 3 < 5, so world 3 unlocks. Demo builds skip
			// this.
			if ((GameEnv.level.getLevelNumber() +1 >= LevelConstants.getLevelsCount(GameEnv.level.getWorldNumber())) && (nextWorldNumber < LevelConstants.getWorldsCount()))
			{
				//Check if the following world is unlocked
				UIGridItem itemWorld = GameEnv.uiWorldItemsController.getItem(nextWorldNumber);
				if (itemWorld!=null)
				{
					if (itemWorld.isLocked())
					{
						//If the world N+1 is locked, we have completed this world, unlock the next one
						itemWorld.setLocked(false);
						itemWorld.setRank( 0 );
						GameEnv.uiWorldItemsController.saveItems(Env.mContext); 					
					}				
				}
			}
        }
		
	}


}
