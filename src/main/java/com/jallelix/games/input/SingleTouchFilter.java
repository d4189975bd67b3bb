/*
 * Feeds touch events to the touch screen as pointer 0 alone: a down or move places it in game
 * units, an up or cancel lifts it.
 */
package com.jallelix.games.input;

import android.view.MotionEvent;

import com.jallelix.games.common.Env;

/**
 * One finger only, pointer 0.
 */
public class SingleTouchFilter extends TouchFilter
{
	@Override
	public void updateTouch(MotionEvent event)
	{
		// Actions of other fingers match no case here, so they are ignored.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				press(0, event, event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Env.mInputSystem.getTouchScreen().release(0);
				break;
		}
	}
}
