/*
 * Loads a real level of the game through LevelFixture into a Game subclass that logs each loader
 * callback before passing it on, then checks the order of those callbacks and the shared state the
 * load leaves in Env and GameEnv. That state covers the tile map's collision layer being the one
 * the level system holds, the level width, a solid map border, the camera seeing the player and
 * the level's banana total. The activity created for the level is destroyed after each test.
 */
package com.jallelix.games.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyrovan.aeromonkey.Game;
import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.LevelConstants;
import com.cyrovan.aeromonkey.LevelFixture;
import com.cyrovan.aeromonkey.ObjectTypeDefs;
import com.cyrovan.aeromonkey.screens.LevelActivity;
import com.jallelix.games.common.Env;
import com.jallelix.games.tilemap.BinaryDataObject;
import com.jallelix.games.tilemap.BinaryDataObjectLayer;
import com.jallelix.games.tilemap.BinaryDataTiledLayer;
import com.jallelix.games.tilemap.TileMapObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameWorldLoadLevelTest
{
	private ActivityController<LevelActivity> mActivity;

	@After
	public void tearDown()
	{
		mActivity.destroy();
	}

	// Game, noting each loader callback before it handles it
	private static class RecordingGame extends Game
	{
		/**
		 * "T" and the layer id per tile layer, "L" per object layer, "O" per object.
		 */
		final StringBuilder mCalls = new StringBuilder();
		/**
		 * Bananas counted from the object data as it loads, to compare with the total the level
		 * reports.
		 */
		int mBananas;

		RecordingGame()
		{
			super(Env.scrWidth, Env.scrHeight);
		}

		@Override
		public void onTileMapObjectCreated(TileMapObject tileMapObject, BinaryDataTiledLayer tilesLayer)
		{
			mCalls.append("T").append(tilesLayer.getId()).append(' ');
			// Each override records first and then calls super, so Game still builds the level and
			// the log shows the order of the calls.
			super.onTileMapObjectCreated(tileMapObject, tilesLayer);
		}

		@Override
		public void onObjectLayerLoaded(BinaryDataObjectLayer objectsLayer)
		{
			mCalls.append("L ");
			super.onObjectLayerLoaded(objectsLayer);
		}

		@Override
		public void onObjectLoaded(BinaryDataObject objData)
		{
			mCalls.append("O");
			if (objData.objectType == ObjectTypeDefs.OBJECT_TYPE_BANANA)
				mBananas++;
			super.onObjectLoaded(objData);
		}
	}

	@Test
	public void aLevelFileLoadsItsTileLayersThenItsObjectsIntoTheGame()
	{
		mActivity = LevelFixture.createActivity(LevelConstants.WORLD_1, LevelConstants.WORLD_1_LEVEL_2);
		RecordingGame game = LevelFixture.load(new RecordingGame());

		// Every tile layer, the collision layer among them, before the object layer and its objects
		assertTrue(game.mCalls.toString(), game.mCalls.toString().matches("(T\\d+ )*T1 (T\\d+ )*L O+"));
		TileMapObject tileMap = game.getTileMap();
		assertEquals(1, tileMap.getTiledWorld().getId());
		assertSame(tileMap.getTiledWorld(), Env.mLevelSystem.getTiledWorld());
		// The level width is expected to be 64 units per tile column of that layer.
		assertEquals(64 * tileMap.getTiledWorld().getWidth(), Env.mLevelSystem.getLevelWidth(), 0f);
		// The border of the map blocks
		assertTrue(Env.tilemapCollisionSystem.isSolid(0, 1));

		// The objects were spawned: the player, followed by the camera, and every banana counted
		assertTrue(Env.mCameraSystem.isObjectVisible(GameEnv.gameObjectLayer.getPlayer()));
		assertTrue(game.mBananas > 0);
		// The level's own total must match the bananas seen by onObjectLoaded.
		assertEquals(game.mBananas, GameEnv.level.getTotalOfBananasInLevel());
	}
}
