package com.jallelix.games.objects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;

import com.cyrovan.aeromonkey.R;
import com.jallelix.games.common.Env;
import com.jallelix.games.common.Utils;
import com.jallelix.games.glui.GLScreen;
import com.jallelix.games.opengl.GameRenderer;
import com.jallelix.games.opengl.RenderSystem;
import com.jallelix.games.texture.TextureManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class ScreenFadesTest
{
	// Each drawn quad in GL space (y up): min x, min y, max x, max y, u1, v1, u2, v2, alpha
	private final List<float[]> mQuads = new ArrayList<float[]>();
	private FloatBuffer mVertices;
	private int mStride;
	private float mAlpha;

	private final GL10 mGl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("glVertexPointer"))
				{
					mStride = (Integer) args[2] / 4;
					mVertices = (FloatBuffer) args[3];
				}
				else if (method.getName().equals("glColor4f"))
					mAlpha = (Float) args[3];
				else if (method.getName().equals("glDrawElements"))
				{
					float[] q = { 1e9f, 1e9f, -1e9f, -1e9f, 1e9f, 1e9f, -1e9f, -1e9f, mAlpha };
					for (int v = 0; v < (Integer) args[1] / 6 * 4; v++)
						for (int k = 0, i = 0; k < mStride; k++, i = k < 2 ? k : k + 2)
						{
							q[i] = Math.min(q[i], mVertices.get(v * mStride + k));
							q[i + 2] = Math.max(q[i + 2], mVertices.get(v * mStride + k));
						}
					mQuads.add(q);
				}
				return null;
			});

	private final GameRenderer mRenderer = new GameRenderer(null, null, 480, 320);

	private void drawFrame(GameObject object)
	{
		mQuads.clear();
		Utils.scheduleGameObjectForDraw(object);
		Env.mRenderSystem.swap(mRenderer, 0, 0);
		mRenderer.onDrawFrame(mGl);
	}

	@Before
	public void setUp()
	{
		Env.scrWidth = 480;
		Env.scrHeight = 320;
		Env.mCameraSystem = null;
		Env.mRenderSystem = new RenderSystem(4);
		Env.mAplicationContext = RuntimeEnvironment.getApplication();
		Env.mTextureManager = new TextureManager();
	}

	// A screen fades in at a 60 frames a second step and ends exactly opaque when its time is up.
	@Test
	public void aScreenFadesInOverItsSeconds()
	{
		GLScreen screen = new GLScreen()
			{
				public void load(GL10 gl) { }
				public void destroy(GL10 gl) { }
			};
		screen.setOpacity(0);
		screen.startAnim(GLScreen.ANIM_FADE_IN, 0.5f);
		for (int i = 0; i < 15; i++)
			screen.update(1 / 60f, null);
		assertEquals(0.5f, screen.mOpacity, 0.0001f);
		for (int i = 0; i < 16; i++)
			screen.update(1 / 60f, null);
		assertEquals(1f, screen.mOpacity, 0f);
		assertEquals(GLScreen.ANIM_NONE, screen.getCurrentAnim());
	}

	// A mask above the screen centre: the black bands leave a hole exactly where its texture goes;
	// over its time the hole grows and the opacity moves to the end value, then it hides.
	@Test
	public void aMaskOpensItsHoleAroundItsPointOverTime()
	{
		Env.mTextureManager.loadTexture(mGl, R.drawable.circle_mask);
		FadeInOutMaskActor mask = new FadeInOutMaskActor(240, 100, 50, 2, false, R.drawable.circle_mask, Color.BLACK, 1, 0.25f);
		drawFrame(mask);
		assertEquals(5, mQuads.size());
		float[] hole = mQuads.get(4);
		assertArrayEquals(new float[] { 190, 170, 290, 270 }, new float[] { hole[0], hole[1], hole[2], hole[3] }, 0.001f);
		for (float[] band : mQuads.subList(0, 4))
			assertFalse(band[0] < hole[2] && hole[0] < band[2] && band[1] < hole[3] && hole[1] < band[3]);

		for (int i = 0; i < 4; i++)
			mask.update(0.25f, null);
		drawFrame(mask);
		// 50 + (480 - 50) / 2 a second; 1 - 0.75 / 2 a second
		assertEquals(530f, mQuads.get(4)[2] - mQuads.get(4)[0], 0.001f);
		assertEquals(0.625f, mQuads.get(4)[8], 0.0001f);
		for (int i = 0; i < 5; i++)
			mask.update(0.25f, null);
		assertFalse(mask.isVisible());
	}

	// A background wider than the screen shows the middle of its texture over the whole screen.
	@Test
	public void aBackgroundDrawsTheCentreOfAWideTexture()
	{
		BackgroundObject background = new BackgroundObject(Env.mTextureManager.loadTexture(mGl, R.drawable.level1_bg), 480, 320);
		drawFrame(background);
		assertEquals(1, mQuads.size());
		assertArrayEquals(new float[] { 0, 0, 480, 320, 16 / 512f, 0, 496 / 512f, 320 / 512f },
				Arrays.copyOf(mQuads.get(0), 8), 0.0001f);
	}
}
