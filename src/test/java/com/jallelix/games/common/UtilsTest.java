/*
 * A stub RenderSystem appends the priority of each scheduled drawable to mDrawn, and test boxes
 * copy their owner's draw priority into their drawable on update. The same two boxes are scheduled
 * first as children of a GameObject and then through a GameObjectManager, to compare which ones
 * are drawn. isInScreen and clampInScreen are then checked against a 480 x 320 screen.
 */
package com.jallelix.games.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallelix.games.objects.DrawableObject;
import com.jallelix.games.objects.GameObject;
import com.jallelix.games.objects.GameObjectManager;
import com.jallelix.games.opengl.RenderSystem;

import org.junit.Test;

import javax.microedition.khronos.opengles.GL10;

public class UtilsTest
{
	/**
	 * Priorities reported by each scheduled draw, space separated, in call order.
	 */
	private final StringBuilder mDrawn = new StringBuilder();

	// A 20 x 20 box whose drawable reports its draw priority when scheduled.
	private static GameObject box(float x, float y, int priority)
	{
		GameObject box = new GameObject(x, y);
		box.setCollitionRect(20, 20);
		box.setDrawPriority(priority);
		box.mDrawableObject = new DrawableObject()
			{
				public void update(GameObject owner)
				{
					// Copying the priority at update time is what lets the recorder tell the boxes
					// apart.
					mPriority = owner.getDrawPriority();
				}

				public void draw(GL10 gl, float scaleX, float scaleY)
				{
				}
			};
		return box;
	}

	// A child list is scheduled whole, a game object list only where visible; on screen means
	// overlapping it, not touching its edge; clamping pulls an object back inside.
	@Test
	public void schedulesListsAndKeepsObjectsOnScreen()
	{
		Env.scrWidth = 480;
		Env.scrHeight = 320;
		Env.mRenderSystem = new RenderSystem(10)
			{
				@Override
				public void scheduleForDraw(DrawableObject object)
				{
					mDrawn.append(object.mPriority).append(' ');
				}
			};
		// partly spans x 470 to 490, past the right edge at 480; hidden is inside the screen but
		// set invisible.
		GameObject partly = box(470, 100, 1);
		GameObject hidden = box(100, 100, 2);
		hidden.setIsVisible(false);
		GameObject owner = new GameObject(2, 0, 0);
		owner.add(partly);
		owner.add(hidden);
		// Additions are committed before scheduling so they are part of the lists that get drawn.
		owner.commitUpdates();
		Utils.scheduleObjectsManagerForDraw(owner);
		GameObjectManager list = new GameObjectManager(2, null);
		list.addObject(partly);
		list.addObject(hidden);
		list.commitChanges();
		Utils.scheduleGameObjectListForDraw(list);
		// "1 2" comes from the child list, which includes hidden, and "1" from the manager, which
		// skips it.
		assertEquals("1 2 1 ", mDrawn.toString());

		assertTrue(Utils.isInScreen(partly));
		// A box starting at 480 only touches the edge, and an object without a collision rect is
		// not on screen.
		assertFalse(Utils.isInScreen(box(480, 100, 0)));
		assertFalse(Utils.isInScreen(new GameObject(100, 100)));
		Utils.clampInScreen(partly, true, true);
		// 480 - 20 = 460 brings the right edge back to the screen edge; y stays at 100 because it
		// was already inside.
		assertEquals(460f, partly.mRealPosition.x, 0f);
		assertEquals(100f, partly.mRealPosition.y, 0f);
	}
}
