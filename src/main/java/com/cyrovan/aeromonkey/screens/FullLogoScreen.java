package com.cyrovan.aeromonkey.screens;

import com.jallelix.games.app.ProjectConfig;

/**
 * Logo screen of the full version, its launcher activity.
 */
public class FullLogoScreen extends AbstractLogoScreen
{
	@Override
	protected ProjectConfig initialize()
	{
		return new ProjectConfig(ProjectConfig.Builder.createForFullVersion());
	}
}
