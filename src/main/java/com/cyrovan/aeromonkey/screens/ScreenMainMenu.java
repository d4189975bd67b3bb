/*
 * Main menu activity. On creation it replaces GameEnv.level with a new Level and configures the
 * shared SoundSystem. It then preloads music and effects, applies the saved music and effect
 * preferences and wires the buttons. Play leads to world selection, and options opens the options
 * menu. In demo configurations a buy button opens the full-version link. The music and sound
 * checkboxes write straight to the user preferences, and the buttons slide in on every resume.
 */
package com.cyrovan.aeromonkey.screens;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.Level;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.app.IntentFactory;
import com.jallelix.games.app.Marketing;
import com.jallelix.games.app.PublicEnv;
import com.jallelix.games.app.screens.BaseScreen;
import com.jallelix.games.sound.SoundSystem;

public class ScreenMainMenu extends BaseScreen 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_menu_layout);		
	
		// Each creation of the main menu discards any previous level state.
		GameEnv.level = new Level(); // create a fresh level
		
		// Setup sound settings.
		mUsePauseResumeScreenMusic = true; // this will automatically stop/resume screen music during the activity phase.
		
		// SoundSystem is initialized before any volume, enable or load call on it.
		SoundSystem.init();
		
		SoundSystem.setMusicEnable(true);
		SoundSystem.setSoundFXEnable(true);
		
		SoundSystem.setScreenSoundMusicVolume(0.8f);
		SoundSystem.setGameSoundMusicVolume(0.8f);
		SoundSystem.setSoundFXVolume(0.6f);
		
		// Preload screen background music.
		SoundSystem.loadScreenMusic(R.raw.sound_music_splash);
		// Preload gameplay background music.
		SoundSystem.loadMusic(R.raw.sound_music_gameplay_1);
		SoundSystem.loadMusic(R.raw.sound_music_gameplay_2);
		SoundSystem.loadMusic(R.raw.sound_music_gameplay_3);
		SoundSystem.loadMusic(R.raw.sound_music_gameplay_4);
		// Preload sound FX.
		SoundSystem.loadSoundFX(R.raw.sound_fx_eat);
		SoundSystem.loadSoundFX(R.raw.sound_fx_explosion);
		SoundSystem.loadSoundFX(R.raw.sound_fx_stomp);
		
		// These saved preferences replace the enable flags set to true above, once preloading is
		// done.
		SoundSystem.setMusicEnable(PublicEnv.getInstance().getUserPreferences().isMusicOn());
		SoundSystem.setSoundFXEnable(PublicEnv.getInstance().getUserPreferences().isSoundFxOn());
		
		// Only demo configurations reveal and wire the buy button; otherwise it keeps the
		// visibility the layout gives it.
		if (PublicEnv.getInstance().getProjectConfig().isDemo())
		{
			// Show buy full version button.
			Button buyFullVersionBtn = (Button) findViewById(R.id.mm_buyFullVersion);
			buyFullVersionBtn.setVisibility(View.VISIBLE);
			
			buyFullVersionBtn.setOnClickListener(
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							Marketing.openAndroidMarketLink(ScreenMainMenu.this, PublicEnv.getInstance().getProjectConfig().getFullVersionLink());
							
							// Screen music is paused while the store link is open.
							SoundSystem.pauseScreenMusic();
						}
					});
		}
		
		Button playBtn = (Button) findViewById(R.id.mm_play);
		playBtn.setOnClickListener
		(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						IntentFactory.startIntent(ScreenMainMenu.this, ScreenWorldSelection.class);
						
						// Music pauses when play is pressed; the options button leaves it to that
						// screen's own pause/resume handling.
						SoundSystem.pauseScreenMusic();
					}
				}
		);
		
		Button optionsBtn = (Button) findViewById(R.id.mm_options);
		optionsBtn.setOnClickListener
		(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						IntentFactory.startIntent(ScreenMainMenu.this, ScreenOptionsMenu.class);
					}
				}
		);
		
		Button exitBtn = (Button) findViewById(R.id.mm_exit);
		exitBtn.setOnClickListener
		(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						finish(); // close the main menu
					}
				}
		);
		
		final CheckBox musicBtn = (CheckBox) findViewById(R.id.btn_music_on_off);
		musicBtn.setChecked(PublicEnv.getInstance().getUserPreferences().isMusicOn());
		musicBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The checkbox has already toggled when onClick runs, so isChecked() returns the
				// new state, which is applied to the sound system and saved.
				final boolean btnState = musicBtn.isChecked();
				
				SoundSystem.setMusicEnable(btnState);
				PublicEnv.getInstance().getUserPreferences().setMusicState(btnState);
				
				if(btnState)
					SoundSystem.playScreenMusic(R.raw.sound_music_splash);// if we play sound, but screen music is stopped, we will start it.
				else
					SoundSystem.stopScreenMusic();
			}
		});
		
		final CheckBox sndBtn = (CheckBox) findViewById(R.id.btn_sndfx_on_off);
		sndBtn.setChecked(PublicEnv.getInstance().getUserPreferences().isSoundFxOn());
		sndBtn.setOnClickListener(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						final boolean btnState = sndBtn.isChecked();
						
						SoundSystem.setSoundFXEnable(btnState);
						PublicEnv.getInstance().getUserPreferences().setSoundFxState(btnState);
						
						if(btnState)
							SoundSystem.playSndFX(R.raw.sound_fx_eat, false);						
						else
							SoundSystem.stopSoundFX();
					}
				});
		
		// Screen music starts at creation only if the saved preference allows it.
		if (PublicEnv.getInstance().getUserPreferences().isMusicOn())
		{
			SoundSystem.playScreenMusic(R.raw.sound_music_splash);
		}
		else
		{
			SoundSystem.stopScreenMusic();
		}			
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Runs on every resume, so the buttons slide in again when the user returns from another
		// screen.
		startSlideInAnim();	
	}
	
	private void startSlideInAnim()
	{
		Animation slideInLeftAnim = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_left);
		Animation slideInRightAnim = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_right);
		
		if (PublicEnv.getInstance().getProjectConfig().isDemo())
		{
			Button buyFullVersionBtn = (Button) findViewById(R.id.mm_buyFullVersion);
			// The buy button is animated only in demo configurations, the only case in which it is
			// shown.
			buyFullVersionBtn.startAnimation(slideInRightAnim);
		}
		
		Button playBtn = (Button) findViewById(R.id.mm_play);
		playBtn.startAnimation(slideInLeftAnim);
		
		Button optionsBtn = (Button) findViewById(R.id.mm_options);
		optionsBtn.startAnimation(slideInRightAnim);
		
		Button exitBtn = (Button) findViewById(R.id.mm_exit);
		exitBtn.startAnimation(slideInLeftAnim);
		
		CheckBox musicBtn = (CheckBox) findViewById(R.id.btn_music_on_off);
		musicBtn.startAnimation(slideInRightAnim);
		
		CheckBox sndBtn = (CheckBox) findViewById(R.id.btn_sndfx_on_off);
		sndBtn.startAnimation(slideInRightAnim);
	}
	
	@Override
	protected void onDestroy()
	{
		// Both screen music and game sound are stopped before the activity is torn down.
		SoundSystem.stopScreenMusic();
		SoundSystem.stopGameSoundAndMusic();
		
		super.onDestroy();
	}
}
