/*
 * Tests GameWorld and GameObjectManager through stub subclasses: TestWorld hands the world a
 * manager the test fills by hand and ignores every loader callback, and Mover counts its updates
 * and onDestroy calls. The tests check deferred adds and removals in the manager, the order of
 * clock, objects and camera in one world update, destroying dead objects once, sprite caching by
 * raw id, sprite animation over game time, and the colour left after a faded draw. setUp resets
 * the clock, render system and level system in Env, since worlds and actors read these statics.
 * The public sprite helper is shared with other tests.
 */
package com.jallelix.games.objects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyrovan.aeromonkey.R;
import com.jallelix.games.common.Env;
import com.jallelix.games.core.GActor;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.opengl.RenderSystem;
import com.jallelix.games.texture.Texture;
import com.jallelix.games.texture.TextureManager;
import com.jallelix.games.tilemap.BinaryDataObject;
import com.jallelix.games.tilemap.BinaryDataObjectLayer;
import com.jallelix.games.tilemap.BinaryDataTiledLayer;
import com.jallelix.games.tilemap.CameraSystem;
import com.jallelix.games.tilemap.TileMapObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GameWorldTest
{
	private static class TestWorld extends GameWorld
	{
		/**
		 * loadGameObjects returns this manager, so tests add objects to it before calling
		 * loadWorldObjects.
		 */
		final GameObjectManager mObjects = new GameObjectManager(1, null);

		TestWorld(CameraSystem camera)
		{
			// The constructor puts the camera into Env.mCameraSystem, a null one included, as the
			// second test shows.
			super(480, 320, camera);
		}

		public void loadGameTextures(GL10 gl) { }
		protected void loadSprites() { }
		protected GameObjectManager loadGameObjects(GL10 gl) { return mObjects; }
		protected void onDestroy() { }
		public void onTileMapObjectCreated(TileMapObject tileMap, BinaryDataTiledLayer layer) { }
		public void onObjectLayerLoaded(BinaryDataObjectLayer layer) { }
		public void onObjectLoaded(BinaryDataObject object) { }
		public int getTilesetImage(int idLayer) { return 0; }
	}

	// Moves 100 to the right on each update and counts its updates and onDestroy calls.
	private static class Mover extends GameObject
	{
		int mUpdates;
		int mDestroys;

		Mover()
		{
			super(0, 0);
		}

		@Override
		public void update(float timeDelta, BaseObject parent)
		{
			mUpdates++;
			// Moving on every update lets the camera test see where the mover went during that
			// update.
			setPosX(mRealPosition.x + 100);
		}

		@Override
		public void onDestroy()
		{
			mDestroys++;
		}
	}

	@Before
	public void setUp()
	{
		// A new clock per test, so game time starts from zero in each assertion.
		Env.timeSystem = new TimeSystem();
		Env.mRenderSystem = new RenderSystem(10);
		Env.mLevelSystem = null;
	}

	@Test
	public void managerQueuesChangesGrowsAndAppliesRemovalsBeforeAdds()
	{
		GameObjectManager manager = new GameObjectManager(1, null);
		GameObject a = new GameObject(0, 0);
		GameObject b = new GameObject(0, 0);
		GameObject pooled = new GameObject(0, 0);
		manager.addObject(a);
		manager.addObject(b);
		manager.addObject(pooled);
		// Adds stay queued until commitChanges.
		assertEquals(0, manager.size());
		manager.commitChanges();
		assertEquals(3, manager.size());

		manager.markObjectToDelete(a);
		// Marking a twice and marking an object the manager never held must still leave one
		// removal, as the size of 2 shows.
		manager.markObjectToDelete(a);
		manager.markObjectToDelete(new GameObject(0, 0));
		// A pooled actor released and spawned again within one frame.
		manager.markObjectToDelete(pooled);
		// Removed and added in the same frame, pooled stays, and ends after b, since removals are
		// applied before adds.
		manager.addObject(pooled);
		assertEquals(3, manager.size());
		manager.commitChanges();

		assertEquals(2, manager.size());
		assertSame(b, manager.getObjectAt(0));
		assertSame(pooled, manager.getObjectAt(1));
		// Leaving the manager does not mark an object dead.
		assertTrue(a.isAlive());
	}

	@Test
	public void updateRunsTheClockTheObjectsThenTheCameraAndDestroysTheDeadOnce()
	{
		Env.mCameraSystem = new CameraSystem(0, 0);
		new TestWorld(null);
		assertNull(Env.mCameraSystem);

		CameraSystem camera = new CameraSystem(0, 0);
		TestWorld world = new TestWorld(camera);
		assertSame(camera, Env.mCameraSystem);
		Mover mover = new Mover();
		Mover dying = new Mover();
		world.mObjects.addObject(mover);
		world.mObjects.addObject(dying);
		// A null GL is enough here, since TestWorld's loaders ignore it.
		world.loadWorldObjects(null);
		camera.setTarget(mover);

		world.update(0.1f, null);
		// The camera followed where the mover went in this very update.
		assertEquals(100f, camera.getFocusPositionX(), 0.001f);

		dying.setAlive(false);
		// The first update after dying is marked dead destroys it without updating it; the second
		// must neither update nor destroy it again, while mover gets all 3 updates and the clock
		// reaches 3 × 0.1 = 0.3 s.
		world.update(0.1f, null);
		world.update(0.1f, null);
		assertEquals(1, dying.mDestroys);
		assertEquals(1, dying.mUpdates);
		assertFalse(dying.isAlive());
		assertEquals(1, world.mObjects.size());
		assertEquals(3, mover.mUpdates);
		assertEquals(0.3f, Env.timeSystem.getGameTime(), 0.0001f);
	}

	// One 8x8 module; frame 0 shows it at x 0, frame 1 at x 2; animation 0 plays frame 0 for 2
	// and frame 1 for 4 frames of 1/24 s.
	private static GSprite loadSprite() throws Exception
	{
		return sprite(1, 0, 1, 0, 0, 8, 8, 0, 2, 1, 0, 0, 0, 0, 1, 0, 2, 0, 0, 1, 2, 0, 2, 0, 0, 0,
				1, 4, 0, 0, 0);
	}

	/** A sprite loaded by GSprite from these ints, written as little-endian data */
	public static GSprite sprite(int... data) throws Exception
	{
		// The ints become little-endian bytes for GSprite.load; an empty Texture is set, so no GL
		// is needed.
		ByteBuffer bytes = ByteBuffer.allocate(data.length * 4).order(ByteOrder.LITTLE_ENDIAN);
		bytes.asIntBuffer().put(data);
		GSprite sprite = new GSprite();
		sprite.load(new ByteArrayInputStream(bytes.array()));
		sprite.setTexture(new Texture());
		return sprite;
	}

	@Test
	public void spritesAreCachedUnderTheirRawId()
	{
		Env.mAplicationContext = RuntimeEnvironment.getApplication();
		Env.mTextureManager = new TextureManager();
		// The texture is loaded through a no-op GL proxy, so the sprite loaded under the raw id
		// has a texture to go with it.
		Env.mTextureManager.loadTexture((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (proxy, method, args) -> null), R.drawable.enemy_bee);
		TestWorld world = new TestWorld(null)
			{
				@Override
				protected void loadSprites()
				{
					loadAndCacheSprite(R.raw.enemies_bee, R.drawable.enemy_bee);
				}
			};
		world.loadWorldObjects(null);

		assertTrue(world.getSpriteFromCache(R.raw.enemies_bee).getTotalOfAnims() > 0);
		// The cache is keyed by the raw sprite id only, not by the drawable id.
		assertNull(world.getSpriteFromCache(R.drawable.enemy_bee));
	}

	@Test
	public void anActorPlaysItsSpriteAnimationOverGameTime() throws Exception
	{
		TestWorld world = new TestWorld(null);
		GActor actor = new GActor(loadSprite(), 10, 10);
		actor.setAnim(0);
		world.mObjects.addObject(actor);
		world.loadWorldObjects(null);

		StringBuilder frames = new StringBuilder();
		for (int i = 0; i < 8; i++)
		{
			// Each 0.05 s update is a little more than one 1/24 s tick of about 0.0417 s.
			world.update(0.05f, null);
			frames.append(actor.getFrame());
		}
		// Frame 0 is held twice over on the first pass, as GActor starts an animation.
		assertEquals("00011110", frames.toString());
		assertEquals(0.4f, Env.timeSystem.getGameTime(), 0.0001f);

		world.update(0.05f, null);
		world.update(0.05f, null);
		world.update(0.05f, null);
		assertEquals(1, actor.getFrame());
		// x 12 is the actor's 10 plus the offset of 2 at which frame 1 shows its module.
		assertEquals(12f, actor.getUpdatedCollitionRect().x, 0.001f);

		// Set to the frame it is on, the actor stops there
		actor.setFrame(1);
		// -1 reads as no animation playing.
		assertEquals(-1, actor.getAnim());
	}

	// A faded actor with no frame to show still leaves the colour white for the next drawables.
	@Test
	public void aFadedActorWithNothingToShowLeavesTheColourWhite() throws Exception
	{
		// Keeps the arguments of the last glColor4f call.
		final float[] colour = new float[4];
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glColor4f"))
						for (int i = 0; i < 4; i++)
							colour[i] = (Float) args[i];
					return null;
				});
		GActor actor = new GActor(loadSprite(), 10, 10);
		actor.setOpacity(0.5f);
		actor.mDrawableObject.update(actor);
		actor.mDrawableObject.draw(gl, 1, 1);
		// Despite the 0.5 opacity, the last colour set must be opaque white.
		assertArrayEquals(new float[] { 1, 1, 1, 1 }, colour, 0);
	}
}
