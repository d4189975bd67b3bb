/*
 * A horizontally patrolling enemy whose animation and speed sign both follow its horizontal
 * facing. At creation it picks a random sprite module mapping. An attack turns it toward the
 * target, stops it and plays animation 3 (facing right) or 2 (facing left). Hitting a tile in its
 * travel direction reverses it. Crush damage, the explosion and removal work as for the other
 * enemies.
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

public class BirdEnemyActor extends EnemyActor {

    public BirdEnemyActor(GSprite sprite, float x, float y) {
        // The damage dealt comes from the current difficulty constants.
        super(sprite, x, y, GameConstants.BIRD_ENERGY, GameEnv.difficultyConstants.getBirdDamageAmount(), ENEMY_TYPE_BIRD);

        setVelocity(GameConstants.BIRD_PATROL_VEL, 0);
        patrol();
        // nextInt(count + 1) - 1 gives values from -1 to count - 1; with 3 mappings the choice is
        // one of -1, 0, 1 or 2.
        setModuleMapping(new Random().nextInt(getSprite().getModuleMappingsCount() + 1) - 1);
        setInPosition(true);
    }

    @Override
    protected void attack(DynamicGameObject enemy) {
        super.attack(enemy);
        Utils.setFacingDirXLookingObject(this, enemy);

        if (isLookingToRight()) {
            // The mapping is the reverse of the bee's: 3 for right and 2 for left. isAttacking
            // accepts either.
            setAnim(3, 1);
        } else {
            setAnim(2, 1);
        }

        setVelocity(0f, 0f);
    }

    @Override
    protected void patrol() {
        super.patrol();
        // Horizontal facing alone decides both the animation (1 right, 0 left) and the sign of the
        // patrol speed.
        if (isLookingToRight()) {
            setAnim(1);
            setVelocity(GameConstants.BIRD_PATROL_VEL, 0f);
        } else {
            setAnim(0);
            setVelocity(-GameConstants.BIRD_PATROL_VEL, 0f);
        }
    }

    @Override
    public void onCollition(GameObject go, boolean otherWasNotified) {
        // A crushing player (cast to MCActor) damages the bird, and base collision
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
        return ((getAnim() == 2 || getAnim() == 3) && !isAnimOver());
    }

    @Override
    public void onTileCollition(int tileDir) {
        // The bird only turns when the tile lies in the direction it is moving.
        if (((mVelocity.x < 0f) && (tileDir == DIR_LEFT)) || ((mVelocity.x > 0f) && (tileDir == DIR_RIGHT))) {
            switchDirX();
            patrol();
        }
    }
}
