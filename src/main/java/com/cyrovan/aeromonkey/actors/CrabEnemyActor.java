/*
 * Defines a destroyable crab enemy that walks under gravity, turns at walls, and stops to face and
 * attack the MC. A crushing MC hurts the crab instead of being attacked. When energy runs out,
 * EnemyActor calls onDestroying, which spawns an explosion and completes destruction immediately.
 * onDestroyed then removes the crab from the game object layer.
 */
package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameConstants;
import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.GameObjectLayer;
import com.jallelix.games.common.Utils;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.objects.DynamicGameObject;
import com.jallelix.games.objects.GameObject;

import java.util.Random;

public class CrabEnemyActor extends EnemyActor {

	public CrabEnemyActor(GSprite sprite, float x, float y) {
		super(sprite, x, y, GameConstants.CRAB_ENERGY, GameEnv.difficultyConstants.getCrabDamageAmount(), ENEMY_TYPE_CRAB);
		setVelocity(GameConstants.CRAB_PATROL_VEL, 0);
		patrol();
		enableGravity(true);
		setTouchGroundOffset(0);

		int max = getSprite().getModuleMappingsCount();
		// Picks a value from -1 to max-1; for example, with max 3 the mapping is -1, 0, 1 or 2.
		int moduleMapping = new Random().nextInt(max + 1) - 1;
		setModuleMapping(moduleMapping);
	}

	@Override
	protected void attack(DynamicGameObject anotherObject) {
		super.attack(anotherObject);
		// Quedarse quieto y atacando
		Utils.setFacingDirXLookingObject(this, anotherObject);

		// Animations 2 and 3 are the right- and left-facing attacks, played once; isAttacking
		// checks these same two numbers.
		if (isLookingToRight())
			setAnim(2, 1);
		else
			setAnim(3, 1);

		// Stopping keeps the crab in place until the attack animation ends and the base update
		// sends it back to patrol.
		setVelocity(0, 0);
	}

	@Override
	protected void patrol() {
		super.patrol();

		// Facing decides both the walk animation and the sign of the patrol speed, so switchDirX
		// followed by patrol reverses the crab.
		if (isLookingToRight()) {
			setAnim(0);
			setVelocity(GameConstants.CRAB_PATROL_VEL, 0);
		} else {
			setAnim(1);
			setVelocity(-GameConstants.CRAB_PATROL_VEL, 0);
		}
	}

	@Override
	public void onCollition(GameObject anotherObjRef, boolean objectWasNotified) {
		if (anotherObjRef.getType() == GameObjectLayer.OBJ_TYPE_MC) {
			// The MC is assumed to be an MCActor. A crushing MC hurts the crab, so the crab does
			// not attack it.
			if (((MCActor) anotherObjRef).isCrushing())
				hurt(GameEnv.difficultyConstants.getMCCharacterDamageAmount(mEnemyType));
			else
				super.onCollition(anotherObjRef, objectWasNotified);
		} else
			super.onCollition(anotherObjRef, objectWasNotified);
	}

	@Override
	protected void onDestroying() {
		// destroyed() is called at once, so the crab spends no frames in the destroying state.
		GameEnv.gameObjectLayer.spawnEnemyExplosion(this);
		destroyed();
	}

	@Override
	protected void onDestroyed() {
		GameEnv.gameObjectLayer.destroyGameObject(this);
		super.onDestroyed();
	}
	
	@Override
	public boolean isDestroyable() { return true; }

	@Override
	protected boolean isAttacking() {
		return (getAnim() == 3 || getAnim() == 2) && !isAnimOver();
	}

	@Override
	public void onTileCollition(int direction) {
		// Girarme
		if ((mVelocity.x < 0 && direction == DIR_LEFT)	|| (mVelocity.x > 0 && direction == DIR_RIGHT)) {
			switchDirX();
			patrol();
		} // else ignorar colisiones con pared de arriba y abajo
	}
}
