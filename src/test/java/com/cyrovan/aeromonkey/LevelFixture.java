package com.cyrovan.aeromonkey;

import com.cyrovan.aeromonkey.screens.LevelActivity;
import com.jallelix.games.common.Env;
import com.jallelix.games.objects.GameObject;
import com.jallelix.games.tilemap.BinaryDataTiledLayer;
import com.jallelix.games.tilemap.TileMapObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loads a level into a Game on the test thread, as the renderer's onSurfaceCreated does, inside a
 * created but not resumed LevelActivity: its GL thread waits for a resume and its game thread's
 * clock stands still, so neither touches the game. Destroy the activity when done.
 */
public final class LevelFixture
{
	/** A GL that draws nothing */
	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getReturnType() == int.class ? Integer.valueOf(0) : null);

	private LevelFixture()
	{
	}

	public static ActivityController<LevelActivity> createActivity(int world, int level)
	{
		GameEnv.level = new Level();
		GameEnv.level.setWorldNumber(world);
		GameEnv.level.setLevelNumber(level);
		Env.mAplicationContext = RuntimeEnvironment.getApplication();
		return Robolectric.buildActivity(LevelActivity.class).create();
	}

	public static <T extends Game> T load(T game)
	{
		GameEnv.gameWorld = game;
		game.loadGameTextures(GL);
		game.loadWorldObjects(GL);
		return game;
	}

	/**
	 * Hands the game a collision layer of its own, as the loader would.
	 * @param tiles - the tile ids, row after row
	 */
	public static void setCollisionLayer(Game game, int width, int... tiles)
	{
		BinaryDataTiledLayer layer = new BinaryDataTiledLayer(1, width, tiles.length / width, tiles);
		game.onTileMapObjectCreated(new TileMapObject(layer, R.drawable.tiles, 64, 64), layer);
	}

	/** Runs the clock and one object for some seconds, 50 frames a second */
	public static void run(GameObject object, float seconds)
	{
		for (float time = 0; time < seconds; time += 0.02f)
		{
			Env.timeSystem.update(0.02f, null);
			object.update(0.02f, null);
		}
	}
}
