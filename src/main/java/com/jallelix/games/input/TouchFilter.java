package com.jallelix.games.input;

import android.view.MotionEvent;

import com.jallelix.games.common.Env;

/**
 * Turns touch events into the pointers of Env.mInputSystem's touch screen. Screen pixels are only
 * scaled into game units: both spaces have y growing downward.
 */
public abstract class TouchFilter
{
	public abstract void updateTouch(MotionEvent event);

	/**
	 * Puts pointer id down (or moves it) at the pixel x, y; times are the event's, in seconds.
	 */
	protected static void press(int pointerId, MotionEvent event, float x, float y)
	{
		Env.mInputSystem.getTouchScreen().press(pointerId, event.getEventTime() * 0.001f,
				x * Env.scaledXRadio, y * Env.scaledYRadio);
	}
}
