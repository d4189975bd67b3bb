package com.jallelix.games.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrovan.aeromonkey.Game;
import com.cyrovan.aeromonkey.LevelConstants;
import com.cyrovan.aeromonkey.LevelFixture;
import com.cyrovan.aeromonkey.R;
import com.cyrovan.aeromonkey.actors.CrabEnemyActor;
import com.cyrovan.aeromonkey.screens.LevelActivity;
import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TileCollitionComponentTest
{
	private ActivityController<LevelActivity> mActivity;

	@After
	public void tearDown()
	{
		mActivity.destroy();
	}

	@Test
	public void aWalkingEnemyLandsOnTheFloorAndTurnsAtAWall()
	{
		// Crabs live in world 2
		mActivity = LevelFixture.createActivity(LevelConstants.WORLD_2, 0);
		Game game = LevelFixture.load(new Game(Env.scrWidth, Env.scrHeight));
		// A floor whose top is at y 256, and a wall whose left side is at x 448
		LevelFixture.setCollisionLayer(game, 8,
				0, 0, 0, 0, 0, 0, 0, 4,
				0, 0, 0, 0, 0, 0, 0, 4,
				0, 0, 0, 0, 0, 0, 0, 4,
				0, 0, 0, 0, 0, 0, 0, 4,
				1, 1, 1, 1, 1, 1, 1, 4);
		// Past the first 0.3 s of a level, when every object reads as touching every side
		Env.timeSystem.update(1f, null);
		CrabEnemyActor crab = new CrabEnemyActor(game.getSpriteFromCache(R.raw.enemies_crab), 390, 150);
		assertTrue(crab.mVelocity.x > 0);

		// Less than the 4 s after which a patrol turns on its own
		LevelFixture.run(crab, 2.5f);
		assertTrue(crab.mVelocity.x < 0);
		assertTrue(crab.touchingGround());
		Rect2 rect = crab.getUpdatedCollitionRect();
		assertEquals(256f, rect.getYLimit(), 1f);
		assertTrue(rect.getXLimit() <= 448f);
	}
}
