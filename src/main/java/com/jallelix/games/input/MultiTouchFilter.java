package com.jallelix.games.input;

import android.view.MotionEvent;

import com.jallelix.games.common.Env;

/**
 * Every finger, each under its pointer id. A finger going down or moving refreshes all fingers
 * still down; the last one up, or a cancel, lifts them all.
 */
public class MultiTouchFilter extends TouchFilter
{
	@Override
	public void updateTouch(MotionEvent event)
	{
		InputTouchScreen touchScreen = Env.mInputSystem.getTouchScreen();
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_MOVE:
				for (int i = 0, count = event.getPointerCount(); i < count; i++)
				{
					press(event.getPointerId(i), event, event.getX(i), event.getY(i));
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				touchScreen.release(event.getPointerId(event.getActionIndex()));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchScreen.releaseAll();
				break;
		}
	}
}
