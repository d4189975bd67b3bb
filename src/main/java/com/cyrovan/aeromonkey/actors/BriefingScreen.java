/*
 * The level-complete screen. load must run first: it builds a background frame, a title, three
 * stars, the score text and three buttons, laid out from sprite animation rectangles and centred
 * on the screen. Each update draws them and drives a timer. After 0.5 it picks one to three stars
 * by comparing the score with 1000 per banana, then lights one star every further 0.5. The buttons
 * are updated and drawn only after the last star is lit. Retry and Next both set a level state and
 * then call goToNextLevel; Menu finishes the context.
 */
package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.Level;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.common.Utils;
import com.jallelix.games.core.GActor;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.glui.GLButton;
import com.jallelix.games.glui.GLScreen;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.FontActor;

import javax.microedition.khronos.opengles.GL10;

public class BriefingScreen extends GLScreen {

    private static final float STARS_UPDATE_START_TIME = 0.5f;
    private static final float STARS_BETWEEN_TIME = 0.5f;

    // Widgets.
    private GLButton mRetryButton;
    private GLButton mNextButton;
    private GLButton mMenuButton;
    private FontActor mLevelFinished;
    private FontActor mLevelScore;
    private GActor mBGFrame;
    private GActor[] mStars;

    //Attributes.
    private boolean mShowButtons;
    private float mCurrentTime;
    private int mStarsToShow;

    @Override
    public void load(GL10 gl) {
        mStars = new GActor[3];
        final GSprite briefringSprite = GameEnv.gameWorld.getSpriteFromCache(R.raw.ui_resources);
        final GSprite fontSprite = GameEnv.gameWorld.getSpriteFromCache(R.raw.font_gameplay);

        Rect2 starsMaxRect = new Rect2(0,0,0,0);
        Rect2 buttonsMaxRect = new Rect2(0,0,0,0);
        Rect2 bgFrameRect = new Rect2(0,0,0,0);

        // Animations 0 (lit star), 2 (button) and 13 (frame) give the maximum sizes used for
        // layout.
        briefringSprite.getMaxRectangleForAnimation(starsMaxRect, 0, 0);
        briefringSprite.getMaxRectangleForAnimation(buttonsMaxRect, 2, 0);
        briefringSprite.getMaxRectangleForAnimation(bgFrameRect, 13, 0);

        // Three stars plus two gaps of a third of a star's width; with 60-wide stars, 180+40=220,
        // so on an 800-wide screen starsX is 290.
        final float starsWidth = (3 * starsMaxRect.width) + 2 * (starsMaxRect.width / 3);

        final float starsX = (Env.scrWidth - starsWidth) / 2;

        final float buttonsWidth = (3 * buttonsMaxRect.width) + 2 * (buttonsMaxRect.width / 3);

        final float buttonsX = (Env.scrWidth - buttonsWidth) / 2;
        final float buttonsY = .8f * Env.scrHeight;

        mBGFrame = new GActor(briefringSprite, 0f, 0f);
        mBGFrame.setAnim(13);
        mBGFrame.setDrawPriority(DrawPriorities.BRIEFRING);
        // The frame is centred, then shifted right by a twentieth of its width.
        mBGFrame.setPos((Env.scrWidth - bgFrameRect.width) / 2 + bgFrameRect.width / 20f, 0f);
        mBGFrame.setCameraRelative(false);

        // The title starts a third of the frame's height below the frame's top, plus 5.
        float currentY = mBGFrame.mRealPosition.y + bgFrameRect.height / 3f + 5f;
        mLevelFinished = new FontActor(fontSprite, Env.scrWidth / 2, currentY);
        mLevelFinished.setText(Env.mAplicationContext.getString(R.string.TEXT_LEVEL_COMPLETED));
        mLevelFinished.setAlign(GSprite.HCENTER_TOP);
        mLevelFinished.setDrawPriority(DrawPriorities.BRIEFRING);
        mLevelFinished.setCameraRelative(false);

        currentY += mLevelFinished.getUpdatedCollitionRect().height + 10f;

        final float separationInX = starsMaxRect.width / 3f;
        for (int i = 0; i < mStars.length; i++) {
            mStars[i] = new GActor(briefringSprite,
                    (i * (starsMaxRect.width + separationInX)) + starsX, currentY);
            // Animation 14 is the unlit star; update lights a star by switching it to 0.
            mStars[i].setAnim(14);
            mStars[i].setDrawPriority(DrawPriorities.BRIEFRING);
            mStars[i].setCameraRelative(false);
        }
        currentY += starsMaxRect.height + 10f;

        mLevelScore = new FontActor(fontSprite, Env.scrWidth / 2, currentY);
        mLevelScore.setText(Env.mAplicationContext.getString(R.string.scoreWord)
                + ": " + GameEnv.level.getScore());
        mLevelScore.setAlign(GSprite.HCENTER_TOP);
        mLevelScore.setDrawPriority(DrawPriorities.BRIEFRING);
        mLevelScore.setCameraRelative(false);

        final float buttonsSeparationInX = buttonsMaxRect.width / 3f;
        mRetryButton = new GLButton(0, briefringSprite,
                buttonsX, buttonsY) {
            @Override
            protected void onReleased() {
                // Retry and Next differ only in the level state set before the same goToNextLevel
                // call.
                GameEnv.level.setLevelState(Level.LevelState.LEVEL_LOOSE);
                GameEnv.level.goToNextLevel();
            }

            @Override
            protected void onPressed() {
                // Each button shows animations 7, 8 or 9 while pressed and goes back to 1, 2 or 3
                // when the finger is lost.
                mRetryButton.setAnim(7);
            }

            @Override
            protected void onLooseFinger() {
                mRetryButton.setAnim(1);
            }
        };
        mRetryButton.setAnim(1);
        mRetryButton.setDrawPriority(DrawPriorities.BRIEFRING);

        mMenuButton = new GLButton(0, briefringSprite,
                buttonsX + (buttonsMaxRect.width + buttonsSeparationInX), buttonsY) {
            @Override
            protected void onReleased() {
                Env.mContext.finish();
            }

            @Override
            protected void onPressed() {
                mMenuButton.setAnim(8);
            }

            @Override
            protected void onLooseFinger() {
                mMenuButton.setAnim(2);
            }
        };
        mMenuButton.setAnim(2);
        mMenuButton.setDrawPriority(DrawPriorities.BRIEFRING);

        mNextButton = new GLButton(0, briefringSprite,
                buttonsX + 2 * (buttonsMaxRect.width + buttonsSeparationInX), buttonsY) {
            @Override
            protected void onReleased() {
                GameEnv.level.setLevelState(Level.LevelState.LEVEL_WIN);
                GameEnv.level.goToNextLevel();
            }

            @Override
            protected void onPressed() {
                mNextButton.setAnim(9);
            }

            @Override
            protected void onLooseFinger() {
                mNextButton.setAnim(3);
            }
        };
        mNextButton.setAnim(3);
        mNextButton.setDrawPriority(DrawPriorities.BRIEFRING);

        // Reset the members.
        mCurrentTime = 0f;
        // -1 marks that the star count has not been chosen yet.
        mStarsToShow = -1;
        mShowButtons = false;
    }

