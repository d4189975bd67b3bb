package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.GameObjectLayer;
import com.cyrovan.aeromonkey.MapInfo;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.common.Utils;
import com.jallelix.games.common.Vector2;
import com.jallelix.games.components.BackgroundCollisionComponent;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.input.InputButton;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.GameObject;
import com.jallelix.games.sound.SoundSystem;
import com.jallelix.games.tilemap.LevelSystem;

/**
 * <p/>
 * The player's controllable actor.
 */
public class MCActor extends BaseActor {
    // @formatter:off

    private static final float PUT_BOMB_TIMER = 1.2f;                   // you can put one bomb every PUT_BOMB_TIMER seconds.

    private static final float INVULNERABILITY_TIME = 3.0f;             // invulnerability time in seconds after hurting.

    private static final float MAX_X_SPEED = 150;                       // horizontal max speed of the monkey.
    private static final float GRAVITY = 200;                           // monkey gravity (it's a constant force).
    private static final float JETPACK_IMPULSE_SPEED = 600;             // speed applied to the monkey when it's flying.
    private static final float FLY_VEL_Y_LIMIT = 260;                   // max up speed employed when using jetpack.
    public static  final float FUEL_AMOUNT = 2;                         // jetpack gas tank in seconds of flying (with jetpack fire burning).

    private static final float CRUSH_ACEL = 4000.0f;                    // acceleration force applied to the monkey to fall down hard when it's crushing in the air.
    private static final float CRUSH_SHAKE_CAMERA_TIME = 0.15f;         // time in seconds the camera is shaken when it crush with terrain.
    private static final float CRUSH_SHAKE_CAMERA_MAGNITUDE = 15.0f;    // magnitude of the shaking force applied to the camera to simulate earthquake.
    private static final float CRUSH_VIBRATE_TIME = 0.1f;               // amount of time in seconds the device is vibrated when it crushes with terrain.

    private static final float SLIPPERY_ICE_IMPULSE = 30;               // impulse applied to the monkey when walking over slippery pieces (ice).

    /**
     * Current state. setState returns early when asked for the state already held, so exit and
     * entry actions run only on a real change.
     */
    private MCState mState;
    /**
     * State before the last change. onAnimationEnd returns to it when a hurt animation finishes.
     */
    private MCState mOldState;
    private boolean mTouchingGround;
    private float mPushingResetTime;
    private float mInvulnerabilityTime = 0;
    private float mSlipperyImpulse  = 0;
    private boolean mInvulnerabilityEnabled;
    private float mPutBombTimer = 0;

    /**
     * Fuel refilled per second while airborne and falling. The constructor sets it to twice the
     * difficulty value.
     */
    private final float mFuelAirRefillSpeed;
    private final float mFuelGroundRefillSpeed;

    private final Vector2 mImpulse;
    private final Vector2 mGravity;
    /**
     * Seconds of jetpack left, at most FUEL_AMOUNT. It can dip just below zero because a whole dt
     * is subtracted: 0.01 - 0.016 = -0.006.
     */
    private float mFuel;

    // crush button held on the ground; a bomb is dropped when it is released.
    private InputButton mCrushButton;

    // jetpack button
    private InputButton mFlyButton;

    public float getFuel() {
        return mFuel;
    }


    /**
     * Leaving STAND turns gravity off. update turns it back on every frame the monkey is airborne.
     */
    @Override
    protected final void enableGravity(boolean active) {
        if (active) {
            mGravity.set(0, GRAVITY);
        } else {
            mGravity.set(0, 0);
        }
    }


    public void setState(MCState newState) {
        if (newState == mState) {
            return;
        }

// case de salida
        if (mState != null) {
            switch (mState) {
                case STATE_FLYING:
                    break;
                case STATE_CRUSHING:
                    // The crush impulse is kept across frames while crushing, so it must be
                    // cleared when leaving that state.
                    mImpulse.zero();
                    break;
                case STATE_STAND:
                    enableGravity(false);

                    break;

                default:
                    break;
            }
        }
        // Must be saved before mState is overwritten.
        mOldState = mState;

// case de entrada
        mState = newState;
        switch (newState) {
            case STATE_FLYING:
                break;
            case STATE_STAND:
                break;
            case STATE_FALLING_DOWN:
                break;
            case STATE_CRUSHING:
                break;
            case STATE_CRUSH_IMPACT:
                mImpulse.zero();
                mVelocity.zero();
                break;
            case STATE_RUN:
                break;
            case STATE_PUSHING:
                break;
            case STATE_BOMBING:
                break;
            case STATE_HURT:
                break;
            case STATE_DIE:
                mImpulse.zero();
                mVelocity.zero();
                break;

            default:
                break;
        }
    }


