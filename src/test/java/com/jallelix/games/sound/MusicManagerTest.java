package com.jallelix.games.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.cyrovan.aeromonkey.R;
import com.jallelix.games.common.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicManagerTest
{
	// One track plays at a time: the preloaded player that play replaces is released, a track
	// resumed after a pause stays current so no other starts over it, and after stopAll a track
	// loads anew.
	@Test
	public void oneTrackPlaysAtATimeAndReplacedPlayersAreReleased()
	{
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Env.mAplicationContext = RuntimeEnvironment.getApplication();
		MusicManager music = new MusicManager();
		music.setSoundEnable(true);

		music.load(R.raw.sound_music_splash);
		music.play(R.raw.sound_music_splash);
		assertEquals(State.END, shadowOf(players.get(0)).getState());
		assertTrue(players.get(1).isPlaying());

		music.pauseAll();
		music.resumeAll();
		music.play(R.raw.sound_music_gameplay_1);
		assertEquals(2, players.size());
		assertTrue(players.get(1).isPlaying());

		music.stopAll();
		music.load(R.raw.sound_music_splash);
		assertEquals(3, players.size());
	}
}
