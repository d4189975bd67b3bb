package com.cyrovan.aeromonkey;

import android.app.Application;

/**
 * Application class for the AeroMonkey application
 */
public class JewelApp extends Application {
    private static JewelApp mInstance;
	
	public JewelApp()
	{
		// getInstance returns this once the system has constructed the application.
		mInstance = this;
	}

	public static JewelApp getInstance() {
		return mInstance;
	}
}
