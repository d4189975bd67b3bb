/*
 * Options menu offering help and about screens. Both are started with the
 * pause/resume-screen-music extra set to true, and the two buttons slide in from opposite sides on
 * every resume.
 */
package com.cyrovan.aeromonkey.screens;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.cyrovan.aeromonkey.R;
import com.jallelix.games.app.IntentFactory;
import com.jallelix.games.app.screens.BaseScreen;
import com.jallelix.games.app.screens.ScreenAbout;

public class ScreenOptionsMenu extends BaseScreen 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.options_menu_layout);
		
		// This screen pauses and resumes its screen music with its own lifecycle.
		mUsePauseResumeScreenMusic = true;
		
		Button helpBtn = (Button)findViewById(R.id.m_opt_help);
		helpBtn.setOnClickListener(
				new View.OnClickListener() 
				{			
					@Override
					public void onClick(View v) 
					{
						// Passes USE_PAUSE_RESUME_SCREEN_MUSIC as true, so the help screen keeps
						// the same music behavior as this menu.
						IntentFactory.startIntent(ScreenOptionsMenu.this, ScreenHelp.class, BaseScreen.USE_PAUSE_RESUME_SCREEN_MUSIC, true);
					}
				});
		
		Button aboutBtn = (Button)findViewById(R.id.m_opt_about);
		aboutBtn.setOnClickListener(
				new View.OnClickListener() 
				{			
					@Override
					public void onClick(View v) 
					{
						IntentFactory.startIntent(ScreenOptionsMenu.this, ScreenAbout.class, BaseScreen.USE_PAUSE_RESUME_SCREEN_MUSIC, true);						
					}
				});
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

		startSlideInAnim();	
	}
	
	private void startSlideInAnim()
	{
		// Help slides in from the right and about from the left.
		Animation slideInLeftAnim = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_left);
		Animation slideInRightAnim = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_right);
		
		Button helpBtn = (Button) findViewById(R.id.m_opt_help);
		helpBtn.startAnimation(slideInRightAnim);
		
		Button aboutBtn = (Button) findViewById(R.id.m_opt_about);
		aboutBtn.startAnimation(slideInLeftAnim);
	}
}
