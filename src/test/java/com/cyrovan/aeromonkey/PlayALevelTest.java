package com.cyrovan.aeromonkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.cyrovan.aeromonkey.actors.MCActor;
import com.cyrovan.aeromonkey.screens.LevelActivity;
import com.jallelix.games.common.Env;
import com.jallelix.games.input.MultiTouchFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * World 2's first level played with a finger on the dpad, the game updated 50 frames a
 * second as its thread does.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayALevelTest
{
	private ActivityController<LevelActivity> mActivity;
	private Game mGame;
	private MCActor mMonkey;
	private final MultiTouchFilter mFinger = new MultiTouchFilter();

	@Before
	public void setUp()
	{
		RuntimeEnvironment.setQualifiers("+land");
		mActivity = LevelFixture.createActivity(LevelConstants.WORLD_2, 0);
		mGame = LevelFixture.load(new Game(Env.scrWidth, Env.scrHeight));
		mMonkey = GameEnv.gameObjectLayer.getPlayer();
		// The intro mask and the objective dialog belong to the level's flow; play starts after them
		Env.timeSystem.update(2f, null);
		GameEnv.gameObjectLayer.startGameplayState();
	}

	@After
	public void tearDown()
	{
		mActivity.destroy();
	}

	/** 50 frames a second */
	private void run(float seconds)
	{
		for (float time = 0; time < seconds; time += 0.02f)
			mGame.update(0.02f, null);
	}

	/** A finger on the screen (game units) for some seconds, then lifted */
	private void hold(float x, float y, float seconds)
	{
		mFinger.updateTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x / Env.scaledXRadio, y / Env.scaledYRadio, 0));
		run(seconds);
		mFinger.updateTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x / Env.scaledXRadio, y / Env.scaledYRadio, 0));
		run(0.02f);
	}

	// The dpad's 64-unit buttons along the bottom, as DPadActor lays them out
	private void left(float seconds)
	{
		hold(48, Env.scrHeight - 32, seconds);
	}

	private void right(float seconds)
	{
		hold(152, Env.scrHeight - 32, seconds);
	}

	private void crush(float seconds)
	{
		hold(Env.scrWidth - 104, Env.scrHeight - 32, seconds);
	}

	private void fly(float seconds)
	{
		hold(Env.scrWidth - 32, Env.scrHeight - 32, seconds);
	}

	@Test
	public void walkFlyBombAndLeaveTheBananasInTheBox()
	{
		final Level level = GameEnv.level;
		run(1f);
		// He stands on the floor (row 8) where he was spawned
		assertTrue(mMonkey.isTouchingGround());
		assertEquals(8 * 64f, mMonkey.getUpdatedCollitionRect().getYLimit(), 3f);

		right(2.8f);
		assertEquals(1, level.getBananasCount());
		final float floorY = mMonkey.mRealPosition.y;
		fly(1f);
		assertTrue(mMonkey.mRealPosition.y < floorY - 100);
		assertTrue(mMonkey.getFuel() < MCActor.FUEL_AMOUNT / 2);

		// Over the hill to the bomb box, then against the breakable stone closing a chamber
		right(1.5f);
		run(1f);
		right(1.5f);
		run(1f);
		right(3.5f);
		assertEquals(3, level.getBombsCount());
		assertEquals(MCActor.FUEL_AMOUNT, mMonkey.getFuel(), 0f);
		crush(0.3f);
		assertEquals(2, level.getBombsCount());
		// It blows up beside him: he is hurt, and the stone is broken, so he walks into the chamber
		run(3.5f);
		assertEquals(2, level.getEnergy());
		right(3f);
		assertTrue(mMonkey.mRealPosition.x > 26 * 64f);


		// Out over the chamber and on to the box
		left(2f);
		fly(1.5f);
		right(3f);
		run(1f);
		right(1f);
		fly(0.8f);
		right(7f);
		assertEquals(3, level.getBananasCount());
		assertEquals(3, level.getBananasCollected());

		// The corner switch is a debug build's alone: here a second bomb hurts him all the same
		hold(50, 25, 0.02f);
		crush(0.3f);
		run(3.5f);
		assertEquals(1, level.getBombsCount());
		assertEquals(1, level.getEnergy());
	}
}
