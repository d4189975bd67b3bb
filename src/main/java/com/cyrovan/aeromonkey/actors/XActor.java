package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.GameObjectLayer;
import com.cyrovan.aeromonkey.R;

/**
 * The X marker of the map. The spawner sets its looping animation; the layer keeps it with the
 * clouds.
 */
public class XActor extends BaseActor {

	private static GameObjectLayer sGameLayer;

	public XActor(float x, float y) {
		super(GameEnv.gameWorld.getSpriteFromCache(R.raw.objects_map), x, y);
		setDrawPriority(DrawPriorities.X);

		mType = GameObjectLayer.OBJ_TYPE_X;
		setVelocity(0, 0);
	}

	public static void initialize(GameObjectLayer gameLayer) {
		sGameLayer = gameLayer;
	}
}