    /**
     * If the monkey is not in God mode, it hurts him removing some of his energy when the amount goes below zero
     * the state switches to {@code MCState.STATE_DIE} and the character will be changing to dead state.
     *
     * @param amount energy to remove
     */
    private void hurt(int amount) {

        // Ignoring hits while blinking, hurt, dying or dead keeps one contact from removing energy
        // twice.
        if (isInvulnerable() || isOnHurt() || isDead()) {
            return;
        }

        int energyAmount = GameEnv.level.getEnergy();
        energyAmount -= amount;

        // Zero energy still survives. With 3 energy, a 3 damage hit leaves 0 and hurts, while a 4
        // damage hit is clamped to 0 and kills.
        if (energyAmount < 0) {
            energyAmount = 0;
            setState(MCState.STATE_DIE);

        } else {
            setState(MCState.STATE_HURT);
            // Invulnerability is granted only on a non-fatal hit.
            setInvulnerable();
        }

        GameEnv.level.setEnergy(energyAmount);

    }


    @Override
    public void update(float dt, BaseObject parent) {
        super.update(dt, parent);


        // Ground contact is sampled once per frame. Fuel refill and input both use this value.
        mTouchingGround = touchingGround();

        // These timers may go below zero, so they are tested with <= 0.
        if (mPushingResetTime > 0) mPushingResetTime -= dt;

        if (mPutBombTimer > 0) mPutBombTimer -= dt;

        if (mTouchingGround) {
            if (mState == MCState.STATE_CRUSHING) {
                impactFx();
                setState(MCState.STATE_CRUSH_IMPACT);

            } else if ((mState == MCState.STATE_FALLING_DOWN) || (mState == MCState.STATE_FLYING) ||
                       (mState == MCState.STATE_PUSHING && (mPushingResetTime <= 0 || mVelocity.x == 0))) {

                // Pushing ends once the short window from onCollition runs out or the monkey stops
                // moving sideways.
                setState(MCState.STATE_STAND);
            }

            // Keeps gravity from building up downward speed while grounded.
            mVelocity.y = 0;
        } else {
            // Needed every airborne frame because leaving STAND sets gravity to zero and the
            // multiply below shrinks the stored vector.
            enableGravity(true);

            // go from stand to fall down state.
            if (mState == MCState.STATE_RUN || mState == MCState.STATE_STAND) {
                setState(MCState.STATE_FALLING_DOWN);
            }
        }


        // check the state to refill the fuel.
        if (mFuel < FUEL_AMOUNT) {

            // Refill only while the jetpack button is not tracked. Nothing refills while flying or
            // crushing in the air.
            if (mFlyButton == null) {      //check if the fly button is not in use.
                if (mTouchingGround) mFuel += mFuelGroundRefillSpeed * dt;
                else if (mState == MCState.STATE_FALLING_DOWN) mFuel += mFuelAirRefillSpeed * dt;

                if (mFuel > FUEL_AMOUNT) mFuel = FUEL_AMOUNT;
            }
        }


        // Crush, hurt, die, dead and bombing ignore input until their animation ends.
        if (!(isCrushing() || isOnHurt() || isDead() || mState == MCState.STATE_BOMBING)) {
            updateInput(dt);
        }

        mVelocity.add(mImpulse);

        // Negative y is up, so this caps rising speed at 260.
        if (mVelocity.y < -FLY_VEL_Y_LIMIT) {
            mVelocity.y = -FLY_VEL_Y_LIMIT;
        }

        // While crushing, the impulse added on the first crush frame is added again every frame.
        // At dt = 1/60 that is about 66.7 per frame.
        if (mState != MCState.STATE_CRUSHING) {
            mImpulse.zero();            //impulse only persists while crushing.
        }


        // mul scales mGravity itself. At GRAVITY 200 and dt 0.02 it adds 4 to velocity.y and then
        // holds 4 until enableGravity resets it.
        mGravity.mul(dt);
        mVelocity.add(mGravity);

        updateAnimForCurrentState();



        if (mInvulnerabilityTime > 0) {
            mInvulnerabilityTime -= dt;

            // make the character blinks while is invulnerable.
            if (mInvulnerabilityTime % 0.25f > 0.12f) setOpacity(0);
            else setOpacity(1);
        }

        // Ice slides a standing monkey toward the side it faces. The value comes from
        // onTilemapCollision.
        if (mTouchingGround && mState == MCState.STATE_STAND && mSlipperyImpulse != 0) {
            mVelocity.add(Utils.sign(mFacingDirection.x) * mSlipperyImpulse, 0);
        }



    }




