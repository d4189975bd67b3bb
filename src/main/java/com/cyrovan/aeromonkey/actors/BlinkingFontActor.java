/*
 * Text that fades opacity up and down between 0.1 and 1 by one unit per unit of deltaTime. A
 * boolean tracks the current direction. The bounds are checked after each step, so the opacity can
 * overshoot either limit by up to one frame's deltaTime.
 */
package com.cyrovan.aeromonkey.actors;

import com.jallelix.games.core.GSprite;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.FontActor;

public class BlinkingFontActor extends FontActor {

    private boolean mIncreaseOpacity;

    public BlinkingFontActor(GSprite sprite, float x, float y) {
        super(sprite, x, y);
        // The fade starts at the lower limit of 0.1 and rises first.
        setOpacity(0f + .1f);
        mIncreaseOpacity = true;
    }

    @Override
    public void update(float deltaTime, BaseObject baseObject) {

        if (mIncreaseOpacity) {
            mOpacity += deltaTime;
            if (mOpacity >= 1f) {
                mIncreaseOpacity = false;
            }
        } else {
            mOpacity -= deltaTime;
            if (mOpacity <= 0f + .1f) {
                mIncreaseOpacity = true;
            }
        }

        super.update(deltaTime, baseObject);
    }

}
