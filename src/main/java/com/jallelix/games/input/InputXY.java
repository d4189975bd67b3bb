package com.jallelix.games.input;

/**
 * One pointer: where it is, in game units, whether it is down and when it went down (seconds).
 * Written on the UI thread, read on the game thread.
 */
public class InputXY
{
	private volatile float mX;
	private volatile float mY;
	private volatile float mLastPressedTime;
	private volatile boolean mPressed;

	/**
	 * Moves the pointer; the press time changes only when it was up.
	 */
	void press(float time, float x, float y)
	{
		mX = x;
		mY = y;
		if (!mPressed)
		{
			mLastPressedTime = time;
			mPressed = true;
		}
	}

	void release()
	{
		mPressed = false;
	}

	float getX()
	{
		return mX;
	}

	float getY()
	{
		return mY;
	}

	public boolean getPressed()
	{
		return mPressed;
	}

	public float getLastPressedTime()
	{
		return mLastPressedTime;
	}
}
