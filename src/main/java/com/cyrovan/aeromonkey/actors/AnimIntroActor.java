/*
 * Two-part opening animation on a white background, with a skip button. load builds both
 * animations centred and fixed to the screen, with the second one frozen, plus a semi-transparent
 * skip button in the bottom-right corner. When animation 0 of the first part ends, that part is
 * killed and the second is unfrozen. When the second part ends, or the skip button is released,
 * the screen kills itself, and onDestroy clears the objects and sets the level to the intro-end
 * state. Each update runs the live objects, then schedules the white fill and those objects for
 * drawing.
 */
package com.cyrovan.aeromonkey.actors;

import android.graphics.Color;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.Level;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.common.Utils;
import com.jallelix.games.core.GActor;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.core.PrimitiveDrawer;
import com.jallelix.games.glui.GLButton;
import com.jallelix.games.glui.GLScreen;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.DrawableObject;
import com.jallelix.games.objects.GameObject;

import javax.microedition.khronos.opengles.GL10;

public class AnimIntroActor extends GLScreen {

    /**
     * Fixed slots: 0 is the first animation, 1 the second animation and 2 the skip button; the
     * callbacks index these positions directly.
     */
    private GameObject[] mObjects = new GameObject[3];
    private ColorBackgroundDrawable mColorBackground = new ColorBackgroundDrawable();

    public AnimIntroActor() {
        load(null);
    }

    @Override
    public void load(GL10 gl10) {
        AnimIntro animIntro1 = new AnimIntro(this, R.raw.intro_anim_1);
        animIntro1.setCameraRelative(false);
        animIntro1.setDrawPriority(DrawPriorities.ANIM_INTRO);
        animIntro1.setAnim(0, 1);
        Utils.alignObjectInScreen(animIntro1, GSprite.CENTER);
        mObjects[0] = animIntro1;

        AnimIntro animIntro2 = new AnimIntro(this, R.raw.intro_anim_2);
        animIntro2.setCameraRelative(false);
        animIntro2.setDrawPriority(DrawPriorities.ANIM_INTRO);
        animIntro2.setAnim(0, 1);
        Utils.alignObjectInScreen(animIntro2, GSprite.CENTER);
        // Not updateable, so it neither advances nor draws until the first animation finishes and
        // turns updating back on.
        animIntro2.setUpdateable(false);
        mObjects[1] = animIntro2;

        GLButton skipIntroBtn = new SkypIntroButton(this);
        skipIntroBtn.setCameraRelative(false);
        skipIntroBtn.setDrawPriority(11);
        // Animation 4 is the idle look; onPressed switches to 10.
        skipIntroBtn.setAnim(4);
        Utils.alignObjectInScreen(skipIntroBtn, GSprite.RIGHT_BOTTOM);
        mObjects[2] = skipIntroBtn;
    }

    @Override
    public void destroy(GL10 gl10) {

    }

    @Override
    public void update(float delta, BaseObject scene) {
        if (!isAlive())
            return;

        super.update(delta, scene);

        for (int i = 0, size = mObjects.length; i < size; i++) {
            if (mObjects != null) {
                GameObject obj = mObjects[i];
                if (obj != null && obj.isUpdateable() && obj.isAlive())
                    obj.update(delta, this);
            }
        }

        // Checked again because the second animation ending, or the skip button, can kill the
        // screen during this frame's updates.
        if (!isAlive())
            return;

        Env.mRenderSystem.scheduleForDraw(mColorBackground);

        for (int i = 0, size = mObjects.length; i < size; i++) {
            if (mObjects != null) {
                GameObject obj = mObjects[i];
                if (obj != null && obj.isUpdateable() && obj.isAlive())
                    Utils.scheduleGameObjectForDraw(obj);
            }
        }
    }

    @Override
    public void onDestroy() {
        mObjects = null;
        GameEnv.level.setLevelState(Level.LevelState.LEVEL_ANIM_INTRO_END);
    }

    private static class AnimIntro extends GActor {

        private final int spriteId;
        private AnimIntroActor animIntroActor;

        public AnimIntro(AnimIntroActor animIntroActor, int spriteId) {
            super(GameEnv.gameWorld.getSpriteFromCache(spriteId), 0.0f, 0.0f);
            this.animIntroActor = animIntroActor;
            this.spriteId = spriteId;
        }

        @Override
        protected void onAnimationEnd(int anim) {
            // Both instances share this callback, so the sprite id tells them apart; other
            // animations are ignored.
            if (spriteId == R.raw.intro_anim_1 && anim == 0) {
                animIntroActor.mObjects[0].setAlive(false);
                animIntroActor.mObjects[1].setUpdateable(true);
            } else if (spriteId == R.raw.intro_anim_2 && anim == 0) {
                animIntroActor.mObjects[1].setAlive(false);
                animIntroActor.setAlive(false);
            }
        }

    }

    private static class SkypIntroButton extends GLButton {

        private AnimIntroActor animIntroActor;

        public SkypIntroButton(AnimIntroActor animIntroActor) {
            super(0, GameEnv.gameWorld.getSpriteFromCache(R.raw.ui_resources), 0, 0);
            this.animIntroActor = animIntroActor;
            setOpacity(0.6f);
        }

        @Override
        protected void onPressed() {
            // Switches to the pressed look; moving the finger off without a release restores
            // animation 4.
            setAnim(10);
        }

        @Override
        protected void onLooseFinger() {
            setAnim(4);
        }

        @Override
        protected void onReleased() {
            // Kills every slot, the button included, so nothing updates or draws after this frame.
            for (GameObject obj : animIntroActor.mObjects) {
                obj.setUpdateable(false);
                obj.setAlive(false);
            }
            animIntroActor.setAlive(false);
        }

    }

    private static class ColorBackgroundDrawable extends DrawableObject {

        private final PrimitiveDrawer drawer = new PrimitiveDrawer();
        private final Rect2 mRect;

        private ColorBackgroundDrawable() {
            mRect = new Rect2(0,0,Env.scrWidth,Env.scrHeight);
        }

        @Override
        public void update(GameObject parent) {

        }

        @Override
        public void draw(GL10 gl10, float dx, float dy) {
            // Full white at opacity 1.0 over the screen-sized rectangle set at construction.
            drawer.fillNativeRect(gl10, mRect, Color.WHITE, 1.0f);
        }
    }

}
