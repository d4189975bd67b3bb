/*
 * Static front for three managers (sound effects, gameplay music and screen music), created by
 * init and dropped by destroy. Every call is ignored, or returns false, before init and after
 * destroy. The game-level calls act on gameplay music and effects, the screen calls act only on
 * screen music, and setMusicEnable switches both music managers.
 */
package com.jallelix.games.sound;

public class SoundSystem {
	/** Gerenciador de efeitos */
	private static SoundFXManager mSoundFXManager;
	/** Gerenciador de musica de fundo no gameplay */
	private static MusicManager mMusicManager;
	/** Gerenciador de musica de fundo para outras telas que não a do gamplay */
	private static MusicManager mScreenMusicManager;
	/**
	 * Gates every call, since the managers are null until init and again after destroy.
	 */
	private static boolean isInitialized = false;

	/**
	 * The music managers start with sound disabled, so setMusicEnable(true) must come before any
	 * music loads or plays.
	 */
	public static void init() {
		mSoundFXManager = new SoundFXManager();
		mMusicManager = new MusicManager();
		mScreenMusicManager = new MusicManager();
		isInitialized = true;
	}

	public static void destroy() {
		if (isInitialized) {
			mSoundFXManager.destroy();
			mMusicManager.destroy();
			mScreenMusicManager.destroy();
			mSoundFXManager = null;
			mMusicManager = null;
			mScreenMusicManager = null;
			isInitialized = false;
		}
	}

	public static void loadScreenMusic(int rawResId) {
		if (isInitialized) {
			mScreenMusicManager.load(rawResId);
		}
	}

	public static void loadMusic(int rawResId) {
		if (isInitialized) {
			mMusicManager.load(rawResId);
		}
	}

	public static void loadSoundFX(int rawResId) {
		if (isInitialized) {
			mSoundFXManager.load(rawResId);
		}
	}

	public static void stopMusic() {
		if (isInitialized) {
			mMusicManager.stopAll();
		}
	}

	public static void stopScreenMusic() {
		if (isInitialized) {
			mScreenMusicManager.stopAll();
		}
	}

	public static void stopSoundFX() {
		if (isInitialized) {
			mSoundFXManager.stopAll();
		}
	}

	/** Para toda reproducao de efeitos de sons e musica de fundo */
	public static void stopGameSoundAndMusic() {
		if (isInitialized) {
			mMusicManager.stopAll();
			mSoundFXManager.stopAll();
		}
	}

	/**
	 * Pauses effects too, but resumeGameSoundAndMusic restarts only gameplay music.
	 */
	public static void pauseGameSoundAndMusic() {
		if (isInitialized) {
			mMusicManager.pauseAll();
			mSoundFXManager.pauseAll();
		}
	}

	public static void resumeGameSoundAndMusic() {
		if (isInitialized) {
			mMusicManager.resumeAll();
		}
	}

	public static void setMusicEnable(boolean bEnable) {
		if (isInitialized) {
			mMusicManager.setSoundEnable(bEnable);
			mScreenMusicManager.setSoundEnable(bEnable);
		}
	}

	public static void setSoundFXEnable(boolean bEnable) {
		if (isInitialized) {
			mSoundFXManager.setSoundEnable(bEnable);
		}
	}

	public static boolean isMusicEnable() {
		return isInitialized ? mMusicManager.getSoundEnabled() : false;
	}

	public static boolean isSoundFxEnable() {
		return isInitialized ? mSoundFXManager.getSoundEnabled() : false;
	}

	/**
	 * Ignored while a gameplay track is current, so pause or stop it first; -1 replays the last
	 * track.
	 */
	public static void playMusic(int rawResId) {
		if (isInitialized) {
			mMusicManager.play(rawResId);
		}
	}

	public static void playScreenMusic(int rawResId) {
		if (isInitialized) {
			mScreenMusicManager.play(rawResId);
		}
	}

	/**
	 * Screen music keeps its own current and previous track, apart from gameplay music.
	 */
	public static void pauseScreenMusic() {
		if (isInitialized) {
			mScreenMusicManager.pauseAll();
		}
	}

	public static void resumeScreenMusic() {
		if (isInitialized) {
			mScreenMusicManager.resumeAll();
		}
	}

	public static void playSndFX(int rawResId, boolean loop) {
		if (isInitialized) {
			mSoundFXManager.play(rawResId, loop);
		}
	}

	/**
	 * Applies to gameplay music only; screen music and effects have their own setters.
	 */
	public static void setGameSoundMusicVolume(float volume) {
		if (isInitialized) {
			mMusicManager.setVolume(volume);
		}
	}
	
	public static void setScreenSoundMusicVolume(float volume) {
		if (isInitialized) {
			mScreenMusicManager.setVolume(volume);
		}
	}
	
	public static void setSoundFXVolume(float volume) {
		if (isInitialized) {
			mSoundFXManager.setVolume(volume);
		}
	}
}