    private void impactFx(){
        Env.mCameraSystem.shake(CRUSH_SHAKE_CAMERA_TIME, CRUSH_SHAKE_CAMERA_MAGNITUDE);
        Env.vibrationSystem.vibrate(CRUSH_VIBRATE_TIME);
        SoundSystem.playSndFX(R.raw.sound_fx_stomp, false);

    }



    /**
     * Update the animations for the monkey depending on the state that it is in.
     * The update will depend on the linked animated sprite that is being used as
     * graphic representation from this character.
     */
    private void updateAnimForCurrentState(){





        // Each state has a left/right animation pair with the right index one above the left.
        // isInDieAnim depends on 16 and 17.
        if (mState != null && mOldState != mState) {

            switch (mState) {
                case STATE_FLYING:
                    if (isLookingToRight()) setAnim(3);
                    else setAnim(2);
                    break;
                case STATE_STAND:
                    if (isLookingToRight()) setAnim(1);
                    else setAnim(0);

                    break;
                case STATE_CRUSHING:
                    if (isLookingToRight()) setAnim(11);
                    else setAnim(10);
                    break;
                case STATE_FALLING_DOWN:
                    if (isLookingToRight()) setAnim(5);
                    else setAnim(4);
                    break;
                case STATE_RUN:
                    if (isLookingToRight()) setAnim(7);
                    else setAnim(6);
                    break;
                case STATE_PUSHING:
                    if (isLookingToRight()) setAnim(15, 1);
                    else setAnim(14, 1);
                    break;
                case STATE_BOMBING:
                    if (isLookingToRight()) setAnim(19, 1);
                    else setAnim(18, 1);
                    break;
                case STATE_HURT:
                    if (isLookingToRight()) setAnim(9, 1);
                    else setAnim(8, 1);
                    break;
                case STATE_CRUSH_IMPACT:
                    if (isLookingToRight()) setAnim(13, 1);
                    else setAnim(12, 1);
                    break;
                case STATE_DIE:
                    if (isLookingToRight()) setAnim(17, 1);
                    else setAnim(16, 1);
                break;

                default:
                    break;
            }

        }

    }

