/*
 * Shows the current score as fixed-position text on the HUD, rebuilding the string from the
 * level's score on every update before handing off to the font actor's own update.
 */
package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.JewelApp;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.FontActor;

public class ScoreFontActor extends FontActor {

    private final String mScoreText;
    private final StringBuilder mSb;

    public ScoreFontActor(final GSprite sprite, final float startX , final float startY) {
        super(sprite, startX, startY);

        setAlign(GSprite.LEFT_TOP);
        setScale(0.75f, 0.75f);
        setDrawPriority(DrawPriorities.HUD);
        setCameraRelative(false);

        final JewelApp activity = JewelApp.getInstance();
        // The label is resolved from the string resource once, with a colon appended, and reused
        // every frame.
        mScoreText = activity.getText(R.string.scoreWord) + ":";
        mSb = new StringBuilder();
    }


    @Override
    public void update(final float dt, final BaseObject parent) {

        // One builder is cleared and refilled each frame instead of allocating a new one; with a
        // score of 120 the text becomes the label followed by ":120".
        if (mSb.length() >0 ) {
            mSb.delete(0, mSb.length());
        }
        mSb.append(mScoreText);
        mSb.append(GameEnv.level.getScore());
        setText(mSb.toString());

        super.update(dt, parent);
    }

}
