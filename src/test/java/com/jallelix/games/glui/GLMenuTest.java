package com.jallelix.games.glui;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.input.InputSystem;
import com.jallelix.games.input.SingleTouchFilter;
import com.jallelix.games.objects.DrawableObject;
import com.jallelix.games.objects.FontActor;
import com.jallelix.games.objects.GameWorldTest;
import com.jallelix.games.opengl.RenderSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GLMenuTest
{
	/**
	 * Priorities of the scheduled drawables, space separated, in the order they were scheduled;
	 * only the first test fills it.
	 */
	private final StringBuilder mDrawn = new StringBuilder();

	// A font sheet: frame 0 is a 100x40 button, frame 1 the same pushed 2 down, frame 2 the
	// 10-wide glyph 'A'.
	private static GSprite sheet() throws Exception
	{
		return GameWorldTest.sprite(1, 1, 2, 0, 0, 100, 40, 0, 0, 10, 10, 0, 3, 1, 0, 0, 0, 0, 1, 0, 0, 2, 0, 1, 1,
				0, 0, 0, 0, 1, 'A', 2);
	}

	private static FontActor label(GSprite sheet)
	{
		// The 0,0 position does not last: once the menu lays out the button, the label's rect is
		// checked at a centred place.
		FontActor label = new FontActor(sheet, 0, 0);
		label.setText("A");
		return label;
	}

	// The menu stacks its buttons from its position, each label centred on its button; a finger
	// on the second button pushes it (and its label) until it lifts. Labels draw above buttons.
	@Test
	public void stacksItsButtonsAndAFingerPressesAndReleasesOne() throws Exception
	{
		Env.scrWidth = 480;
		// With both ratios at 1, the touch at 150,120 stays at 150,120 in game space, inside the
		// exit button's 100..200 by 100..140 rect and outside the play button's.
		Env.scaledXRadio = 1;
		Env.scaledYRadio = 1;
		Env.mInputSystem = new InputSystem();
		Env.mRenderSystem = new RenderSystem(10)
			{
				@Override
				public void scheduleForDraw(DrawableObject object)
				{
					mDrawn.append(object.mPriority).append(' ');
				}
			};
		GSprite sheet = sheet();
		GLMenu menu = new GLMenu(2, 10);
		menu.setPos(100, 50);
		// Frames 0 and 1 of the sheet serve as the button's normal and pushed look, as the
		// getFrame checks after press and release show.
		GLDefaultMenuButton play = new GLDefaultMenuButton(GLDefaultMenuButton.MM_BTN_PLAY, sheet, label(sheet), 0, 1, 0, 0);
		FontActor exitLabel = label(sheet);
		GLDefaultMenuButton exit = new GLDefaultMenuButton(GLDefaultMenuButton.MM_BTN_EXIT, sheet, exitLabel, 0, 1, 0, 0);
		// Only the exit button gets a priority; the expected "0 0 6 5" has its label scheduled at
		// 6, one above this 5.
		exit.setDrawPriority(5);
		menu.add(play);
		menu.add(exit);
		menu.invalidate();

		// The expected figures fit 40-high buttons on a 50 step: exit at 50 + 50 = 100, and the
		// menu 2 × 50 = 100 high.
		assertEquals(new Rect2(100, 50, 100, 100), menu.getUpdatedCollitionRect());
		assertEquals(new Rect2(100, 100, 100, 40), exit.getUpdatedCollitionRect());
		// Centred on a 100 x 40 button at 100,100: x = 100 + (100 - 10) / 2 = 145 and y = 100 +
		// (40 - 24) / 2 = 108.
		assertEquals(new Rect2(145, 108, 10, 24), exitLabel.getUpdatedCollitionRect());

		SingleTouchFilter finger = new SingleTouchFilter();
		finger.updateTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 120, 0));
		menu.update(0.016f, null);
		assertEquals(GLButton.STATE_NORMAL, play.getState());
		assertEquals(GLButton.STATE_PRESSED, exit.getState());
		assertEquals(1, exit.getFrame());
		// Pressed, the label moves from 108 to 110, the 2 pixels that frame 1 is pushed down.
		assertEquals(110f, exitLabel.mRealPosition.y, 0.001f);
		assertEquals("0 0 6 5 ", mDrawn.toString());

		// Lifting at the same point releases the button, so its frame and its label's y go back to
		// 0 and 108.
		finger.updateTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 120, 0));
		menu.update(0.016f, null);
		assertEquals(GLButton.STATE_NORMAL, exit.getState());
		assertEquals(0, exit.getFrame());
		assertEquals(108f, exitLabel.mRealPosition.y, 0.001f);
	}

	// A text with a letter the font lacks is not drawn, and leaves the next text to draw.
	@Test
	public void aLetterTheFontLacksLeavesLaterTextsToDraw() throws Exception
	{
		Env.scrWidth = 480;
		// A one-element array, so the lambda can change the count.
		final int[] draws = new int[1];
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glDrawElements"))
						draws[0]++;
					return null;
				});
		GSprite sheet = sheet();
		FontActor lacking = label(sheet);
		lacking.setText("AB");
		// Measuring the text is where the missing 'B' is met, before the second label is drawn.
		lacking.getUpdatedCollitionRect();

		FontActor label = label(sheet);
		// The drawable is updated from its owner and drawn straight away, with no RenderSystem in
		// between.
		label.mDrawableObject.update(label);
		label.mDrawableObject.draw(gl, 1, 1);
		assertEquals(1, draws[0]);
	}
}
