package com.cyrovan.aeromonkey.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.Level;
import com.cyrovan.aeromonkey.LevelConstants;
import com.cyrovan.aeromonkey.R;
import com.cyrovan.aeromonkey.actors.ItemActor;
import com.cyrovan.aeromonkey.actors.MCActor;
import com.jallelix.games.app.screens.ScreenBuyFullVersion;
import com.jallelix.games.common.Env;
import com.jallelix.games.objects.TimeSystem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.Host;

/**
 * A level from start to end, driven as a user would through the host (stubs.Host): taps, touches
 * on the game screen and time passing. Walking is not what these test: where the monkey would
 * walk, Back pauses the game, what the walk would do happens (an item's or a hit's calls, the
 * monkey's new place) and Continue goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelFlowTest {

	// GL buttons, at game coordinates of the 470x320 level screen
	private static final String SKIP = "touch 420 300 100";
	private static final String OK = "touch 233 227 100";
	private static final String RETRY = "touch 107 276 100";
	private static final String MENU = "touch 235 276 100";
	private static final String NEXT = "touch 363 276 100";

	private final Host host = new Host();

	@After
	public void leaveTheGame() {
		if (host.top() instanceof LevelActivity) {
			host.waitFor(1000);
			host.perform("back");
			host.perform("tap igm_exit");
		}
	}

	/** Saved progress: the world and its level are open */
	private static void open(int world, int level) {
		Context context = RuntimeEnvironment.getApplication();
		GameEnv.initializeWorldsData(context);
		GameEnv.uiWorldItemsController.getItem(world).setLocked(false);
		GameEnv.uiWorldItemsController.saveItems(context);
		GameEnv.initializeLevelsData(context, world);
		GameEnv.uiLevelItemsController.getItem(level).setLocked(false);
		GameEnv.uiLevelItemsController.saveItems(context);
	}

	/** From the start: Play, the world's page, the level's cell */
	private void play(boolean fullVersion, int world, int level) {
		host.launch(fullVersion);
		host.waitFor(5000);
		host.perform("tap mm_play");
		for (int i = 0; i < world; i++) {
			host.perform("tap selectWorldNext");
		}
		host.waitFor(500);
		host.perform("tap viewPagerWorlds");
		host.perform("tap gridview " + level);
	}

	private void until(BooleanSupplier done) {
		long end = System.nanoTime() + 30000000000L;
		while (!done.getAsBoolean()) {
			assertTrue("waited too long", System.nanoTime() < end);
			host.waitFor(16);
		}
	}

	private void loaded(int world, int level) {
		until(() -> host.top() instanceof LevelActivity && Env.mGameThread != null
				&& GameEnv.level.getWorldNumber() == world && GameEnv.level.getLevelNumber() == level
				&& GameEnv.gameObjectLayer.getPlayer() != null);
	}

	/** Loaded, the opening circle closed in and the objective read */
	private void playing(int world, int level) {
		loaded(world, level);
		host.waitFor(2500);
		closeDialogs();
	}

	/** Presses OK on each page of a dialog over the game until the game goes on */
	private void closeDialogs() {
		for (int presses = 0; GameEnv.gameObjectLayer.isInStateIntroOutro()
				&& GameEnv.level.getLevelState() == Level.LevelState.LEVEL_GAME_PLAY; presses++) {
			assertTrue("the dialog stays", presses < 5);
			host.waitFor(1000);
			host.perform(OK);
		}
	}

	private void meanwhile(Runnable walk) {
		host.perform("back");
		walk.run();
		host.perform("tap igm_continue");
	}

	private static void takeBananas(int count) {
		for (int i = 0; i < count; i++) {
			GameEnv.level.consumeBanana(ItemActor.ITEM_TYPE_BANANA);
		}
	}

	/**
	 * The monkey takes the bananas the level requires, or all, and leaves them in the box; the
	 * briefing's buttons show
	 */
	private int finishLevel(boolean all) {
		final int bananas = all ? GameEnv.level.getTotalOfBananasInLevel() : GameEnv.level.getBananasRequired();
		meanwhile(() -> takeBananas(GameEnv.level.getBananasRequired()));
		closeDialogs();
		meanwhile(() -> {
			takeBananas(bananas - GameEnv.level.getBananasRequired());
			GameEnv.level.leaveBananasInBox();
		});
		host.waitFor(5000);
		assertEquals(Level.LevelState.LEVEL_BRIEFING, GameEnv.level.getLevelState());
		return bananas;
	}

	/**
	 * Taps a button of the briefing, again if it has not yet come in, until it has been taken: the
	 * level's game stops or its screen goes
	 */
	private void press(String button) {
		final Activity level = host.top();
		until(() -> {
			host.perform(button);
			return Env.mGameThread == null || host.top() != level;
		});
	}

	private boolean shown(int id) {
		View view = host.top().findViewById(id);
		return view != null && view.isShown();
	}

	@Test
	public void bananasInTheBoxEndTheLevelWithTheBriefingWhoseButtonsRetryGoOnAndLeave() {
		open(0, 1);
		play(true, 0, 1);
		playing(0, 1);
		Activity first = host.top();
		meanwhile(() -> GameEnv.level.consumeBanana(ItemActor.ITEM_TYPE_BANANA_SUPER));
		int bananas = finishLevel(true);
		press(RETRY);
		playing(0, 1);
		assertNotSame(first, host.top());
		// a worse try, without the super banana, keeps the best stars and bananas and the banana's mark
		finishLevel(false);
		press(NEXT);
		playing(0, 2);
		bananas += finishLevel(true);
		press(MENU);
		until(() -> host.top() instanceof ScreenSelectLevel);
		String grid = host.describe();
		assertTrue(grid, grid.contains("{1: ui_item_completed \"1\" ui_star ui_star ui_star }"
				+ " {2: ui_item \"2\" ui_star ui_star ui_star } {3: ui_item \"3\" ui_star_empty"));
		host.perform("tap btnBack");
		assertTrue(host.describe().contains("\"Tutorial\" \"" + bananas + "\" \"6\""));
	}

	@Test
	public void theLevelStartsAgainWhenTheMonkeyDies() {
		open(0, 1);
		play(true, 0, 1);
		playing(0, 1);
		Activity first = host.top();
		meanwhile(() -> {
			// no energy left, and a bomb goes off on the monkey
			GameEnv.level.setEnergy(0);
			MCActor monkey = GameEnv.gameObjectLayer.getPlayer();
			GameEnv.gameObjectLayer.spawnExplosion(monkey.mRealPosition.x, monkey.mRealPosition.y);
		});
		playing(0, 1);
		assertNotSame(first, host.top());
		assertEquals(GameEnv.difficultyConstants.getEnergyInitialAmount(), GameEnv.level.getEnergy());
	}

	@Test
	public void theIntroStoryComesBeforeTheFirstTutorialLevelAndSkips() {
		play(false, 0, 0);
		host.waitFor(1000);
		assertEquals(LevelConstants.WORLD_INTRO_1, GameEnv.level.getWorldNumber());
		// left during the story, the menus still show the tutorial
		host.perform("back");
		host.perform("tap igm_exit");
		assertTrue(host.describe().contains("{6: ui_item_locked }"));
		host.perform("tap btnBack");
		assertTrue(host.describe().contains("\"Tutorial\""));

		host.perform("tap viewPagerWorlds");
		host.perform("tap gridview 0");
		host.waitFor(1000);
		TimeSystem story = Env.timeSystem;
		host.perform(SKIP);
		playing(0, 0);
		assertTrue("skipped long before its end", story.getGameTime() < 2);
	}

	@Test
	public void tutorialDialogsOpenOnTheirTriggersAndOtherWorldsOpenWithTheObjective() {
		open(1, 0);
		play(true, 0, 0);
		host.waitFor(500);
		host.perform(SKIP);
		playing(0, 0);
		// the monkey walks into the first trigger, the column at x 256 to 320 of this map
		meanwhile(() -> GameEnv.gameObjectLayer.getPlayer().setPos(272, 448));
		host.waitFor(500);
		assertTrue("a dialog stops the game", GameEnv.gameObjectLayer.isInStateIntroOutro());
		closeDialogs();

		host.perform("back");
		host.perform("tap igm_exit");
		host.perform("tap btnBack");
		host.perform("tap selectWorldNext");
		host.waitFor(500);
		host.perform("tap viewPagerWorlds");
		host.perform("tap gridview 0");
		loaded(1, 0);
		host.waitFor(2500);
		assertTrue("the objective stops the game", GameEnv.gameObjectLayer.isInStateIntroOutro());
		closeDialogs();
	}

	@Test
	public void backDuringPlayShowsThePauseMenu() {
		open(0, 1);
		play(true, 0, 1);
		playing(0, 1);
		host.perform("back");
		assertTrue(host.describe().contains("[igm_continue: Continue] [igm_restartLevel] [igm_help: Help] [igm_exit: Exit]"));
		float time = Env.timeSystem.getGameTime();
		host.waitFor(500);
		assertEquals("the game stands still", time, Env.timeSystem.getGameTime(), 0);
		host.perform("tap igm_continue");
		host.waitFor(500);
		assertFalse(shown(R.id.igm_continue));
		assertTrue("and goes on", Env.timeSystem.getGameTime() > time);
		// left for the home screen and back, the game waits under its menu
		host.perform("home 2000");
		assertTrue(shown(R.id.igm_continue));
		host.perform("tap igm_continue");
		assertFalse(shown(R.id.igm_continue));

		host.perform("back");
		host.perform("tap igm_help");
		assertTrue(shown(R.id.listItemsHelp));
		host.perform("back");
		assertFalse(shown(R.id.listItemsHelp));

		Activity first = host.top();
		host.perform("tap igm_restartLevel");
		playing(0, 1);
		assertNotSame(first, host.top());
		host.perform("back");
		host.perform("tap igm_exit");
		assertTrue(host.top() instanceof ScreenSelectLevel);
	}

	@Test
	public void theDemoEndsWithTheTutorialAndTheFullVersionGoesOnToWorld1() {
		open(0, 6);
		play(false, 0, 6);
		playing(0, 6);
		finishLevel(true);
		press(NEXT);
		until(() -> host.top() instanceof ScreenBuyFullVersion);
		assertTrue(GameEnv.uiWorldItemsController.getItem(1).isLocked());

		play(true, 0, 6);
		playing(0, 6);
		finishLevel(true);
		press(NEXT);
		loaded(1, 0);
		assertFalse(GameEnv.uiWorldItemsController.getItem(1).isLocked());
	}

	@Test
	public void theLastLevelOfTheLastWorldPlaysTheEndStoryAndReturnsToTheMenus() {
		open(4, 9);
		play(true, 4, 9);
		playing(4, 9);
		finishLevel(true);
		press(NEXT);
		until(() -> GameEnv.level.getWorldNumber() == LevelConstants.WORLD_END_HISTORY && Env.mGameThread != null);
		host.waitFor(1000);
		assertTrue("the story plays", host.top() instanceof LevelActivity);
		until(() -> host.top() instanceof ScreenSelectLevel);
		assertTrue(host.describe().contains("{9: ui_item \"9\" ui_star ui_star ui_star }"));
		host.perform("tap btnBack");
		assertTrue(host.describe().contains("\"World 4\""));
	}
}
