package com.cyrovan.aeromonkey.screens;

import android.os.Bundle;
import android.os.Handler;

import com.cyrovan.aeromonkey.R;
import com.jallelix.games.app.IntentFactory;
import com.jallelix.games.app.screens.BaseScreen;

/**
 * Shown after the logo screen. After SPLASH_TIME ms it opens the main menu and finishes, so Back
 * and Exit on the menu do not return here.
 */
public class SplashScreen extends BaseScreen
{
	private static final int SPLASH_TIME = 2300;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);

		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				IntentFactory.startIntent(SplashScreen.this, ScreenMainMenu.class);
				SplashScreen.this.finish();
			}
		}, SPLASH_TIME);
	}

	/**
	 * Back is ignored while the splash is shown, as on the logo screen.
	 */
	@Override
	public void onBackPressed()
	{
	}
}
