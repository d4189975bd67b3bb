/*
 * Base for the sound managers: it keeps an enabled flag, a volume and a cache from raw resource id
 * to whatever the subclass's loadSound builds. Subclasses must create mSoundsCache, which load
 * uses.
 */
package com.jallelix.games.sound;

import android.util.SparseArray;

import com.jallelix.games.common.Env;

abstract class SoundManager {
	
	/**
	 * False by default, so load does nothing until setSoundEnable(true).
	 */
	protected boolean mSoundEnabled;
	protected float mVolume = 1.0f;

	protected SparseArray mSoundsCache;

	public SoundManager() {
	}

	/**
	 * A null result is not cached, so a later load for the same id tries again.
	 */
	public final void load(int rawResId) {
		if (!mSoundEnabled || mSoundsCache.indexOfKey(rawResId) >= 0
				|| Env.mAplicationContext == null) {
			return;
		}
		Object obj = loadSound(rawResId);
		if (obj != null) {
			mSoundsCache.put(rawResId, obj);
		}
	}

	protected abstract Object loadSound(int rawResId);

	final void setSoundEnable(boolean soundEnable) {
		mSoundEnabled = soundEnable;
	}
	
	public final boolean getSoundEnabled() {
		return mSoundEnabled;
	}

	public void setVolume(float volume) {
		mVolume = volume;
	}
	
	public float getVolume() {
		return mVolume;
	}

	public abstract void pauseAll();

	public abstract void resumeAll();

	public abstract void stopAll();

	public abstract void destroy();
}
