/*
 * Runs every test twice, once with a spiny and once with a yeti, in an ActorsArena rule. walker()
 * builds the chosen enemy from its cached sprite, places it at a column of row 3 and spawns it
 * into the layer. The tests then advance the arena and check the patrol speed and the turn at the
 * wall, the energy the monkey loses to one hit, and that the walker is destroyed after as many
 * crushes as its energy constant.
 */
package com.cyrovan.aeromonkey.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrovan.aeromonkey.GameConstants;
import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.core.GSprite;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.Arrays;
import java.util.Collection;

/**
 * The spiny and the yeti, each in the arena with the monkey standing in column 1.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WalkerEnemiesTest
{
	/**
	 * The single string both names each run and, through the constructor, sets mYeti.
	 */
	@Parameters(name = "{0}")
	public static Collection<Object[]> walkers()
	{
		return Arrays.asList(new Object[][] { { "spiny" }, { "yeti" } });
	}

	private final boolean mYeti;
	@Rule
	public final ActorsArena mArena = new ActorsArena();

	public WalkerEnemiesTest(String walker)
	{
		mYeti = walker.equals("yeti");
	}

	/**
	 * The sprite and the actor class both follow mYeti; the actor starts at 0,0 and place() moves
	 * it to the column in row 3 before it is spawned.
	 */
	private EnemyActor walker(int col)
	{
		GSprite sprite = mArena.mGame.getSpriteFromCache(mYeti ? R.raw.enemies_yeti_01 : R.raw.enemies_spiny);
		EnemyActor walker = mYeti ? new YetiEnemyActor(sprite, 0, 0) : new SpinyEnemyActor(sprite, 0, 0);
		GameEnv.gameObjectLayer.spawnEnemy(mArena.place(walker, col, 3));
		return walker;
	}

	@Test
	public void itPatrolsAndTurnsAtAWall()
	{
		EnemyActor walker = walker(5);
		final float patrolVel = mYeti ? GameConstants.YETI_PATROL_VEL : GameConstants.SPINY_PATROL_VEL;
		// After 0.2 s the walker moves right at exactly its patrol velocity.
		mArena.run(0.2f);
		assertEquals(patrolVel, walker.mVelocity.x, 0f);

		// Tracks the furthest right edge of its collision rect over 150 frames of 0.02 s, which is
		// 3 s; the wall's left side is at 448, that is 7 × 64.
		float right = 0;
		for (int frame = 0; frame < 150; frame++)
		{
			mArena.run(0.02f);
			right = Math.max(right, walker.getUpdatedCollitionRect().getXLimit());
		}
		// Column 7 is a wall
		assertEquals(7 * 64, right, 0.5f);
		// Once it has reached the wall, it moves left at the same speed and shows anim 1.
		assertEquals(-patrolVel, walker.mVelocity.x, 0f);
		assertEquals(1, walker.getAnim());
	}

	@Test
	public void itHurtsTheMonkeyByItsDamage()
	{
		// Energy is read before the walker spawns, so the difference is exactly the one hit.
		final int energy = GameEnv.level.getEnergy();
		EnemyActor walker = walker(3);
		// The walker faces right; the monkey walks into it
		mArena.hold(GameEnv.dpad.getRightButton());
		mArena.run(1.5f);
		assertEquals(energy - (mYeti ? GameEnv.difficultyConstants.getYetiDamageAmount() : GameEnv.difficultyConstants.getSpinyDamageAmount()),
				GameEnv.level.getEnergy());
	}

	@Test
	public void eachCrushOfTheMonkeyTakesOneEnergyAndItIsDestroyedWithoutAny()
	{
		GameEnv.gameObjectLayer.invulnerabilityCheat();
		EnemyActor walker = walker(3);
		// Loops YETI_ENERGY or SPINY_ENERGY times; before each crush the walker must still exist,
		// and just after it the walker must be invulnerable.
		for (int crush = 0; crush < (mYeti ? GameConstants.YETI_ENERGY : GameConstants.SPINY_ENERGY); crush++)
		{
			assertFalse(walker.isDestroyed());
			// He drops onto it crushing, then goes away until it no longer blinks
			mArena.mMonkey.setPos(walker.getCenteredRealPosX() - 20, walker.getUpdatedCollitionRect().y - 60);
			mArena.hold(GameEnv.dpad.getCrushButton());
			mArena.run(0.6f);
			mArena.release();
			assertTrue(walker.isInvulnerable());
			mArena.place(mArena.mMonkey, 1, 2);
			mArena.run(2f);
		}
		// Destruction is asserted only after the last crush.
		assertTrue(walker.isDestroyed());
	}
}
