/*
 * Loads each level of each world in turn into a Game whose onObjectLoaded override tallies the
 * loaded objects by type. It then checks that the level yields a tile map, exactly one player,
 * exactly one banana box and a positive banana requirement. Each level gets a fresh activity,
 * which is destroyed before the next one.
 */
package com.cyrovan.aeromonkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyrovan.aeromonkey.screens.LevelActivity;
import com.jallelix.games.common.Env;
import com.jallelix.games.tilemap.BinaryDataObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EveryLevelLoadsTest
{
	@Test
	public void everyLevelLoadsWholeThroughTheGamesLoader()
	{
		RuntimeEnvironment.setQualifiers("+land");
		for (int world = 0; world < LevelConstants.getWorldsCount(); world++)
		{
			for (int levelNumber = 0; levelNumber < LevelConstants.getLevelsCount(world); levelNumber++)
			{
				final String name = "world " + world + " level " + levelNumber;
				// Sized so each type id up to OBJECT_TYPE_X is a valid index; a higher id throws
				// and fails the test.
				final int[] count = new int[ObjectTypeDefs.OBJECT_TYPE_X + 1];
				ActivityController<LevelActivity> activity = LevelFixture.createActivity(world, levelNumber);
				Game game = LevelFixture.load(new Game(Env.scrWidth, Env.scrHeight)
				{
					@Override
					public void onObjectLoaded(BinaryDataObject objData)
					{
						// Counted before passing on, so the loader's own handling still runs.
						count[objData.objectType]++;
						super.onObjectLoaded(objData);
					}
				});
				assertNotNull(name, game.getTileMap());
				assertEquals(name, 1, count[ObjectTypeDefs.OBJECT_TYPE_PLAYER]);
				assertEquals(name, 1, count[ObjectTypeDefs.OBJECT_TYPE_BANANABOX]);
				assertTrue(name, GameEnv.level.getBananasRequired() > 0);
				activity.destroy();
			}
		}
	}
}
