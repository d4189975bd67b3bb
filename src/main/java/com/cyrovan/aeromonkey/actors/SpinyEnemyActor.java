package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameConstants;
import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.GameObjectLayer;
import com.jallelix.games.common.Utils;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.objects.DynamicGameObject;
import com.jallelix.games.objects.GameObject;

/**
 * Ground walker that patrols left and right, turns at walls, stops to attack the monkey and is
 * hurt by its crush. Anims: 0 patrol right, 1 patrol left, 2 attack right and 3 attack left, the
 * attacks played once.
 */
public class SpinyEnemyActor extends EnemyActor {

	private final float mPatrolVel;

	public SpinyEnemyActor(GSprite sprite, float x, float y) {
		this(sprite, x, y, GameConstants.SPINY_ENERGY, GameEnv.difficultyConstants.getSpinyDamageAmount(), ENEMY_TYPE_SPINY, GameConstants.SPINY_PATROL_VEL);
	}

	/**
	 * For the other ground walkers, which differ from the spiny only in these numbers.
	 */
	protected SpinyEnemyActor(GSprite sprite, float x, float y, int energy, int damageAmount, int enemyType, float patrolVel) {
		super(sprite, x, y, energy, damageAmount, enemyType);
		mPatrolVel = patrolVel;
		setVelocity(patrolVel, 0);
		patrol();
		enableGravity(true);
		setTouchGroundOffset(0);
	}

	@Override
	protected void attack(DynamicGameObject anotherObject) {
		super.attack(anotherObject);
		Utils.setFacingDirXLookingObject(this, anotherObject);

		if (isLookingToRight())
			setAnim(2, 1);
		else
			setAnim(3, 1);

		// Stands still while the attack animation plays.
		setVelocity(0, 0);
	}

	@Override
	protected void patrol() {
		super.patrol();

		if (isLookingToRight()) {
			setAnim(0);
			setVelocity(mPatrolVel, 0);
		} else {
			setAnim(1);
			setVelocity(-mPatrolVel, 0);
		}
	}

	@Override
	public void onCollition(GameObject anotherObjRef, boolean objectWasNotified) {
		// The monkey's crush hurts the walker, which then does not attack.
		if (anotherObjRef.getType() == GameObjectLayer.OBJ_TYPE_MC && ((MCActor) anotherObjRef).isCrushing())
			hurt(GameEnv.difficultyConstants.getMCCharacterDamageAmount(mEnemyType));
		else
			super.onCollition(anotherObjRef, objectWasNotified);
	}

	@Override
	protected void onDestroying() {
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
		return (getAnim() == 2 || getAnim() == 3) && !isAnimOver();
	}

	@Override
	public void onTileCollition(int direction) {
		// Turns only when walking into the wall; floor and ceiling contacts are ignored.
		if ((mVelocity.x < 0 && direction == DIR_LEFT) || (mVelocity.x > 0 && direction == DIR_RIGHT)) {
			switchDirX();
			patrol();
		}
	}
}
