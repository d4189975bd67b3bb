package com.cyrovan.aeromonkey.actors;

import static org.junit.Assert.fail;

import android.view.MotionEvent;

import com.cyrovan.aeromonkey.Game;
import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.LevelConstants;
import com.cyrovan.aeromonkey.LevelFixture;
import com.cyrovan.aeromonkey.screens.LevelActivity;
import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.common.Utils;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.input.InputButton;
import com.jallelix.games.input.MultiTouchFilter;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * For each test, world 1 level 1 played on a landscape screen in a closed room of 8x5 tiles (its
 * floor's top at y 256), the monkey dropped into column 1, the whole game updated as its thread does.
 */
final class ActorsArena extends ExternalResource
{
	static final float FLOOR = 256f;

	Game mGame;
	MCActor mMonkey;
	private ActivityController<LevelActivity> mActivity;
	private final MultiTouchFilter mFinger = new MultiTouchFilter();

	@Override
	protected void before()
	{
		RuntimeEnvironment.setQualifiers("+land");
		mActivity = LevelFixture.createActivity(LevelConstants.WORLD_1, LevelConstants.WORLD_1_LEVEL_1);
		mGame = LevelFixture.load(new Game(Env.scrWidth, Env.scrHeight));
		LevelFixture.setCollisionLayer(mGame, 8,
				4, 4, 4, 4, 4, 4, 4, 4,
				4, 0, 0, 0, 0, 0, 0, 4,
				4, 0, 0, 0, 0, 0, 0, 4,
				4, 0, 0, 0, 0, 0, 0, 4,
				4, 4, 4, 4, 4, 4, 4, 4);
		GameEnv.gameObjectLayer.startGameplayState();
		mMonkey = place(GameEnv.gameObjectLayer.getPlayer(), 1, 2);
		run(1f);
	}

	@Override
	protected void after()
	{
		mActivity.destroy();
	}

	/** Stands an actor on the bottom of a cell, centred, as the spawner aligns tall objects */
	<T extends BaseActor> T place(T actor, int col, int row)
	{
		Utils.alignObjectInRect(actor, new Rect2(col * 64, row * 64, 64, 64), GSprite.HCENTER_BOTTOM);
		return actor;
	}

	/** 50 frames a second */
	void run(float seconds)
	{
		for (float time = 0; time < seconds; time += 0.02f)
		{
			mGame.update(0.02f, null);
		}
	}

	/** Keeps a finger on a dpad button, found where the pad laid it out on the lower half of the screen */
	void hold(InputButton button)
	{
		for (float y = Env.scrHeight - 2; y > Env.scrHeight / 2; y -= 4)
		{
			for (float x = 2; x < Env.scrWidth; x += 4)
			{
				touch(MotionEvent.ACTION_DOWN, x, y);
				GameEnv.dpad.update(0, null);
				if (button.getPressed())
					return;
				touch(MotionEvent.ACTION_UP, x, y);
			}
		}
		fail("no dpad button there");
	}

	void release()
	{
		touch(MotionEvent.ACTION_UP, 0, 0);
	}

	private void touch(int action, float x, float y)
	{
		mFinger.updateTouch(MotionEvent.obtain(0, 0, action, x / Env.scaledXRadio, y / Env.scaledYRadio, 0));
	}
}
