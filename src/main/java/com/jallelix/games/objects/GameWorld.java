package com.jallelix.games.objects;

import android.util.SparseArray;

import com.jallelix.games.common.ByteUtils;
import com.jallelix.games.common.Env;
import com.jallelix.games.common.Utils;
import com.jallelix.games.core.GLib;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.tilemap.BinaryDataObject;
import com.jallelix.games.tilemap.BinaryDataObjectLayer;
import com.jallelix.games.tilemap.BinaryDataTiledLayer;
import com.jallelix.games.tilemap.CameraSystem;
import com.jallelix.games.tilemap.TileMapObject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A game level: its sprites, its list of world objects and the clock. The GL thread loads it
 * (textures, then sprites and objects); the game thread then updates it every frame, drawing each
 * visible object and dropping the dead ones.
 */
public abstract class GameWorld extends BaseObject
{
	private static final String TAG = "GameWorld";

	/** The size the world starts with: the screen size in game units. */
	protected float mWorldWidth;
	protected float mWorldHeight;

	private final SparseArray<GSprite> mSprites = new SparseArray<GSprite>();
	private volatile GameObjectManager mWorldObjects;
	private volatile boolean mLoaded;
	private volatile boolean mPaused;

	/**
	 * The camera, null for a world without one, becomes Env.mCameraSystem.
	 */
	public GameWorld(int scrWidth, int scrHeight, CameraSystem cameraSystem)
	{
		mWorldWidth = scrWidth;
		mWorldHeight = scrHeight;
		Env.mCameraSystem = cameraSystem;
	}

	public abstract void loadGameTextures(GL10 gl);

	/**
	 * Runs before loadGameObjects, which takes the sprites from the cache.
	 */
	protected abstract void loadSprites();

	/**
	 * Returns the world list, which update() then updates and draws in its order.
	 */
	protected abstract GameObjectManager loadGameObjects(GL10 gl);

	/**
	 * Called when the world is destroyed, after the game loop has ended.
	 */
	protected abstract void onDestroy();

	/**
	 * Reads a level file, calling back onTileMapObjectCreated for each tile layer, then
	 * onObjectLayerLoaded, then onObjectLoaded for each object.
	 */
	protected void loadLevel(int levelResId) throws IOException
	{
		// A level file (res/raw) is all int32 little-endian:
		//   int version (1); int widthInTiles W; int heightInTiles H; int tileWidth; int tileHeight;
		//   int tileLayerCount; each tile layer: int layerId; int tile[H * W], row after row from the
		//     top, 0 = empty. Layer id 1 is the collision layer; the layers are drawn in file order.
		//   int objectLayerCount (1); each object layer: int layerId; int objectCount; each object:
		//     int type; int name; int x; int y; int width; int height; int propertyCount;
		//     int property[propertyCount].
		// A tile-aligned object gives the left and bottom edges of its cell, a trigger the top-left
		// corner of its rect; name is a trigger's name, 0 otherwise.
		final InputStream is = new BufferedInputStream(Env.mContext.getResources().openRawResource(levelResId));
		try
		{
			ByteUtils.readInt(is);
			final int width = ByteUtils.readInt(is);
			final int height = ByteUtils.readInt(is);
			final int tileWidth = ByteUtils.readInt(is);
			final int tileHeight = ByteUtils.readInt(is);
			if (Env.mLevelSystem != null)
				Env.mLevelSystem.setTileSize(tileWidth, tileHeight);

			for (int layers = ByteUtils.readInt(is); layers > 0; layers--)
			{
				final int id = ByteUtils.readInt(is);
				final int[] tiles = new int[width * height];
				for (int i = 0; i < tiles.length; i++)
					tiles[i] = ByteUtils.readInt(is);

				final BinaryDataTiledLayer layer = new BinaryDataTiledLayer(id, width, height, tiles);
				onTileMapObjectCreated(new TileMapObject(layer, getTilesetImage(id), tileWidth, tileHeight), layer);
			}

			for (int layers = ByteUtils.readInt(is); layers > 0; layers--)
			{
				final int id = ByteUtils.readInt(is);
				final BinaryDataObjectLayer layer = new BinaryDataObjectLayer(id, ByteUtils.readInt(is));
				onObjectLayerLoaded(layer);
				for (int i = 0; i < layer.objectCount; i++)
				{
					final BinaryDataObject object = new BinaryDataObject();
					object.objectType = ByteUtils.readInt(is);
					object.objectName = ByteUtils.readInt(is);
					object.x = ByteUtils.readInt(is);
					object.y = ByteUtils.readInt(is);
					object.width = ByteUtils.readInt(is);
					object.height = ByteUtils.readInt(is);
					for (int properties = ByteUtils.readInt(is); properties > 0; properties--)
						object.properties.add(ByteUtils.readInt(is));
					onObjectLoaded(object);
				}
			}
		}
		finally
		{
			is.close();
		}
	}

