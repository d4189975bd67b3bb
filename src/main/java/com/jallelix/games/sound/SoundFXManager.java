package com.jallelix.games.sound;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import com.jallelix.games.common.Env;

/**
 * Short sound effects on a SoundPool. The cache maps each raw resource id to its SoundPool sound
 * id; the streams started last are kept so they can be paused and stopped.
 */
class SoundFXManager extends SoundManager {
	private static final int MAX_STREAMS = 8;

	private final SoundPool mSoundPool;
	/** Stream ids of the last MAX_STREAMS plays, 0 for an empty slot. */
	private final int[] mStreams = new int[MAX_STREAMS];
	private int mNextStream;

	public SoundFXManager() {
		mSoundsCache = new SparseArray();
		mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * Returns the sound id, or null when the pool could not load it (0).
	 */
	@Override
	protected Object loadSound(int rawResId) {
		int soundId = mSoundPool.load(Env.mAplicationContext, rawResId, 1);
		return soundId != 0 ? Integer.valueOf(soundId) : null;
	}

	/**
	 * Plays a loaded effect at the current volume, once or looping. Does nothing while disabled or
	 * when the effect was never loaded.
	 */
	public synchronized void play(int rawResId, boolean loop) {
		Integer soundId = (Integer) mSoundsCache.get(rawResId);
		if (!mSoundEnabled || soundId == null) {
			return;
		}
		int streamId = mSoundPool.play(soundId, mVolume, mVolume, 1, loop ? -1 : 0, 1f);
		if (streamId != 0) {
			mStreams[mNextStream] = streamId;
			mNextStream = (mNextStream + 1) % MAX_STREAMS;
		}
	}

	@Override
	public synchronized void pauseAll() {
		for (int streamId : mStreams) {
			if (streamId != 0) {
				mSoundPool.pause(streamId);
			}
		}
	}

	@Override
	public synchronized void resumeAll() {
		for (int streamId : mStreams) {
			if (streamId != 0) {
				mSoundPool.resume(streamId);
			}
		}
	}

	@Override
	public synchronized void stopAll() {
		for (int i = 0; i < MAX_STREAMS; i++) {
			if (mStreams[i] != 0) {
				mSoundPool.stop(mStreams[i]);
				mStreams[i] = 0;
			}
		}
	}

	@Override
	public synchronized void destroy() {
		stopAll();
		mSoundPool.release();
	}
}
