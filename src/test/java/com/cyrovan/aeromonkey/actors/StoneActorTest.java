/*
 * Drives stones in the arena's walled room at 50 frames a second: falling and stacking, being
 * pushed by the monkey, explosions, and landing on him. A type 1 stone breaks in an explosion; a
 * type 0 stone survives it.
 */
package com.cyrovan.aeromonkey.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoneActorTest
{
	@Rule
	public final ActorsArena mArena = new ActorsArena();

	/**
	 * Builds the stone at the origin, stands it bottom-centred in the cell, then spawns it into
	 * the object layer.
	 */
	private StoneActor stone(int type, int col, int row)
	{
		StoneActor stone = new StoneActor(mArena.mGame.getSpriteFromCache(R.raw.objects_map), 0, 0, type);
		GameEnv.gameObjectLayer.spawnStone(mArena.place(stone, col, row));
		return stone;
	}

	/**
	 * Resting means the bottom is within 1.5 of the given y, with no vertical speed, not falling
	 * and in position.
	 */
	private static void assertResting(StoneActor stone, float bottom)
	{
		assertEquals(bottom, stone.getUpdatedCollitionRect().getYLimit(), 1.5f);
		assertEquals(0f, stone.mVelocity.y, 0f);
		assertFalse(stone.isFallingDown());
		assertTrue(stone.inPosition());
	}

	@Test
	public void stonesFallOntoTheFloorAndOntoEachOtherAndStayThere()
	{
		// Row 2's bottom is at 192, one cell above the floor at 256, so this stone must fall; the
		// upper one starts a row higher.
		StoneActor lower = stone(0, 3, 2);
		StoneActor upper = stone(1, 3, 1);
		mArena.run(0.3f);
		assertTrue(lower.isFallingDown());
		assertFalse(lower.inPosition());

		// Checked twice, 1.5 s apart, so the stones must stay put and not just pass through the
		// resting spot.
		for (int check = 0; check < 2; check++)
		{
			mArena.run(1.5f);
			assertResting(lower, ActorsArena.FLOOR);
			assertResting(upper, lower.getUpdatedCollitionRect().y);
		}
	}

	@Test
	public void theMonkeyPushesARestingStoneWhichStopsWithHimOrAtAnotherStone()
	{
		final int energy = GameEnv.level.getEnergy();
		// Both start on the floor (row 3); the other stone stands against the right wall at column
		// 6.
		StoneActor stone = stone(0, 3, 3);
		StoneActor other = stone(1, 6, 3);
		mArena.run(0.5f);
		final float restX = stone.mRealPosition.x;
		final float otherX = other.mRealPosition.x;

		mArena.hold(GameEnv.dpad.getRightButton());
		mArena.run(1.5f);
		mArena.release();
		assertTrue(stone.mRealPosition.x > restX + 20);
		// After the release and 0.2 s of settling, the stone must not move for a whole second.
		mArena.run(0.2f);
		final float stopX = stone.mRealPosition.x;
		mArena.run(1f);
		assertFalse(stone.isMoving());
		assertEquals(stopX, stone.mRealPosition.x, 0f);

		mArena.hold(GameEnv.dpad.getRightButton());
		mArena.run(4f);
		// Pushed until its right edge meets the other stone, which does not move at all.
		assertEquals(otherX, stone.getUpdatedCollitionRect().getXLimit(), 1.5f);
		assertEquals(otherX, other.mRealPosition.x, 0f);
		assertResting(stone, ActorsArena.FLOOR);
		assertEquals(energy, GameEnv.level.getEnergy());
	}

	@Test
	public void anExplosionBreaksADestroyableStoneOnly()
	{
		StoneActor moveable = stone(0, 3, 3);
		StoneActor destroyable = stone(1, 5, 3);
		mArena.run(0.5f);
		GameEnv.gameObjectLayer.spawnExplosion(moveable.mRealPosition.x, moveable.mRealPosition.y);
		GameEnv.gameObjectLayer.spawnExplosion(destroyable.mRealPosition.x, destroyable.mRealPosition.y);
		mArena.run(0.1f);
		assertTrue(destroyable.isDestroying());
		assertFalse(destroyable.canCollide());

		mArena.run(2f);
		assertFalse(destroyable.isAlive());
		assertTrue(moveable.isAlive());
		assertFalse(moveable.isDestroying());
	}

	@Test
	public void aStoneFallingOnTheMonkeyHurtsHimButDoesNotPushHimThroughTheFloor()
	{
		final int energy = GameEnv.level.getEnergy();
		// Directly above the monkey, who was dropped into column 1.
		StoneActor stone = stone(0, 1, 1);
		mArena.run(0.4f);
		assertTrue(stone.isFallingDown());
		mArena.run(1f);
		// Exactly one stone hit is counted after 1.4 s.
		assertEquals(energy - GameEnv.difficultyConstants.getStoneDamageAmount(), GameEnv.level.getEnergy());

		// It rests on his head; he stays on the floor and walks out from under it
		mArena.run(1f);
		assertEquals(ActorsArena.FLOOR, mArena.mMonkey.getUpdatedCollitionRect().getYLimit(), 3f);
		mArena.hold(GameEnv.dpad.getRightButton());
		mArena.run(1f);
		mArena.release();
		mArena.run(1f);
		// He walks out until his left edge is past the stone's right edge; the stone then drops to
		// the floor.
		assertTrue(mArena.mMonkey.getUpdatedCollitionRect().x > stone.getUpdatedCollitionRect().getXLimit());
		assertResting(stone, ActorsArena.FLOOR);
	}
}
