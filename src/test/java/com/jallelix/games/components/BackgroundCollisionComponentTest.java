/*
 * Loads world 1 level 1, replaces its collision layer with an 8-wide, 5-row grid of tile codes and
 * drops the player from y 70 over a chosen column. Each drop is stepped with LevelFixture.run. The
 * tests check that the monkey lands on the floor row and stays still, slides on ice without losing
 * energy, and loses the peak damage amount on spikes. Each test builds its own activity in setUp
 * and destroys it afterwards.
 */
package com.jallelix.games.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrovan.aeromonkey.Game;
import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.LevelConstants;
import com.cyrovan.aeromonkey.LevelFixture;
import com.cyrovan.aeromonkey.actors.MCActor;
import com.cyrovan.aeromonkey.screens.LevelActivity;
import com.jallelix.games.common.Env;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BackgroundCollisionComponentTest
{
	private ActivityController<LevelActivity> mActivity;
	private MCActor mMonkey;

	@Before
	public void setUp()
	{
		mActivity = LevelFixture.createActivity(LevelConstants.WORLD_1, LevelConstants.WORLD_1_LEVEL_1);
		Game game = LevelFixture.load(new Game(Env.scrWidth, Env.scrHeight));
		// Walls round a floor (row 4, its top at y 256) of ground with ice in column 2 and spikes
		// in column 5
		LevelFixture.setCollisionLayer(game, 8,
				4, 4, 4, 4, 4, 4, 4, 4,
				4, 0, 0, 0, 0, 0, 0, 4,
				4, 0, 0, 0, 0, 0, 0, 4,
				4, 0, 0, 0, 0, 0, 0, 4,
				4, 1, 6, 1, 1, 5, 1, 4);
		// The player is taken after the collision layer has been replaced.
		mMonkey = GameEnv.gameObjectLayer.getPlayer();
	}

	@After
	public void tearDown()
	{
		mActivity.destroy();
	}

	private void dropOnColumn(int col)
	{
		// x is 8 past the column's start, so column 1 gives 72, and y 70 is in an open row.
		mMonkey.setPos(col * 64 + 8, 70);
		LevelFixture.run(mMonkey, 1.5f);
	}

	@Test
	public void theMonkeyFallsOntoSolidTilesAndStandsOnThem()
	{
		dropOnColumn(1);
		assertTrue(mMonkey.isTouchingGround());
		float x = mMonkey.mRealPosition.x;
		float y = mMonkey.mRealPosition.y;
		// The collision rect's bottom must be within 3 of 256, which is 4 × 64.
		assertEquals(256f, mMonkey.getUpdatedCollitionRect().getYLimit(), 3f);

		// Another second on the ground must change neither x nor y.
		LevelFixture.run(mMonkey, 1f);
		assertTrue(mMonkey.isTouchingGround());
		assertEquals(x, mMonkey.mRealPosition.x, 0f);
		assertEquals(y, mMonkey.mRealPosition.y, 0f);
	}

	@Test
	public void theMonkeyIsToldTheTileItTouched()
	{
		final int energy = GameEnv.level.getEnergy();
		dropOnColumn(2);
		LevelFixture.run(mMonkey, 1f);
		// Ice slid him on without any input; it does not hurt
		assertTrue(mMonkey.mRealPosition.x > 2 * 64 + 8 + 10);
		assertEquals(energy, GameEnv.level.getEnergy());

		// The second drop follows the ice in the same test, and energy is compared with the value
		// read before the ice, so the ice cost nothing and the spikes cost exactly one peak
		// damage.
		dropOnColumn(5);
		assertEquals(energy - GameEnv.difficultyConstants.getPeakDamageAmount(), GameEnv.level.getEnergy());
	}
}
