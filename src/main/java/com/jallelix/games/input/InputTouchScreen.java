package com.jallelix.games.input;

import com.jallelix.games.collitions.Rect2;

/**
 * The fingers on the screen, one persistent InputXY per pointer id, so a button can keep the one
 * that pressed it and watch it lift.
 */
public class InputTouchScreen
{
	private static final int MAX_TOUCH_POINTS = 5;

	private final InputXY[] mTouchPoints = new InputXY[MAX_TOUCH_POINTS];

	public InputTouchScreen()
	{
		for (int i = 0; i < MAX_TOUCH_POINTS; i++)
		{
			mTouchPoints[i] = new InputXY();
		}
	}

	/**
	 * Pointer ids past the supported count are ignored.
	 */
	void press(int pointerId, float time, float x, float y)
	{
		if (pointerId < MAX_TOUCH_POINTS)
		{
			mTouchPoints[pointerId].press(time, x, y);
		}
	}

	void release(int pointerId)
	{
		if (pointerId < MAX_TOUCH_POINTS)
		{
			mTouchPoints[pointerId].release();
		}
	}

	void releaseAll()
	{
		for (int i = 0; i < MAX_TOUCH_POINTS; i++)
		{
			mTouchPoints[i].release();
		}
	}

	/**
	 * The first finger down inside the region (game units, y down), or null.
	 */
	public InputXY findPointerPressedInRegion(Rect2 region)
	{
		for (int i = 0; i < MAX_TOUCH_POINTS; i++)
		{
			InputXY pointer = mTouchPoints[i];
			if (pointer.getPressed() && region.contains(pointer.getX(), pointer.getY()))
			{
				return pointer;
			}
		}
		return null;
	}
}
