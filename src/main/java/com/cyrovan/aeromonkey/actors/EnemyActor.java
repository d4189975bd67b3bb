/*
 * Provides the shared enemy state machine: patrolling, attacking, destroying and destroyed. update
 * counts down the patrol-direction timer while the enemy is not attacking, flips direction on the
 * moving axes when it expires, and ticks the attack cooldown and invulnerability blink. It calls
 * setDestroying once energy or lifetime reaches zero. onCollition starts attacks on the MC,
 * shortens lifetime after explosions, and turns the enemy at stones and closed doors. Reaching the
 * destroyed state requires a subclass to call destroyed(), which awards the score and notifies the
 * level.
 */
package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameConstants;
import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.GameObjectLayer;
import com.jallelix.games.common.Vector2;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.DynamicGameObject;
import com.jallelix.games.objects.GameObject;

public abstract class EnemyActor extends BaseActor {
	public static final int ENEMY_TYPE_BIRD = 0;
	public static final int ENEMY_TYPE_CACTUS = 1;
	public static final int ENEMY_TYPE_SPINY = 2;
	public static final int ENEMY_TYPE_YETI = 3;
	public static final int ENEMY_TYPE_BEE = 4;
	public static final int ENEMY_TYPE_CRAB = 5;

	protected static final int STATE_PATROLLING = 0;
	protected static final int STATE_FOLLOW_TARGET = 1;
	protected static final int STATE_DESTROYING = 2;
	protected static final int STATE_DESTROYED = 3;
	protected static final int STATE_ATTACKING = 4;
	
	public static final float ENEMY_DESTROY_DELAY = 0.7f;
	
	protected int mState;
	protected int mEnergy;
	private final boolean canDie;
	protected final int mEnemyType;
	private final int mDamageAmount;
	
	private final Vector2 mTargetPos;

	private float mInvulnerabilityTime = 0;
	private final static float INVULNERABILITY_TIME = 2.0f;
	private float mPatrollDirTime;
	private final static float PATROLL_DIR_TIME = 4.0f;
	protected final float attackIntervalTime;
	private float mAttackIntervalTime;
	
	public EnemyActor(GSprite sprite, float x, float y, int energy, int damageAmount, int enemyType) {
		super(sprite, x, y);
		mType = GameObjectLayer.OBJ_TYPE_ENEMY;
		mEnemyType = enemyType;
		setDrawPriority(DrawPriorities.ENEMY);
		mEnergy = energy;
		// Only an energy of Integer.MAX_VALUE marks an enemy as unable to die, as the cactus does.
		canDie = energy < Integer.MAX_VALUE;
		mTargetPos = new Vector2();
		mAttackIntervalTime = 0;
		// The cooldown length is read once per enemy from the difficulty settings.
		attackIntervalTime = GameEnv.difficultyConstants.getEnemyAttackIntervalTime();
		mPatrollDirTime = PATROLL_DIR_TIME;
		mDamageAmount = damageAmount;
		add(new ActorsTileCollitionComponent(this, GameEnv.gameWorld.getTileMap()));
		setInPosition(false);
	}
	
	protected void setState(int status) {
		// The switch is on the old state, so the target position is cleared whenever the enemy
		// leaves STATE_FOLLOW_TARGET.
		switch (mState) {
		case STATE_FOLLOW_TARGET:
			mTargetPos.zero();
			break;
		}
		mState = status;
	}

	@Override
	public void update(float deltaTime, BaseObject parent) {
		super.update(deltaTime, parent);

		if (!isDestroying()) {
			// Lifetime reaches zero after an explosion has set it to ENEMY_DESTROY_DELAY, which
			// leads to destruction 0.7 seconds later.
			if (mEnergy <= 0 || mLifeTime <= 0) {
				setDestroying();
			} else {
				// Decrementar el tiempo de cambio de direccion de patrulla
				if (!isAttacking()) {
					// At 60 frames per second, a delta of about 0.0167 empties the 4-second timer
					// after about 240 frames.
					mPatrollDirTime -= deltaTime;
					// Si el tiempo se acabo, hacer el cambio de patrulla
					if (mPatrollDirTime <= 0) {
						// Solo se invierte la direccion en los ejes en los que el enemigo se esta moviendo
						if (mVelocity.x != 0)
							switchDirX();
						if (mVelocity.y != 0)
							switchDirY();
						patrol();

					// solo reiniciar patrol si se esta siguiendo al target del estado un tiempo
					} else if (mState != STATE_PATROLLING)
						patrol();
				}

				if (mAttackIntervalTime > 0)
					mAttackIntervalTime -= deltaTime;

				if (mInvulnerabilityTime > 0) {
					mInvulnerabilityTime -= deltaTime;

					// Blinks the enemy while it is invulnerable: at 1.9 seconds, 1.9 % 0.25 = 0.15
					// > 0.12, so it is hidden; at 1.8 seconds the remainder is 0.05, so it is
					// shown.
					if (mInvulnerabilityTime % 0.25f > 0.12f)
						setOpacity(0.0f);
					else
						setOpacity(1.0f);
				}
				
				if (!inPosition() && touchingGround())
					setInPosition(true);
			}
		}
	}