    /**
     * Depending on the state that the character is it will update the current input
     * watching for the user intentions to move and perform any kind of special action.
     *
     * @param dt time in seconds delta time past since last update.
     */
    private void updateInput(float dt) {
        boolean leftPres = false;
        boolean rightPres = false;

        float dx = 0;
        final InputButton left = GameEnv.dpad.getLeftButton();

        // walking to the left and right.
        if (left != null && left.getPressed()) {
            if (left.getPressed()) {
                dx = -1;
                leftPres = true;
            }
        }
        // Right is checked after left, so it wins when both are pressed.
        final InputButton right = GameEnv.dpad.getRightButton();
        if (right != null && right.getPressed()) {
            if (right.getPressed()) {
                dx = 1;
                rightPres = true;
            }
        }
        // Horizontal speed is set directly with no acceleration, so releasing both buttons stops
        // at once.
        mVelocity.set(MAX_X_SPEED * dx, mVelocity.y);

        // jetpack, fly button detection and action.
        final InputButton flyButton = GameEnv.dpad.getFlyButton();

        if (flyButton != null && flyButton.getPressed()) {

            // Remembers the held button so its release can be detected on later frames.
            mFlyButton = flyButton;

            if (mFuel > 0) {
                // Fuel drains in seconds of real time, so FUEL_AMOUNT 2 gives two seconds of
                // flight.
                mFuel -= dt;

                mImpulse.add(0, JETPACK_IMPULSE_SPEED * dt);
                // Flipped to point up. The impulse was cleared the previous frame, so at dt 0.016
                // this gives -9.6.
                mImpulse.y *= -1;
                setState(MCState.STATE_FLYING);

            } else {
                // With no fuel the monkey falls if airborne and stays as it is on the ground.
                if (!mTouchingGround) setState(MCState.STATE_FALLING_DOWN);
            }

        } else if (mFlyButton != null && !mFlyButton.getPressed()) {

            // Clearing the tracked button lets fuel refill again.
            mFlyButton = null;
            if (!mTouchingGround) {
                setState(MCState.STATE_FALLING_DOWN);
                enableGravity(true);
            }
        }


        // crush button detection and action.
        final InputButton crushButton = GameEnv.dpad.getCrushButton();

        if (crushButton != null) {

            if (crushButton.getPressed() && !mTouchingGround) {

                // The crush impulse is added only once, when entering the crush.
                if (mState != MCState.STATE_CRUSHING) {
                    // fall down hard when the crush button is pressed.
                    mImpulse.add(0, CRUSH_ACEL * dt);
                    setState(MCState.STATE_CRUSHING);
                }

            }
        }







        // drop a bomb on the ground when the crush button, held on the ground, is released.
        if (crushButton != null && crushButton.getPressed() && mTouchingGround
                && (mState != MCState.STATE_BOMBING) && GameEnv.level.getBombsCount() > 0) {
                    // Holding on the ground with bombs left only arms the drop. The bomb is placed
                    // on release.
                    mCrushButton = crushButton;
        }else if (mCrushButton != null && !mCrushButton.getPressed()){
                // A release during the cooldown is consumed without dropping a bomb.
                if (mPutBombTimer <= 0) {
                    GameEnv.gameWorld.getObjectsLayer().spawnBomb(getUpdatedCollitionRect(), isLookingToRight());
                    GameEnv.level.useBomb();

                    setState(MCState.STATE_BOMBING);
                    mPutBombTimer = PUT_BOMB_TIMER;
                }

                mCrushButton = null;

        }


        // movement animation update depending on the state when its touching the ground.
        if (mTouchingGround) {
            // start running animation
            if (((leftPres || rightPres)) && (mState == MCState.STATE_STAND)) {
                setState(MCState.STATE_RUN);

            } else if (!(leftPres || rightPres) && mState == MCState.STATE_RUN) {
                setState(MCState.STATE_STAND);
            }
        }
    }

    /**
     * True only while the die animation (16 or 17) is still playing.
     */
    public boolean isInDieAnim() {
        int anim = getAnim();
        return (anim == 16 || anim == 17) && !isAnimOver();
    }

    @Override
    protected void onAnimationEnd(int anim) {

        if (mState == MCState.STATE_HURT) {
            // Returning to BOMBING would replay the drop animation, so a hurt during it ends in
            // STAND.
            if (mOldState == MCState.STATE_BOMBING)
                setState(MCState.STATE_STAND);
            else
                setState(mOldState);
        } else if (mState == MCState.STATE_BOMBING) {
            setState(MCState.STATE_STAND);
        } else if (mState == MCState.STATE_DIE) {
            setState(MCState.STATE_DEAD);

        } else if (mState == MCState.STATE_CRUSH_IMPACT) {
            // The next update turns this into STAND if the monkey is on the ground.
            setState(MCState.STATE_FALLING_DOWN);
        }
    }

