/*
 * Defines a cactus enemy with unlimited energy that loops its first animation under gravity and
 * always reports itself as attacking.
 */
package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameEnv;
import com.jallelix.games.core.GSprite;

public class CactusEnemyActor extends EnemyActor {
	private final static String TAG = "CactusActor";

	public CactusEnemyActor(GSprite sprite, float x, float y) {
		// Energy of Integer.MAX_VALUE makes EnemyActor record that this enemy cannot die.
		super(sprite, x, y, Integer.MAX_VALUE, GameEnv.difficultyConstants.getCactusDamageAmount(), ENEMY_TYPE_CACTUS);
		setBoundsOffsetInPercent(0.15f, 0.15f, 0.15f, 0);
		patrol();
		enableGravity(true);
		setTouchGroundOffset(0);
	}

	@Override
	protected void patrol() {
		setAnim(0, ANIM_INFINITE_LOOP);
		super.patrol();
	}
	
	@Override
	protected boolean isAttacking() {
		// Always attacking means EnemyActor never counts down the patrol-direction timer for a
		// cactus.
		return true;
	}
}
