/*
 * Plays background music tracks keyed by raw resource id, with one MediaPlayer wrapper per id in
 * the inherited cache. currentMusic is -1 when no track counts as playing, and play does nothing
 * while a track is current, so a new track starts only after pauseAll or stopAll. MUSIC_PREVIOUS
 * replays the track saved in previousMusic. GameMusicPlayer logs MediaPlayer exceptions instead of
 * throwing them and remembers whether pause was called, which is how resumeAll picks the players
 * to restart.
 */
package com.jallelix.games.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.SparseArray;

import com.jallelix.games.common.Env;
import com.jallelix.games.core.GLib;

class MusicManager extends SoundManager {
	private static final String TAG = "MusicManager";
	/**
	 * Same value as the -1 that means no track: with no previous track, play(MUSIC_PREVIOUS)
	 * resolves to -1, equals currentMusic and does nothing.
	 */
	private static final int MUSIC_PREVIOUS = -1;
	private static class GameMusicPlayer {
		private static final String TAG = "GameMusicPlayer";
		/**
		 * Set by pause and cleared by start; stop leaves it unchanged.
		 */
		private boolean isInPause;
		
		private MediaPlayer mPlayer;

		public void setLooping(boolean looping) {
			try {
				mPlayer.setLooping(looping);
			} catch (Exception e) {
				GLib.Error(TAG, "setLooping: ", e);
			}
		}

		public void setVolume(float leftVolume, float rightVolume) {
			try {
				mPlayer.setVolume(leftVolume, rightVolume);
			} catch (Exception e) {
				GLib.Error(TAG, "setVolume: ", e);
			}
		}

		public void release() {
			try {
				mPlayer.release();
			} catch (Exception e) {
				GLib.Error(TAG, "release: ", e);
			}
		}

		public void stop() {
			try {
				mPlayer.stop();
			} catch (Exception e) {
				GLib.Error(TAG, "stop: ", e);
			}
		}

		public boolean isPlaying() {
			boolean isPlaying = false;
			try {
				isPlaying = mPlayer.isPlaying();
			} catch (Exception e) {
				GLib.Error(TAG, "isPlaying: ", e);
			}
			return isPlaying;
		}

		/**
		 * Returns null when MediaPlayer.create can't prepare the resource.
		 */
		public static GameMusicPlayer create(Context ctx, int rawResId) {
			GameMusicPlayer musicPlayer = new GameMusicPlayer();
			musicPlayer.mPlayer = MediaPlayer.create(ctx, rawResId);
			if (musicPlayer.mPlayer == null) {
				musicPlayer = null;
			}
			return musicPlayer;
		}

		public void start() {
			this.isInPause = false;
			try {
				mPlayer.start();
			} catch (Exception e) {
				GLib.Error(TAG, "start: ", e);
			}
		}

		public void pause() {
			try {
				mPlayer.pause();
			} catch (Exception e) {
				GLib.Error(TAG, "pause: ", e);
			}
			this.isInPause = true;
		}

		public boolean isInPause() {
			return this.isInPause;
		}

	}

	private int currentMusic = -1;
	private int previousMusic = -1;

	public MusicManager() {
		currentMusic = -1;
		previousMusic = -1;
		mSoundsCache = new SparseArray();
	}

	/**
	 * New players loop and start at the manager's current volume.
	 */
	protected Object loadSound(int rawResId) {
		GameMusicPlayer mp = GameMusicPlayer.create(
				Env.mAplicationContext, rawResId);
		if (mp != null) {
			mp.setVolume(mVolume, mVolume);
			mp.setLooping(true);
		}
		return mp;
	}

	public void play(int index) {
		play(index, false);
	}

	/**
	 * With reload false, returns whenever a track is current or music is disabled.
	 */
	private void play(int index, boolean reload) {
		// inicia a musica apenas se nao houver nenhuma anterior tocando
		if ((!reload && currentMusic > -1) || !mSoundEnabled) {
			return;
		}

		if (index == MUSIC_PREVIOUS) {
			index = previousMusic;
		}

		if (currentMusic != index) {
			// apenas carrega a nova musica e ajusta os indices
			if (currentMusic != -1) {
				// Reached only with reload set: the current track is paused and becomes the
				// previous one.
				previousMusic = currentMusic;
				pauseAll();
			}
			currentMusic = index;
			// Each play builds a new player and puts it in the cache over any entry for that id,
			// which is released.
			GameMusicPlayer mp = (GameMusicPlayer) loadSound(index);
			// If loading fails, currentMusic still holds the index, so later play calls return
			// early until pauseAll or stopAll runs.
			if (mp != null) {
				GameMusicPlayer old = (GameMusicPlayer) mSoundsCache.get(index);
				if (old != null) {
					old.release();
				}
				mSoundsCache.put(index, mp);
				mp.start();
			}
		}

	}

	/**
	 * Pauses only the players that are playing and clears currentMusic, so the next play may start
	 * another track.
	 */
	@Override
	public void pauseAll() {
		int size = mSoundsCache.size();
		GameMusicPlayer mp;
		for (int i = 0; i < size; i++) {
			mp = (GameMusicPlayer) mSoundsCache.valueAt(i);
			if (mp != null && mp.isPlaying()) {
				mp.pause();
			}
		}
		if (currentMusic != -1) {
			previousMusic = currentMusic;
		}
		currentMusic = -1;
	}

	/**
	 * Restarts every player paused by pause; if several were paused, the last one in ascending key
	 * order ends up current.
	 */
	@Override
	public void resumeAll() {
		int size = mSoundsCache.size();
		GameMusicPlayer mp;
		for (int i = 0; i < size; i++) {
			mp = (GameMusicPlayer) mSoundsCache.valueAt(i);
			if (mp != null && mp.isInPause()) {
				mp.start();
				// The resumed track is current again: play ignores another track, as while one plays.
				currentMusic = mSoundsCache.keyAt(i);
			}
		}
	}

	/**
	 * The track is kept in previousMusic so that play(MUSIC_PREVIOUS) can load it again from its
	 * resource.
	 */
	@Override
	public void stopAll() {
		int size = mSoundsCache.size();
		GameMusicPlayer mp;
		for (int i = 0; i < size; i++) {
			mp = (GameMusicPlayer) mSoundsCache.valueAt(i);
			if (mp != null) {
				if (mp.isPlaying()) {
					mp.stop();
				}
				mp.release();
			}
		}
		// Released players can't play again: the next load or play creates them anew.
		mSoundsCache.clear();
		if (currentMusic != -1) {
			previousMusic = currentMusic;
		}
		currentMusic = -1;
	}

	/**
	 * Stops and releases every cached player, keeping the current track in previousMusic.
	 */
	@Override
	public void destroy() {
		int size = mSoundsCache.size();
		GameMusicPlayer mp;
		for (int i = 0; i < size; i++) {
			mp = (GameMusicPlayer) mSoundsCache.valueAt(i);
			if (mp != null) {
				if (mp.isPlaying()) {
					mp.stop();
				}
				mp.release();
			}
		}
		if (currentMusic != -1) {
			previousMusic = currentMusic;
		}
		currentMusic = -1;
	}

	/**
	 * Stores the volume for players created later and applies it to those already cached.
	 */
	@Override
	public void setVolume(float volume) {
		super.setVolume(volume);
		updateVolume(volume);
	}

	private void updateVolume(float volume) {
		int size = mSoundsCache.size();
		GameMusicPlayer mp;
		for (int i = 0; i < size; i++) {
			mp = (GameMusicPlayer) mSoundsCache.valueAt(i);
			if (mp != null) {
				mp.setVolume(volume, volume);
			}
		}
	}
}