    @Override
    public void onCollition(GameObject other, boolean otherWasNotified) {

        if (other.getType() == GameObjectLayer.OBJ_TYPE_ENEMY) {                  //enemies collision
            EnemyActor enemy = (EnemyActor) other;
            // The enemy is harmless when crushed while destroyable, when invulnerable, or when not
            // attacking. A crush into it still plays the impact.
            if ((enemy.isDestroyable() && isCrushing()) || enemy.isInvulnerable() || !enemy.isAttacking()) {
                // the enemy can't hurt the monkey.
                if (mState == MCState.STATE_CRUSHING) {
                    impactFx();
                    setState(MCState.STATE_CRUSH_IMPACT);

                    mVelocity.zero();
                }
            } else {
                hurt(enemy.getDamageAmount());            // the enemy hurts the monkey.
            }
        } else if (other.getType() == GameObjectLayer.OBJ_TYPE_ITEM) {         // items in the level that monkey can collect.
            ItemActor item = (ItemActor) other;
            item.activate();
        } else if (other.getType() == GameObjectLayer.OBJ_TYPE_STONE) {             //stones and collisions
            StoneActor stone = (StoneActor) other;

            // DIR_UP means the stone is above, DIR_DOWN means the monkey is on top, and DIR_LEFT
            // and DIR_RIGHT are horizontal contacts. Pushing needs rightward movement on DIR_RIGHT or
            // leftward movement on DIR_LEFT.
            int collSide = getLocationForObject(stone);

            // The overlap is resolved before the side is acted on.
            correctPositionFromObject(other);

            if (collSide == DIR_UP) { // from up to down

                // monkey gets hurt when a falling stone lands on it.
                if (stone.mVelocity.y > 0) {
                    hurt(GameEnv.difficultyConstants.getStoneDamageAmount());
                }
                // Rising into a stone stops both the climb and the jetpack impulse.
                if (mVelocity.y < 0) {
                    mVelocity.y = 0;
                    mImpulse.y = 0;
                }

            } else if (collSide == DIR_DOWN && mState != MCState.STATE_FLYING) {
                // standing on the stone counts as touching the floor.
                setLastTouchedFloorTime(Env.timeSystem.getGameTime());
            } else if (stone.mVelocity.y == 0) { //if stone is not falling then move it

                boolean touchingGround = touchingGround();
                if (mFacingDirection.x != 0 && touchingGround) {
                    if (!stone.isMoving() && !stone.isFallingDown()){
                        if (((mVelocity.x > 0 && collSide == DIR_RIGHT)||
                                (mVelocity.x < 0 && collSide == DIR_LEFT))){

                            // The stone moves at 45% of the monkey's speed, so 150 becomes 67.5.
                            stone.move(mVelocity.x * 0.45f);


                            // set the state to pushing.
                            if (touchingGround) {
                                setState(MCState.STATE_PUSHING);
                                // Pushing stays set for 0.08 s after the last contact. update then
                                // returns to STAND.
                                mPushingResetTime = 0.04f * 2;
                            }

                        }
                    }



                }



            }
        } else if (other.getType() == GameObjectLayer.OBJ_TYPE_DOOR) {             //  collision with a door
            ActorDoor door = (ActorDoor) other;
            // A matching key opens the door once and is consumed. Without one the door blocks like
            // a solid object.
            if (!door.wasActivated()) {
                if (GameEnv.level.hasKey(door.getKeyForDoor())) {
                    door.activate();
                    GameEnv.level.useKey(door.getKeyForDoor());
                } else {
                    correctPositionFromObject(door);
                }
            }

        } else if (other.getType() == GameObjectLayer.OBJ_TYPE_EXPLOSION) {             // explosions hurt the monkey.
            hurt(GameEnv.difficultyConstants.getExplosionDamageAmount());
        }


        super.onCollition(other, otherWasNotified);

    }

    private boolean isInvulnerable() {
        // The cheat flag keeps the monkey invulnerable with no time limit.
        return mInvulnerabilityTime > 0 || mInvulnerabilityEnabled;
    }


    private void setInvulnerable() {
        mInvulnerabilityTime = INVULNERABILITY_TIME;
    }

    public boolean isTouchingGround() {
        return mTouchingGround;
    }

    @Override
    public Rect2 getUpdatedCollitionRect() {

        // During the impact the bounds come from sprite frame 10 instead of the current frame.
        if (mState == MCState.STATE_CRUSH_IMPACT) {
            getSprite().getFrameRect(mBounds, 10, mRealPosition.x, mRealPosition.y, 0);
            return mBounds;
        }

        return super.getUpdatedCollitionRect();
    }

