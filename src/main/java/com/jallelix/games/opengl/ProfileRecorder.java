package com.jallelix.games.opengl;

/**
 * Frame timings in milliseconds for the profile dialog, per slot: 0 draw, 1 page flip,
 * 2 simulation, 3 whole frame. The game records none yet, so every reading stays 0.
 */
public class ProfileRecorder
{
	public static final ProfileRecorder sSingleton = new ProfileRecorder();

	private static final int SLOTS = 4;

	private final long[] mTotalTime = new long[SLOTS];
	private final long[] mMinTime = new long[SLOTS];
	private final long[] mMaxTime = new long[SLOTS];
	private final int[] mSamples = new int[SLOTS];

	public void resetAll()
	{
		for (int i = 0; i < SLOTS; i++)
		{
			mTotalTime[i] = 0;
			mMinTime[i] = 0;
			mMaxTime[i] = 0;
			mSamples[i] = 0;
		}
	}

	public long getAverageTime(int slot)
	{
		return mSamples[slot] > 0 ? mTotalTime[slot] / mSamples[slot] : 0;
	}

	public long getMinTime(int slot)
	{
		return mMinTime[slot];
	}

	public long getMaxTime(int slot)
	{
		return mMaxTime[slot];
	}
}
