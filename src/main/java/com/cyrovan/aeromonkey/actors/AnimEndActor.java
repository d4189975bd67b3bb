/*
 * Full-screen closing animation shown over a white background. load builds a single centred
 * animation, fixed to the screen, that plays once. Each update advances the live objects, then
 * schedules the white fill and the still-live objects for drawing. When animation 0 ends, it kills
 * both the animation and this screen, and onDestroy drops the object array and moves the level
 * into the outro-end state.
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
import com.jallelix.games.glui.GLScreen;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.DrawableObject;
import com.jallelix.games.objects.GameObject;

import javax.microedition.khronos.opengles.GL10;

public class AnimEndActor extends GLScreen {

    /**
     * Only slot 0 is used; it holds the outro animation, whose end callback reaches back into this
     * array.
     */
    private GameObject[] mObjects = new GameObject[1];
    private ColorBackgroundDrawable mColorBackground = new ColorBackgroundDrawable();

    /**
     * Loads at once with a null GL handle, which load does not use because it only builds actors.
     */
    public AnimEndActor() {
        load(null);
    }

    @Override
    public void load(GL10 gl10) {
        AnimOutro animOutro = new AnimOutro(this, R.raw.end_anim);
        animOutro.setCameraRelative(false);
        animOutro.setDrawPriority(1);
        animOutro.setAnim(0, 1);
        Utils.alignObjectInScreen(animOutro, GSprite.CENTER);
        mObjects[0] = animOutro;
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

        // Checked again because an object's update can end this screen, as the outro does on its
        // last frame, and that frame then draws nothing.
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
        // Tells the level that the outro has finished.
        GameEnv.level.setLevelState(Level.LevelState.LEVEL_ANIM_OUTRO_END);
    }

    private static class AnimOutro extends GActor {

        private final int spriteId;
        private AnimEndActor animEndActor;

        public AnimOutro(AnimEndActor animEndActor, int spriteId) {
            super(GameEnv.gameWorld.getSpriteFromCache(spriteId), 0.0f, 0.0f);
            this.animEndActor = animEndActor;
            this.spriteId = spriteId;
        }

        @Override
        protected void onAnimationEnd(int anim) {
            // Only animation 0 counts; any other animation ending does nothing, and the base
            // handler is not called.
            if (anim == 0) {
                animEndActor.mObjects[0].setAlive(false);
                animEndActor.setAlive(false);
            }
        }

    }

    private static class ColorBackgroundDrawable extends DrawableObject {

        private final PrimitiveDrawer drawer = new PrimitiveDrawer();
        private final Rect2 mRect;

        private ColorBackgroundDrawable() {
            // Sized from the screen dimensions when the actor is built, so a later change in
            // screen size is not reflected.
            mRect = new Rect2(0,0,Env.scrWidth,Env.scrHeight);
        }

        @Override
        public void update(GameObject parent) {

        }

        @Override
        public void draw(GL10 gl10, float dx, float dy) {
            // Fills the whole screen with white at full opacity.
            drawer.fillNativeRect(gl10, mRect, Color.WHITE, 1.0f);
        }
    }

}
