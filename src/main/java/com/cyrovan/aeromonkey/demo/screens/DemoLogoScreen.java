/*
 * Demo build's logo screen: it builds a project configuration marked as a demo, with a
 * full-version link and the Google Play demo flag set.
 */
package com.cyrovan.aeromonkey.demo.screens;

import com.cyrovan.aeromonkey.screens.AbstractLogoScreen;
import com.jallelix.games.app.ProjectConfig;

/**
 * Demo logo screen for the demo version.
 */
public class DemoLogoScreen extends AbstractLogoScreen
{
	@Override
	protected ProjectConfig initialize() 
	{
		ProjectConfig.Builder builder = new ProjectConfig.Builder();
		builder.setDemo(true);
		// The full-version link is later read back by the main menu's buy button.
		builder.setFullVersionLink("com.cyrovan.aeromonkey");
		builder.setDemoForGooglePlay(true);
		return new ProjectConfig(builder);
	}
}