    public boolean isDead() {
        return mState == MCState.STATE_DEAD;
    }

    public boolean isOnHurt() {
        return mState == MCState.STATE_DIE || mState == MCState.STATE_HURT;
    }

    public boolean isCrushing() {
        return mState == MCState.STATE_CRUSHING || mState == MCState.STATE_CRUSH_IMPACT;
    }


    @Override
    public void onTilemapCollision(int collisionFlags, float verticalHitX, float verticalHitY, float horizontalHitX, float horizontalHitY) {


        LevelSystem map = Env.mLevelSystem;
        // While invulnerable, tiles are not checked at all and the ice impulse keeps its last
        // value.
        if (!isInvulnerable()) {
            boolean verticalHit = false;
            int col = -1;
            int row = -1;


            // bit 1: vertical collision, bit 2: horizontal collision.
            if ((collisionFlags & 1) != 0) {
                verticalHit = true;
            }
            // Vertical contacts use the vertical hit point and horizontal ones the horizontal hit point.
            // Without either bit, col stays -1 and fails the col >= 0 test.
            if (verticalHit) {
                col = map.toTileCol(verticalHitX);
                row = map.toTileRow(verticalHitY);
            } else if ((collisionFlags & 2) != 0) {
                col = map.toTileCol(horizontalHitX);
                row = map.toTileRow(horizontalHitY);
            }

            // Reset every check, so ice only applies while a vertical contact stays on a slippery
            // tile.
            mSlipperyImpulse  = 0;
            if (col >= 0 && col < map.getWidthInTiles() && row < map.getHeightInTiles()) {
                int tileId = map.getTiledWorld().getTile(col, row);

                if (MapInfo.isPeakTile(tileId)) {
                    hurt(GameEnv.difficultyConstants.getPeakDamageAmount());
                } else if (verticalHit) {
                    if (MapInfo.isSlipperyTile(tileId)) {
                        mSlipperyImpulse = SLIPPERY_ICE_IMPULSE;
                    }
                }


            }
        }
    }

    public void invulnerabilityCheat() {
        mInvulnerabilityEnabled = !mInvulnerabilityEnabled;
    }

    public MCActor(GSprite sprite, float x, float y) {
        super(sprite, 1, x, y);
        removeAll(); //remove components to simplify collisions

        setAcceleration(0.00f, 2.0f);
        GameEnv.dpad.setMCActor(this);
        setDrawPriority(DrawPriorities.MC);

        mType = GameObjectLayer.OBJ_TYPE_MC;

        // Difficulty rates are doubled. A value of 0.5 refills one second of flight per second.
        mFuelAirRefillSpeed = GameEnv.difficultyConstants.getFuelAirRefillSpeed() * 2;
        mFuelGroundRefillSpeed = GameEnv.difficultyConstants.getFuelGroundRefillSpeed() * 2;

        mImpulse = new Vector2();
        mGravity = new Vector2();


        setVelocity(0, 0);
        // Must come before getUpdatedCollitionRect, whose result depends on the state.
        setState(MCState.STATE_STAND);
        updateAnimForCurrentState();                // update the animation to use in the very first state: stand.

        Env.mCameraSystem.setTarget(this);
        GameEnv.hud.setMCActor(this);
        mFuel = FUEL_AMOUNT;

        setBounciness(0);

        // Added after removeAll so this is the only collision component. It is sized from the
        // standing bounds.
        BackgroundCollisionComponent collComp = new BackgroundCollisionComponent();
        Rect2 collRect = getUpdatedCollitionRect();
        collComp.setSize((int) collRect.width, (int) collRect.height);
        collComp.setOffset(0, 0);
        add(collComp);
        setTouchGroundOffset(2);

        setBoundsOffsetInPercent(0.1f, 0.1f, 0, 0);

    }

    private enum MCState {

        STATE_FLYING,
        STATE_STAND,
        STATE_CRUSHING,
        STATE_FALLING_DOWN,
        STATE_RUN,
        STATE_PUSHING,
        STATE_BOMBING,
        STATE_HURT,
        STATE_CRUSH_IMPACT,
        STATE_DIE,
        STATE_DEAD
    }
}
