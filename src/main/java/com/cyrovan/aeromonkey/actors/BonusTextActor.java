/*
 * Floating bonus-score text drawn from a fixed pool. fillPool must run before spawnBonus, because
 * the pool field is null until then. acquire configures an actor each time it is taken from the
 * pool, and onDestroy resets it and returns it. While mGoUpTime counts down, the text grows, fades
 * and accelerates toward negative y; afterwards the acceleration is cleared.
 */
package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.common.StaticObjectsPool;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.FontActor;

public class BonusTextActor extends FontActor {

    private static final float LIFE_TIME = 1f;
    private static final float GO_UP_TIME = 0.8f;
    private static final String STR_EMPTY = "";
    private static final int MAX_OBJECTS = 40;

    private static StaticObjectsPool<BonusTextActor> mPool;
    /**
     * NaN marks that the grow phase is not running; reset restores NaN.
     */
    private float mGoUpTime = Float.NaN;

    private BonusTextActor(GSprite sprite, float x, float y) {
        super(sprite, x, y);
    }

    public static void fillPool() {
        // Fill the pool.
        mPool = new StaticObjectsPool<BonusTextActor>(MAX_OBJECTS);
        final GSprite sprite = GameEnv.gameWorld.getSpriteFromCache(R.raw.font_gameplay_blue);
        // Forty actors are preallocated, all sharing one font sprite.
        for (int i = 0; i< MAX_OBJECTS; i++) {
            mPool.release(new BonusTextActor(sprite, 0,0));
        }
    }

    public static void spawnBonus(final float posX, final float posY, final int bonus) {
        final BonusTextActor textActor = acquire();
        textActor.setBonus(bonus);
        textActor.setPos(posX, posY);
        GameEnv.gameWorld.spawnGameObject(textActor);
    }

    //Private methods
    //-----------------------------------------------------------------------//
    private static BonusTextActor acquire() {
        // Every setting is reapplied here because a released actor has been reset.
        final BonusTextActor textActor = mPool.acquire();
        textActor.setSprite(GameEnv.gameWorld.getSpriteFromCache(R.raw.font_gameplay_blue));
        textActor.setDrawPriority(DrawPriorities.BONUS_TEXT);
        textActor.setLifeTime(LIFE_TIME);
        textActor.mGoUpTime = GO_UP_TIME;
        // Pulls the text toward negative y while mGoUpTime lasts; update zeroes it afterwards.
        textActor.mAcceleration.y = -5f;
        textActor.setScale(0.82f, 0.82f);
        return textActor;
    }

    private static void release(final BonusTextActor textActor) {
        textActor.reset();
        mPool.release(textActor);
    }

    @Override
    public void update(float deltaTime, BaseObject baseObject) {
        super.update(deltaTime, baseObject);

        if (!Float.isNaN(mGoUpTime)) {
            if (mGoUpTime > 0f) {
                mGoUpTime -= deltaTime;
                // Over the 0.8 grow phase, the scale rises from 0.82 to about 1.62 and the opacity
                // drops by about 0.4.
                mScaleX += deltaTime;
                mScaleY += deltaTime;
                mOpacity -= 0.5f * deltaTime;
            } else {
                // The phase ends on the first frame after the countdown reaches zero or below.
                mGoUpTime = Float.NaN;
                mAcceleration.y = 0f;
            }
        }
    }

    public void setBonus(int bonus) {
        setText("" + bonus);
    }

    @Override
    public void reset() {
        super.reset();
        mGoUpTime = Float.NaN;
    }

    @Override
    public void onDestroy() {
        // Returning to the pool lets a later spawnBonus reuse this actor.
        release(this);
    }
}