    @Override
    public void destroy(GL10 gl) {

    }

    @Override
    public void update(float deltaTime, BaseObject baseObject) {

        mBGFrame.update(deltaTime, baseObject);
        Utils.scheduleGameObjectForDraw(mBGFrame);

        // Runs once, because mStarsToShow becomes at least 1 here.
        if (mCurrentTime >= STARS_UPDATE_START_TIME && mStarsToShow < 0) {
            final Level level = GameEnv.level;
            // Example: 20 bananas give a max of 20000; a score of 19600 or more earns 3 stars,
            // 15000 or more earns 2, and anything lower earns 1.
            final int maxScore = level.getTotalOfBananasInLevel() * 1000;
            final int score = level.getScore();

            // Select the stars to show.
            if (score >= 0.98f * maxScore) {
                mStarsToShow = 3;
            } else if (score >= 0.75f * maxScore) {
                mStarsToShow = 2;
            } else {
                mStarsToShow = 1;
            }
            // Resetting the timer delays the first star by another 0.5.
            mCurrentTime = 0f;
            level.setStarsCollected(mStarsToShow);
        }

        for(int i = 0; i < mStars.length; i++) {
            final boolean starIsLit = mStars[i].getAnim() == 0;
            // Resetting the timer stops any other star passing this test in the same frame, so
            // stars light one per frame at most, in index order.
            if (mCurrentTime >= STARS_BETWEEN_TIME && mStarsToShow > 0 && !starIsLit) {
                mStars[i].setAnim(0);
                mCurrentTime = 0f;
                mStarsToShow--;

                // The count is always at least 1, so the buttons always appear; with a single star
                // they appear after about 1.0 in total.
                if (mStarsToShow == 0) {
                    mShowButtons = true;
                }
            }

            mStars[i].update(deltaTime, baseObject);
            Utils.scheduleGameObjectForDraw(mStars[i]);
        }

        mLevelFinished.update(deltaTime, baseObject);
        Utils.scheduleGameObjectForDraw(mLevelFinished);

        mLevelScore.update(deltaTime, baseObject);
        Utils.scheduleGameObjectForDraw(mLevelScore);

        if (mShowButtons) {
            mRetryButton.update(deltaTime, baseObject);
            Utils.scheduleGameObjectForDraw(mRetryButton);

            mMenuButton.update(deltaTime, baseObject);
            Utils.scheduleGameObjectForDraw(mMenuButton);

            mNextButton.update(deltaTime, baseObject);
            Utils.scheduleGameObjectForDraw(mNextButton);
        }

        // The timer is advanced after the checks, so each frame tests the time accumulated up to
        // the previous frame.
        mCurrentTime += deltaTime;
        super.update(deltaTime, baseObject);
    }
}
