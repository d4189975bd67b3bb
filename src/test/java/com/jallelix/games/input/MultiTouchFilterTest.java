/*
 * Feeds a MultiTouchFilter hand-built multi-pointer MotionEvents and, after each one, updates a
 * GLButton, then checks both the InputSystem's touch screen answers for a region and the order of
 * the button's press, loss and release callbacks. Env.scaledXRadio and scaledYRadio halve pixel
 * coordinates, so 860,580 lands at 430,290, inside the button's 400..460 by 250..310 rect.
 */
package com.jallelix.games.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.glui.GLButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchFilterTest
{
	/**
	 * Names of the button callbacks, in the order they fire.
	 */
	private final StringBuilder mEvents = new StringBuilder();
	private final TouchFilter mFilter = new MultiTouchFilter();

	// A button in the bottom-right corner of a 480x320 game screen.
	private final GLButton mButton = new GLButton(1, null, 0, 0)
		{
			protected void onPressed() { mEvents.append("pressed "); }
			protected void onReleased() { mEvents.append("released "); }
			protected void onLooseFinger() { mEvents.append("lost "); }

			@Override
			public Rect2 getUpdatedCollitionRect()
			{
				// A fixed rect, so hit tests do not depend on the button's own position.
				return new Rect2(400, 250, 60, 60);
			}
		};

	// x, y pixel pairs, one per pointer id from 0 on.
	private void touch(int action, int firstId, float... pixels)
	{
		int count = pixels.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = firstId + i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = pixels[2 * i];
			coords[i].y = pixels[2 * i + 1];
		}
		// Pointer ids come from firstId, so a later event can keep the ids of fingers already
		// down; the button updates after every event to see the new state.
		mFilter.updateTouch(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		mButton.update(0.016f, null);
	}

	@Test
	public void everyFingerDownReachesItsRegionScaledIntoGameSpace()
	{
		Env.mInputSystem = new InputSystem();
		Env.scaledXRadio = 0.5f;
		Env.scaledYRadio = 0.5f;
		Rect2 topLeft = new Rect2(0, 0, 100, 50);
		InputTouchScreen screen = Env.mInputSystem.getTouchScreen();

		touch(MotionEvent.ACTION_DOWN, 0, 860, 580);
		// Pointer index 1 is shifted into the action to mark the second finger as the one going
		// down; its 100,40 halves to 50,20, inside topLeft.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 860, 580, 100, 40);
		assertNotNull(screen.findPointerPressedInRegion(topLeft));
		assertEquals("pressed ", mEvents.toString());

		// The first finger slides off the button and back, then lifts.
		touch(MotionEvent.ACTION_MOVE, 0, 860, 100, 100, 40);
		// The first finger at y 100 halves to 50, above the button, giving "lost"; back at 580 it
		// presses again.
		touch(MotionEvent.ACTION_MOVE, 0, 860, 580, 100, 40);
		// With no index bits, the finger at index 0 lifts, releasing the button, while the second
		// finger still holds topLeft.
		touch(MotionEvent.ACTION_POINTER_UP, 0, 860, 580, 100, 40);
		assertNotNull(screen.findPointerPressedInRegion(topLeft));
		assertEquals("pressed lost pressed released ", mEvents.toString());

		// The remaining finger keeps its id 1 and lifts alone, leaving nothing pressed in topLeft.
		touch(MotionEvent.ACTION_UP, 1, 100, 40);
		assertNull(screen.findPointerPressedInRegion(topLeft));
	}
}
