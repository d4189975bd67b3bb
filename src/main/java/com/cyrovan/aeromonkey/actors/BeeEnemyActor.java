/*
 * A vertically patrolling enemy that keeps turning to face the player horizontally. Patrol picks
 * the animation from horizontal facing and the vertical speed sign from vertical facing. An attack
 * stops it and plays animation 2 or 3, which isAttacking watches. Hitting a tile on the side it
 * moves toward flips it vertically and re-runs patrol. A crushing player hurts it, and destruction
 * spawns an explosion before it is removed from the object layer.
 */
package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameConstants;
import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.GameObjectLayer;
import com.jallelix.games.common.Utils;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.DynamicGameObject;
import com.jallelix.games.objects.GameObject;

public class BeeEnemyActor extends EnemyActor {

    public BeeEnemyActor(GSprite sprite, float x, float y) {
        // Energy is a fixed constant, while the damage dealt comes from the current difficulty
        // constants.
        super(sprite, x, y, GameConstants.BEE_ENERGY, GameEnv.difficultyConstants.getBeeDamageAmount(), ENEMY_TYPE_BEE);

        // A downward patrol speed is set first; patrol() then replaces it using the vertical
        // facing.
        setVelocity(0, GameConstants.BEE_PATROL_VEL);
        patrol();
        setInPosition(true);
    }

    @Override
    public void update(float deltaTime, BaseObject baseObject) {
        MCActor player = GameEnv.gameObjectLayer.getPlayer();
        // With no player, the facing is left unchanged; otherwise it is turned before super.update
        // so it applies in this frame.
        if (player != null) {
            Utils.setFacingDirXLookingObject(this, player);
        }

        super.update(deltaTime, baseObject);
    }

    @Override
    protected void attack(DynamicGameObject enemy) {
        super.attack(enemy);
        Utils.setFacingDirXLookingObject(this, enemy);

        if (isLookingToRight()) {
            // Animation 2 when facing right and 3 when facing left; isAttacking tests for these
            // two.
            setAnim(2, 1);
        } else {
            setAnim(3, 1);
        }
        // The bee stands still for the attack.
        setVelocity(0f, 0f);
    }

    @Override
    protected void patrol() {
        super.patrol();
        if (isLookingToRight()) {
            setAnim(0);
        } else {
            setAnim(1);
        }

        // The speed sign follows the vertical facing, so after switchDirY flips the facing, the
        // next patrol moves the other way.
        if (isLookingToDown()){
            setVelocity(0f, GameConstants.BEE_PATROL_VEL);
        } else {
            setVelocity(0f, -GameConstants.BEE_PATROL_VEL);
        }
    }

    @Override
    public void onCollition(GameObject go, boolean otherWasNotified) {
        // The monkey is cast to MCActor. A crushing player damages the bee, and base collision
        // handling is skipped.
        if (go.getType() == GameObjectLayer.OBJ_TYPE_MC) {
            if (((MCActor)go).isCrushing()) {
                // The damage taken depends on this enemy's type through the difficulty constants.
                hurt(GameEnv.difficultyConstants.getMCCharacterDamageAmount(mEnemyType));
                return;
            }
        }
        super.onCollition(go, otherWasNotified);
    }

    @Override
    protected void onDestroying() {
        // Spawn enemy explosion.
        GameEnv.gameObjectLayer.spawnEnemyExplosion(this);
        destroyed();
    }

    @Override
    protected void onDestroyed() {
        GameEnv.gameObjectLayer.destroyGameObject(this);
        super.onDestroyed();
    }

    @Override
    public boolean isDestroyable() {
        return true;
    }

    @Override
    protected boolean isAttacking() {
        // Attacking lasts only while an attack animation is still playing.
        return ((getAnim() == 3 || getAnim() == 2) && !isAnimOver());
    }

    @Override
    public void onTileCollition(int tileDir) {
        // A tile on the side opposite to travel is ignored; only a tile the bee is moving into
        // reverses it.
        if (((mVelocity.y < 0f) && (tileDir == DIR_UP)) || ((mVelocity.y > 0f) && (tileDir == DIR_DOWN))) {
            switchDirY();
            patrol();
        }
    }
}
