package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameConstants;
import com.cyrovan.aeromonkey.GameEnv;
import com.jallelix.games.core.GSprite;

/**
 * Tall ground walker: it patrols, attacks and is crushed as the spiny does, with the yeti's
 * energy, damage and speed, and the same anims 0-3.
 */
public class YetiEnemyActor extends SpinyEnemyActor {

	public YetiEnemyActor(GSprite sprite, float x, float y) {
		super(sprite, x, y, GameConstants.YETI_ENERGY, GameEnv.difficultyConstants.getYetiDamageAmount(), ENEMY_TYPE_YETI, GameConstants.YETI_PATROL_VEL);
	}
}
