/*
 * Drives the app through stubs.Host as a user would: it launches the demo or full version, waits,
 * taps views by id name and presses back. It then checks the top activity, view visibility, the
 * host's text description of the screen and intents sent out of the app. The tests cover the
 * splash and the buy button, sound switches kept across launches, help and about, world pages and
 * the level grid built from saved progress, the buy screen with its store intent, and exit. Sound
 * playback is checked by reading SoundSystem's private pool through reflection.
 */
package com.cyrovan.aeromonkey.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.ListView;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.R;
import com.cyrovan.ui.grid.UIGridItem;
import com.jallelix.games.app.screens.ScreenAbout;
import com.jallelix.games.app.screens.ScreenBuyFullVersion;
import com.jallelix.games.sound.SoundSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.Host;

/**
 * The start and the menus, driven as a user would through the host (stubs.Host).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndMenusTest {

	/**
	 * One host per test; each test launches the app itself.
	 */
	private final Host host = new Host();

	/**
	 * 5 s is past the splash, which the demo test still sees at 2.4 s but no longer at 4.8 s.
	 */
	private void startAtMainMenu(boolean fullVersion) {
		host.launch(fullVersion);
		host.waitFor(5000);
		assertTrue(host.top() instanceof ScreenMainMenu);
	}

	/**
	 * Null means the top screen has no such view; isShown also needs every ancestor to be visible.
	 */
	private boolean shown(int id) {
		View view = host.top().findViewById(id);
		return view != null && view.isShown();
	}

	@Test
	public void demoStartsThroughTheSplashAtTheMenuWithTheBuyButton() {
		// Two waits of 2.4 s: the splash is up at the first, the main menu at the second.
		host.launch(false);
		host.waitFor(2400);
		assertTrue(host.top() instanceof SplashScreen);
		host.waitFor(2400);
		assertTrue(host.top() instanceof ScreenMainMenu);
		assertTrue(shown(R.id.mm_buyFullVersion));
	}

	@Test
	public void fullVersionStartsAtTheMenuWithoutTheBuyButton() {
		startAtMainMenu(true);
		assertFalse(shown(R.id.mm_buyFullVersion));
	}

	@Test
	public void soundSwitchesAreSavedAndAppliedOnTheNextStart() throws Exception {
		// Both switches are tapped off and the app exits, so the next launch must read them back
		// from storage and apply them to SoundSystem.
		startAtMainMenu(false);
		host.perform("tap btn_music_on_off");
		host.perform("tap btn_sndfx_on_off");
		host.perform("tap mm_exit");

		startAtMainMenu(false);
		assertTrue(host.describe().contains("[btn_music_on_off: off] [btn_sndfx_on_off: off]"));
		assertFalse(SoundSystem.isMusicEnable());
		assertFalse(SoundSystem.isSoundFxEnable());

		// Turning effects back on must play R.raw.sound_fx_eat, as recorded by Robolectric's
		// SoundPool shadow.
		host.perform("tap btn_sndfx_on_off");
		assertTrue(SoundSystem.isSoundFxEnable());
		assertTrue("switching effects on plays one", shadowOf(soundPool()).wasResourcePlayed(R.raw.sound_fx_eat));
	}

	/**
	 * Reads the static SoundSystem.mSoundFXManager and then its mSoundPool through reflection;
	 * get(null) works only because the first field is static, and renaming either field makes this
	 * throw NoSuchFieldException.
	 */
	private static SoundPool soundPool() throws Exception {
		Field manager = SoundSystem.class.getDeclaredField("mSoundFXManager");
		manager.setAccessible(true);
		Object fx = manager.get(null);
		Field pool = fx.getClass().getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return (SoundPool) pool.get(fx);
	}

	@Test
	public void optionsOpenHelpWithItsHintListAndAbout() {
		startAtMainMenu(false);
		host.perform("tap mm_options");
		host.perform("tap m_opt_help");
		assertTrue(host.top() instanceof ScreenHelp);
		ListView hints = (ListView) host.top().findViewById(R.id.listItemsHelp);
		// The adapter must hold exactly one row more than HELP_TEXT_IDS has entries.
		assertEquals(1 + ScreenHelp.HELP_TEXT_IDS.length, hints.getAdapter().getCount());
		// Back returns to options, where about is tapped next.
		host.perform("back");
		host.perform("tap m_opt_about");
		assertTrue(host.top() instanceof ScreenAbout);
		assertTrue(shown(R.id.aboutText));
	}

	@Test
	public void worldPagesAndTheLevelGridShowTheSavedProgress() {
		// World 0's progress is saved before launch so the menus read it: level 0 completed with
		// rank 2 and data 12, and level 1 unlocked.
		Context context = RuntimeEnvironment.getApplication();
		GameEnv.initializeLevelsData(context, 0);
		UIGridItem first = GameEnv.uiLevelItemsController.getItem(0);
		first.setCompleted(true);
		first.setRank(2);
		first.setData(12);
		GameEnv.uiLevelItemsController.getItem(1).setLocked(false);
		GameEnv.uiLevelItemsController.saveItems(context);

		startAtMainMenu(true);
		host.perform("tap mm_play");
		// The tutorial page's text must carry the 12 and 2 stored above.
		assertTrue(host.describe().contains("\"Tutorial\" \"12\" \"2\""));
		host.perform("tap selectWorldNext");
		host.waitFor(500);
		// World 1 is locked here, and with the full version tapping its page leaves
		// ScreenWorldSelection on top.
		assertTrue(host.describe().contains("world_selector_locked selector_world1 ["));
		host.perform("tap viewPagerWorlds");
		assertTrue("a locked world stays shut", host.top() instanceof ScreenWorldSelection);
		host.perform("tap selectWorldBack");
		host.waitFor(500);
		host.perform("tap viewPagerWorlds");

		// Rank 2 shows as two ui_star and one ui_star_empty, the unlocked but unplayed level 1 has
		// three empty stars, and level 2 shows only as locked.
		assertTrue(host.top() instanceof ScreenSelectLevel);
		String grid = host.describe();
		assertTrue(grid, grid.contains("{0: ui_item_completed \"0\" ui_star ui_star ui_star_empty }"
				+ " {1: ui_item \"1\" ui_star_empty ui_star_empty ui_star_empty } {2: ui_item_locked }"));
	}

	@Test
	public void buyScreenOpensTheStorePageAndOnlyNoThanksClosesIt() {
		// In the demo the buy button sends the store intent, and back returns to the menu.
		startAtMainMenu(false);
		host.perform("tap mm_buyFullVersion");
		assertStorePage(host.outside());
		host.perform("back");

		host.perform("tap mm_play");
		host.perform("tap selectWorldNext");
		host.waitFor(500);
		host.perform("tap viewPagerWorlds");
		// In the demo, a locked world opens the buy screen instead of staying shut as in the full
		// version.
		assertTrue("a locked world opens the buy screen", host.top() instanceof ScreenBuyFullVersion);
		// Back leaves the buy screen on top; only fv_no_thanks closes it.
		host.perform("back");
		assertTrue(host.top() instanceof ScreenBuyFullVersion);
		host.perform("tap fv_no_thanks");
		assertTrue(host.top() instanceof ScreenWorldSelection);

		host.perform("tap viewPagerWorlds");
		// fv_go sends the same intent, and after back the world selection is on top again.
		host.perform("tap fv_go");
		assertStorePage(host.outside());
		host.perform("back");
		assertTrue(host.top() instanceof ScreenWorldSelection);
	}

	/**
	 * Expects an ACTION_VIEW intent whose data is the market URI with the app's package id.
	 */
	private static void assertStorePage(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.cyrovan.aeromonkey", intent.getDataString());
	}

	@Test
	public void exitClosesTheMenu() {
		startAtMainMenu(false);
		host.perform("tap mm_exit");
		// top() null means no activity is left, and outside() null means no intent was sent out.
		assertNull("nothing is left under the menu", host.top());
		assertNull(host.outside());
	}
}