	@Override
	public void onCollition(GameObject anotherObjRef, boolean objectWasNotified) {
		if (!isDestroying()) {
			// An attack needs the cooldown to be over and no attack to be in progress; this
			// prevents a new hit every frame of contact.
			if (anotherObjRef instanceof MCActor
					&& mAttackIntervalTime <= 0 && !isAttacking()) {
				// Iniciar el tiempo para volver a atacar
				mAttackIntervalTime = attackIntervalTime;
				attack((DynamicGameObject)anotherObjRef);
			} else if (anotherObjRef.getType() == GameObjectLayer.OBJ_TYPE_EXPLOSION
					&& mLifeTime > ENEMY_DESTROY_DELAY && isDestroyable()) {
				setLifeTime(ENEMY_DESTROY_DELAY);
			} else if (anotherObjRef.getType() == GameObjectLayer.OBJ_TYPE_STONE
					|| (anotherObjRef.getType() == GameObjectLayer.OBJ_TYPE_DOOR && !((ActorDoor)anotherObjRef).wasActivated())) {
				// hacer un patrullaje para que no se quede pegado con las paredes
				int colitionLocation = getLocationForObject(anotherObjRef);
				// Zeroing the timer makes the next update flip direction, but only when the
				// blocker is on the side the enemy is moving toward.
				if ((mVelocity.x > 0 && colitionLocation == DIR_RIGHT)
						|| (mVelocity.x < 0 && colitionLocation == DIR_LEFT))
					mPatrollDirTime = 0;
				else if (anotherObjRef.getType() == GameObjectLayer.OBJ_TYPE_STONE 
						&& colitionLocation == DIR_DOWN
						&& canDie
						&& ((StoneActor)anotherObjRef).getStoneType() == 0)
						// El meteorito nos mata cuando caemos a la roca
						mEnergy = 0;
			}
		}
	}
	
	protected boolean isAttacking() {
		return false; // No estoy atacando
	}
	
	/**
	 * The guard makes onDestroying run once; collisions are disabled first so no further hits
	 * arrive.
	 */
	protected final void setDestroying() {
		if (!isDestroying()) {
			setState(STATE_DESTROYING);
			setCanCollide(false);
			onDestroying();
		}
	}
	
	public final int getEnemyType() { return mEnemyType; }
	
	protected final void destroyed() {
		// Spawnear bonus
		BonusTextActor.spawnBonus(getCenteredRealPosX(), getCenteredRealPosY(), GameConstants.getEnemyScore(mEnemyType));
		GameEnv.level.onEnemyDestoryed(mEnemyType);
		setState(STATE_DESTROYED);
		onDestroyed();
	}
	
	protected final void hurt(int nEnergy) {
		// Hits are ignored while the enemy is invulnerable or being destroyed; each accepted hit
		// grants 2 seconds of invulnerability.
		if (!isInvulnerable() && mState != STATE_DESTROYING && mState != STATE_DESTROYED) {
			mEnergy -= nEnergy;
			setInvulnerable();
		}
	}

	protected void attack(DynamicGameObject anotherObject) {
		setState(STATE_ATTACKING);
	}
	
	protected void patrol() {
		mPatrollDirTime = PATROLL_DIR_TIME;
		setState(STATE_PATROLLING);
	}
	
	protected void onDestroying() {}
	protected void onDestroyed() {}
	
	public final boolean isDestroying() { return mState == STATE_DESTROYING; }
	public final boolean isDestroyed() { return mState == STATE_DESTROYED; }
	/**
	 * True whenever lifetime is not Float.MAX_VALUE, for example after an explosion set it to
	 * ENEMY_DESTROY_DELAY.
	 */
	public boolean isGoingToBeDestroyed() { return mLifeTime != Float.MAX_VALUE; }
	public final int getDamageAmount() { return mDamageAmount; }
	
	/**
	 * Subclasses return true to let explosions shorten their lifetime.
	 */
	public boolean isDestroyable() { return false; }
	public boolean isInvulnerable() { return mInvulnerabilityTime > 0; }
	
	private void setInvulnerable() {
		mInvulnerabilityTime = INVULNERABILITY_TIME;
	}

	public void onTileCollition(int direction) {
        // No hacer nada, lo sobrecargare en las clases hijas.
		// Esto es solo para que no tenga el comportamiento de los personajes del MC, Yeti, etc
	}

	public boolean canDie() {
		return canDie;
	}
}
