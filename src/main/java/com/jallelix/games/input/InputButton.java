package com.jallelix.games.input;

/**
 * A button's state: pressed or not, when it was pressed and how hard (0..1).
 */
public class InputButton
{
	private boolean mPressed;
	private float mLastPressedTime;
	private float mMagnitude;

	public void press(float time, float magnitude)
	{
		mPressed = true;
		mLastPressedTime = time;
		mMagnitude = magnitude;
	}

	public void release()
	{
		mPressed = false;
	}

	public boolean getPressed()
	{
		return mPressed;
	}

	public float getLastPressedTime()
	{
		return mLastPressedTime;
	}

	public float getMagnitude()
	{
		return mMagnitude;
	}

	public void reset()
	{
		mPressed = false;
		mLastPressedTime = 0.0f;
		mMagnitude = 0.0f;
	}
}
