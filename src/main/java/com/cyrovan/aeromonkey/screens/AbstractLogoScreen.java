/*
 * Shared base for logo screens: it binds the app instance and names SplashScreen as the activity
 * that follows.
 */
package com.cyrovan.aeromonkey.screens;

import com.cyrovan.aeromonkey.JewelApp;
import com.jallelix.games.app.screens.LogoScreen;

public abstract class AbstractLogoScreen extends LogoScreen
{
	public AbstractLogoScreen()
	{
		super(JewelApp.getInstance());
		mNextActivityClass = SplashScreen.class;
	}
}
