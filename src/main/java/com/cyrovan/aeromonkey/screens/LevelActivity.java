/*
 * Landscape OpenGL activity that runs one level. Game objects and state are shared through
 * GameEnv: createGameWorld publishes the Game as GameEnv.gameWorld, and pause, resume and the
 * in-game menu all act on GameEnv.level. The in-game menu is built the first time the pause
 * message is shown and is reused afterwards. Its restart button resets the level and replaces this
 * activity with a fresh one.
 */
package com.cyrovan.aeromonkey.screens;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyrovan.aeromonkey.Game;
import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.Level;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.app.IntentFactory;
import com.jallelix.games.objects.GameWorld;
import com.jallelix.games.opengl.GLActivity;
import com.jallelix.games.opengl.GLSurfaceView;

public class LevelActivity extends GLActivity
{
	/**
	 * Guards the one-time inflation of the in-game menu, so repeated pauses reuse the same views.
	 */
	private boolean mIGMInitialized = false;
	
	public LevelActivity()
	{
		mIsLandscape = true;
	}

	@Override
	protected GameWorld createGameWorld(int scrWidth, int scrHeight)
	{
		// The menu labels are assigned here, next to world creation, so they are in place before
		// any pause message can be shown.
		mIGMResumeText = R.string.resumeWord;
		mIGMExitText = R.string.exitWord;
		
		Game game = new Game(scrWidth, scrHeight);
		// Other code reaches the running game through this global, so it is set before the world
		// is returned.
		GameEnv.gameWorld = game;
		return game;
	}
	
	@Override
	protected void pauseGame() 
	{
		super.pauseGame();
		// The base pause runs first, then the level logic is paused as well.
		GameEnv.level.pauseGame();
	}
	
	@Override
	protected void resumeGame() 
	{
		super.resumeGame();
		GameEnv.level.resumeGame();
	}

	@Override
	protected void showPauseMessage(String resumeWord, String helpWord, String exitWord) 
	{
		// Pause the level logic while the in-game menu is shown.
		GameEnv.level.pauseGame(); 
		
		LinearLayout pauseLbl = (LinearLayout) getPauseMessage();
		if(pauseLbl != null)
		{
			// The in-game menu view is inflated and added only once.
			if(!mIGMInitialized) 
			{
				// Clears whatever the base layout put in the pause container, so only the inflated
				// menu remains.
				pauseLbl.removeAllViews();

				View v = View.inflate(this, R.layout.igm_layout, null);

				Button btn = (Button) v.findViewById(R.id.igm_restartLevel);
				btn.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// The restart sequence closes the menu, puts the level back into play
						// state and resets it. It then starts a new LevelActivity and finishes
						// this one.
						exitGame(); // Close the in-game menu.
						
						GameEnv.level.setLevelState(Level.LevelState.LEVEL_GAME_PLAY);
						GameEnv.level.resetLevel(true);
						
						IntentFactory.startIntent(LevelActivity.this, LevelActivity.class);
						finish();
					}
				});

				btn = (Button) v.findViewById(R.id.igm_continue);  
				btn.setOnClickListener(mResumeGameOnClickListener); 
				
				btn = (Button) v.findViewById(R.id.igm_help); 
				btn.setOnClickListener(mHelpOnClickListener); 
				
				btn = (Button) v.findViewById(R.id.igm_exit);  
				btn.setOnClickListener(mExitOnClickListener);
				
				v.setVisibility(View.VISIBLE);
				pauseLbl.addView(v);
				
				mIGMInitialized = true; 
			}

			pauseLbl.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void goToHelp()
	{
		// The help view uses the same three id arrays that ScreenHelp passes to its base class.
		showGenericLayout(ScreenHelp.createHelpView(this,
				ScreenHelp.HELP_TEXT_IDS,
				ScreenHelp.AVATARS_IDS,
				ScreenHelp.HELP_GENERAL_IDS));
	}
	
	@Override
	public void onBackPressed()
	{
		// Empties and hides the generic layout, such as an open help view, before the base back
		// handling runs.
		mGenericLayout.removeAllViews();
		
		hideGenericLayout();
		
		super.onBackPressed();
	}
	
	@Override
	protected GLSurfaceView init() 
	{
		// Assigned before super.init() is called, so the value is already in place when the base
		// setup runs.
		mRenderQueueCapacity = 400;
		return super.init();
	}
}
