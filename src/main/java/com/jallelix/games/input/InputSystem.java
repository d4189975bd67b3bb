package com.jallelix.games.input;

import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * The input the activity forwards: touches, keys, the trackball and the orientation sensor. The
 * game reads the touch screen; the rest is kept as it arrives.
 */
public class InputSystem
{
	private final InputTouchScreen mTouchScreen = new InputTouchScreen();
	private final InputButton[] mKeys = new InputButton[KeyEvent.getMaxKeyCode() + 1];
	private float mRollX;
	private float mRollY;
	private float mPitch;
	private float mRoll;
	private float mAzimuth;

	public InputSystem()
	{
		for (int i = 0; i < mKeys.length; i++)
		{
			mKeys[i] = new InputButton();
		}
	}

	public InputTouchScreen getTouchScreen()
	{
		return mTouchScreen;
	}

	/**
	 * Trackball movement, added up.
	 */
	public void roll(float x, float y)
	{
		mRollX += x;
		mRollY += y;
	}

	public void setOrientation(float pitch, float roll, float azimuth)
	{
		mPitch = pitch;
		mRoll = roll;
		mAzimuth = azimuth;
	}

	public void keyDown(int keyCode)
	{
		if (keyCode >= 0 && keyCode < mKeys.length)
		{
			mKeys[keyCode].press(SystemClock.uptimeMillis() * 0.001f, 1.0f);
		}
	}

	public void keyUp(int keyCode)
	{
		if (keyCode >= 0 && keyCode < mKeys.length)
		{
			mKeys[keyCode].release();
		}
	}
}