	public abstract void onTileMapObjectCreated(TileMapObject tileMapObject, BinaryDataTiledLayer tilesLayer);

	public abstract void onObjectLayerLoaded(BinaryDataObjectLayer objectsLayer);

	public abstract void onObjectLoaded(BinaryDataObject objData);

	/**
	 * The drawable resource of the tile set a tile layer draws with.
	 */
	public abstract int getTilesetImage(int idLayer);

	/**
	 * Loads a sprite from its raw resource, gives it the already loaded texture and caches it
	 * under the raw resource id.
	 */
	protected void loadAndCacheSprite(int rawResId, int drawableResId)
	{
		GSprite sprite = new GSprite();
		InputStream is = Env.openRawRes(rawResId);
		try
		{
			sprite.load(is);
		}
		catch (IOException e)
		{
			GLib.Error(TAG, "Can't load sprite " + rawResId, e);
			return;
		}
		finally
		{
			try
			{
				is.close();
			}
			catch (IOException e)
			{
			}
		}
		sprite.setTexture(Env.mTextureManager.getTexture(drawableResId));
		mSprites.put(rawResId, sprite);
	}

	public GSprite getSpriteFromCache(int rawResId)
	{
		return mSprites.get(rawResId);
	}

	/**
	 * GL thread: sprites, then the world list. The game thread updates the world only once this
	 * has finished.
	 */
	public void loadWorldObjects(GL10 gl)
	{
		loadSprites();
		GameObjectManager objects = loadGameObjects(gl);
		objects.commitChanges();
		mWorldObjects = objects;
		mLoaded = true;
	}

	protected boolean isGameWorldLoaded()
	{
		return mLoaded;
	}

	/**
	 * Adds an object to the world list from the next frame on.
	 */
	public void spawnGameObject(GameObject object)
	{
		mWorldObjects.addObject(object);
	}

	/**
	 * Advances the game clock, then walks the world list in order: a dead object leaves the list
	 * and gets onDestroy() once; a live one is updated and, when visible, drawn. The camera
	 * follows last, so it sees where its target moved this frame.
	 */
	@Override
	public void update(float timeDelta, BaseObject parent)
	{
		Env.timeSystem.update(timeDelta, this);

		final GameObjectManager objects = mWorldObjects;
		if (objects != null)
		{
			objects.commitChanges();
			for (int i = 0, count = objects.size(); i < count; i++)
			{
				GameObject object = objects.getObjectAt(i);
				if (!object.isAlive())
				{
					objects.markObjectToDelete(object);
					object.onDestroy();
					continue;
				}
				if (object.isUpdateable())
				{
					object.update(timeDelta, this);
				}
				if (object.isVisible())
				{
					Utils.scheduleGameObjectForDraw(object);
				}
			}
			objects.commitChanges();
		}

		final CameraSystem camera = Env.mCameraSystem;
		if (camera != null)
		{
			camera.update(timeDelta);
		}
	}

	public boolean isInPause()
	{
		return mPaused;
	}

	public void pause()
	{
		mPaused = true;
	}

	public void resume()
	{
		mPaused = false;
	}

	/**
	 * The drawing surface changed size. The world keeps its size in game units, which the renderer
	 * scales to the surface, so nothing changes here.
	 */
	public void sizeChanged(GL10 gl, int width, int height)
	{
	}

	/**
	 * A stopped world is no longer updated; it may be called from the game thread itself.
	 */
	public void stop()
	{
		mLoaded = false;
	}

	/**
	 * Game thread, after its loop has ended. Textures and sprites may still be drawn by the GL
	 * thread, so they are only let go, not freed.
	 */
	public void destroyWorld()
	{
		mLoaded = false;
		onDestroy();
		mWorldObjects = null;
		mSprites.clear();
	}
}
