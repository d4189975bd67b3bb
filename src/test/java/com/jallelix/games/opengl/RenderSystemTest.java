package com.jallelix.games.opengl;

import static org.junit.Assert.assertEquals;

import com.jallelix.games.common.Env;
import com.jallelix.games.objects.DrawableObject;
import com.jallelix.games.objects.GameObject;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class RenderSystemTest
{
	private final List<String> mDrawn = new ArrayList<String>();
	private final GL10 mGL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	private DrawableObject drawable(final String name, int priority)
	{
		DrawableObject drawable = new DrawableObject()
			{
				public void update(GameObject owner)
				{
				}

				public void draw(GL10 gl, float scaleX, float scaleY)
				{
					mDrawn.add(name);
				}
			};
		drawable.mPriority = priority;
		return drawable;
	}

	// The renderer draws what the game thread handed over last, lowest priority first; equal
	// priorities keep their scheduling order, and drawables past the capacity are left out.
	@Test
	public void drawsTheHandedQueueInStableAscendingPriority()
	{
		Env.mCameraSystem = null;
		Env.scrHeight = 320;
		RenderSystem renderSystem = new RenderSystem(5);
		GameRenderer renderer = new GameRenderer(null, null, 480, 320);

		renderSystem.scheduleForDraw(drawable("dialog box", 900003));
		renderSystem.scheduleForDraw(drawable("player", 10006));
		renderSystem.scheduleForDraw(drawable("dialog text", 900003));
		renderSystem.scheduleForDraw(drawable("background", 0));
		renderSystem.scheduleForDraw(drawable("dialog button", 900003));
		renderSystem.scheduleForDraw(drawable("overflow", 1));
		renderSystem.swap(renderer, 0, 0);
		// Next frame's drawables go to the other queue, not into the one being drawn.
		renderSystem.scheduleForDraw(drawable("next frame", 5));

		renderer.onDrawFrame(mGL);
		assertEquals("[background, player, dialog box, dialog text, dialog button]", mDrawn.toString());

		mDrawn.clear();
		renderSystem.swap(renderer, 0, 0);
		renderer.onDrawFrame(mGL);
		assertEquals("[next frame]", mDrawn.toString());
	}
}
