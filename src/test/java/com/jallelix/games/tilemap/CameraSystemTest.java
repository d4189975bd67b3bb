/*
 * Drives CameraSystem through RenderSystem and GameRenderer as one frame at a time, with a GL
 * proxy that counts drawn tiles and a drawable that records where the renderer puts a world point.
 * A 1280 x 640 level is built, the camera is made to follow a target, and the test checks that the
 * target stays centred, that the camera follows after some slack, that the view stops at the level
 * edges, and which objects count as visible or near.
 */
package com.jallelix.games.tilemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrovan.aeromonkey.R;
import com.jallelix.games.common.Env;
import com.jallelix.games.objects.DrawableObject;
import com.jallelix.games.objects.GameObject;
import com.jallelix.games.opengl.GameRenderer;
import com.jallelix.games.opengl.RenderSystem;
import com.jallelix.games.texture.TextureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class CameraSystemTest
{
	private int mDrawnTiles;

	// Counts the tiles drawn: six indices a tile
	private final GL10 mGl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				if (method.getName().equals("glDrawElements"))
					mDrawnTiles += (Integer) args[1] / 6;
				return null;
			});

	// Where on screen (y down) the renderer puts a world point
	private static class Marker extends DrawableObject
	{
		float mScreenX, mScreenY;

		Marker(float x, float y)
		{
			mX = x;
			mY = y;
			// Camera-relative, so the renderer moves mX and mY by the camera before draw reads
			// them.
			mCameraRelative = true;
		}

		public void update(GameObject owner) { }

		public void draw(GL10 gl, float scaleX, float scaleY)
		{
			mScreenX = mX;
			// Renderer y grows upward: world-relative 160 becomes 320 - 160 = 160 from the top.
			mScreenY = Env.scrHeight - mY;
		}
	}

	// One frame as the game thread hands it to the renderer
	private void drawFrame(CameraSystem camera, DrawableObject... drawables)
	{
		for (DrawableObject drawable : drawables)
			Env.mRenderSystem.scheduleForDraw(drawable);
		// A renderer of the screen's size for each frame; swap hands it the scheduled drawables
		// with the camera's focus.
		GameRenderer renderer = new GameRenderer(null, null, Env.scrWidth, Env.scrHeight);
		Env.mRenderSystem.swap(renderer, camera.getFocusPositionX(), camera.getFocusPositionYInverted());
		renderer.onDrawFrame(mGl);
	}

	private static GameObject box(float x, float y)
	{
		GameObject box = new GameObject(x, y);
		box.setCollitionRect(10, 10);
		return box;
	}

	@Test
	public void theTargetStaysAtTheScreenCentreAndWhatIsOnScreenIsDrawn()
	{
		Env.scrWidth = 480;
		Env.scrHeight = 320;
		Env.mRenderSystem = new RenderSystem(10);
		Env.mAplicationContext = RuntimeEnvironment.getApplication();
		Env.mTextureManager = new TextureManager();
		Env.mTextureManager.loadTexture(mGl, R.drawable.tiles);
		Env.mBufferLibrary = new BufferLibrary();
		// A level of 20 x 10 tiles, 1280 x 640
		int[] tiles = new int[20 * 10];
		Arrays.fill(tiles, 1);
		BinaryDataTiledLayer layer = new BinaryDataTiledLayer(1, 20, 10, tiles);
		Env.mLevelSystem = new LevelSystem();
		Env.mLevelSystem.setTiledWorld(layer);
		// 64 x 64 tiles: 20 x 64 = 1280 wide, 10 x 64 = 640 high.
		TileMapObject tileMap = new TileMapObject(layer, R.drawable.tiles, 64, 64);
		Env.mBufferLibrary.generateHardwareBuffers(mGl);

		GameObject target = new GameObject(600, 300);
		target.setCollitionRect(32, 32);
		CameraSystem camera = new CameraSystem(20f, 20f);
		Env.mCameraSystem = camera;
		camera.setTarget(target);
		// The target's 32 x 32 rectangle at 600, 300 has its centre at 616, 316, which must land
		// at 480 / 2, 320 / 2.
		Marker centre = new Marker(616, 316);
		drawFrame(camera, centre);
		assertEquals(240f, centre.mScreenX, 0.001f);
		assertEquals(160f, centre.mScreenY, 0.001f);

		// The camera lets the target stray by the follow distance, then follows it
		target.setPos(650, 300);
		// The target moves 50 to the right. The camera trails by the follow distance of 20, so the
		// centre 666 lands 20 right of 240, at 260.
		camera.update(0.02f);
		Marker moved = new Marker(666, 316);
		drawFrame(camera, moved);
		assertEquals(260f, moved.mScreenX, 0.001f);
		assertEquals(160f, moved.mScreenY, 0.001f);

		// Near the bottom-right corner the view stops at the level edges: 1280 - 480, 640 - 320
		target.setPos(1200, 600);
		camera.update(0.02f);
		assertEquals(800f, camera.getBounds().x, 0.001f);
		assertEquals(320f, camera.getBounds().y, 0.001f);
		// The view spans columns 12.5 to 20 and rows 5 to 10: 8 x 5 tiles
		tileMap.mDrawableObject.update(tileMap);
		drawFrame(camera, tileMap.mDrawableObject);
		assertEquals(40, mDrawnTiles);

		// 1000, 400 lies inside the view, which spans 800 to 1280 by 320 to 640.
		assertTrue(camera.isObjectVisible(box(1000, 400)));
		GameObject beyondRightEdge = box(1300, 400);
		// At 1300 the box is past the 1280 edge: not visible, yet within the 2.5 factor of near,
		// while 3000 is not.
		assertFalse(camera.isObjectVisible(beyondRightEdge));
		assertTrue(camera.isObjectNearOfCamera(beyondRightEdge, 2.5f));
		assertFalse(camera.isObjectNearOfCamera(box(3000, 400), 2.5f));
	}
}
