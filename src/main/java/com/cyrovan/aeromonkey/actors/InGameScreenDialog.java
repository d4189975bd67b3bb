/*
 * Shows a tutorial or game message as a screen-space dialog over a half-transparent black layer
 * that covers the screen. load() looks up the message string for the conversation id, fills %R
 * markers from the replacements, splits the text into pages that fit the background, and builds
 * the background, text and OK button. The button steps through the pages and, after the last one,
 * starts a fade-out; onAnimFinished then marks the screen dead, which IntroDialogActor checks for.
 * load must run before update, since update uses the actors it creates.
 */
package com.cyrovan.aeromonkey.actors;

import android.graphics.Color;

import com.cyrovan.aeromonkey.GameConstants;
import com.cyrovan.aeromonkey.GameEnv;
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
import com.jallelix.games.objects.FontActor;
import com.jallelix.games.objects.GameObject;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class InGameScreenDialog extends GLScreen {

	private static final float FADE_DURATION = 0.65f;

	private GActor mBackgroundActor;
	private FontActor mText;
	private GLButton mButtonOk;
	/**
	 * Pages still to show, in order; setNextPage removes from the front, so the page on screen is
	 * no longer in this list.
	 */
	private ArrayList<Dialog> mConversation;
	private final int mConversationId;
	private final String[] replacements;

	private static class Dialog {
		private float mTime;
		private String mText;
		private int mCharName;
	}

	public InGameScreenDialog(int conversationId, String[] replacements) {
		mConversationId = conversationId;
		this.replacements = replacements;
		// The screen itself draws through BlackDrawable, which dims everything beneath the dialog.
		mDrawableObject = new BlackDrawable();
		setDrawPriority(DrawPriorities.DIALOG);
		mConversation = new ArrayList<Dialog>();
	}

	private int getStringIdForCurrentConversation() {
		// Ids matched by no case below keep the welcome intro text.
		int textId = com.cyrovan.aeromonkey.R.string.TUTO_WELCOME_INTRO;
		switch (mConversationId) {
		case GameConstants.FIGHT_ENEMIES:
			textId = com.cyrovan.aeromonkey.R.string.TUTO_ENEMIES_INTRO;
			break;
		case GameConstants.APPLY_SKILLS:
			textId = com.cyrovan.aeromonkey.R.string.TUTO_APPLY_SKILLS;
			break;
		case GameConstants.WELCOME_INTRO:
			textId = com.cyrovan.aeromonkey.R.string.TUTO_WELCOME_INTRO;
			break;
		case GameConstants.MOVE_THE_STONE:
			textId = com.cyrovan.aeromonkey.R.string.TUTO_PUSH_STONE;
			break;

		case GameConstants.GET_THE_BOMB_BOX:
			textId = com.cyrovan.aeromonkey.R.string.TUTO_PICKUP_THE_BOMBS;
			break;

		case GameConstants.BOMB_INDICATOR:
			textId = com.cyrovan.aeromonkey.R.string.TUTO_CHECK_BOMS_IN_HUD;
			break;

		case GameConstants.PUT_THE_BOMB:
			textId = com.cyrovan.aeromonkey.R.string.TUTO_PRESS_BOMB_BUTTON;
			break;
		case GameConstants.PRESS_CRUSH:
			textId = com.cyrovan.aeromonkey.R.string.TUTO_PRESS_DOWN_BUTTON;
			break;
		case GameConstants.GET_RED_KEY:
			textId = com.cyrovan.aeromonkey.R.string.TUTO_PICKUP_RED_KEY;
			break;

		case GameConstants.OPEN_RED_DOOR:
			textId = com.cyrovan.aeromonkey.R.string.TUTO_OPEN_DOOR;
			break;
		case GameConstants.FLY:
			textId = com.cyrovan.aeromonkey.R.string.TUTO_FLY_TO_PLATFORM;
			break;
		case GameConstants.LEAVE_BANANAS_IN_BANANAS_BOX:
			textId = com.cyrovan.aeromonkey.R.string.TUTO_LEAVE_BANANAS_IN_BOX;
			break;
		case GameConstants.MOVE_THE_STONE_WELL_DONE:
			textId = com.cyrovan.aeromonkey.R.string.TEXT_WELL_DONE;
			break;

		case GameConstants.BANANAS_OBJECTIVE:
			textId = com.cyrovan.aeromonkey.R.string.GAME_MSG_MUST_COLLECT_X_BANANAS;
			break;

		case GameConstants.BANANAS_COLLECTED:
			textId = com.cyrovan.aeromonkey.R.string.GAME_MSG_ALL_REQUIRED_BANANAS_DONE;
			break;
		case GameConstants.FLY_WELL_DONE:
			textId = com.cyrovan.aeromonkey.R.string.TEXT_WELL_DONE;
			break;
		}

		return textId;
	}

	@Override
	public void load(GL10 gl) {
		GSprite uiSheet = GameEnv.gameWorld.getSpriteFromCache(R.raw.ui_resources);
		GSprite font = GameEnv.gameWorld.getSpriteFromCache(R.raw.font_gameplay);

		mBackgroundActor = new GActor(uiSheet, 0, 0);
		mBackgroundActor.setAnim(13);
		mBackgroundActor.setCameraRelative(false);
		mBackgroundActor.setDrawPriority(DrawPriorities.DIALOG);
		// center background
		Utils.alignObjectInScreen(mBackgroundActor, GSprite.HCENTER_TOP);
		// After horizontal centring, the background is moved right by 5% of its width.
		mBackgroundActor.mRealPosition.x += mBackgroundActor.getUpdatedCollitionRect().width * .05f;
		Rect2 bkgrRect = mBackgroundActor.getUpdatedCollitionRect();

		// text
		mText = new FontActor(font, Env.scrWidth / 2f, 130);
		mText.setAlign(GSprite.HCENTER_BOTTOM);
		mText.setScale(.7f, .7f);
		final float maxWidth = bkgrRect.width * .85f;
		mText.setMaxWidth(maxWidth);
		mText.setDrawPriority(DrawPriorities.DIALOG);
		mText.setCameraRelative(false);

		// Each replacement fills the next %R in turn: for the text "Collect %R of %R" and the
		// replacements {"5", "10"}, the result is "Collect 5 of 10"; once no %R is left, further
		// replacements change nothing.
		String text = Env.mContext.getString(getStringIdForCurrentConversation());
		if (replacements != null) {
			for (String r : replacements) {
				text = text.replaceFirst("%R", r);
			}
		}
		// Pages are split against the same maxWidth that is given to mText, so each page fits
		// inside the background.
		String[] textInPages = font.splitStringInPages(text, maxWidth, 5);

		for (String page : textInPages) {
			Dialog dialog = new Dialog();
			dialog.mText = page;
			mConversation.add(dialog);
		}

		mButtonOk = new GLButton(0, uiSheet, 0, 0) {

			@Override
			protected void onReleased() {
				// A release either shows the next queued page or, after the last page, fades the
				// whole dialog out.
				if (hasMorePages()) {
					// more texts on this dialog
					setNextPage();
				} else {
					// close dialog
					InGameScreenDialog.this.startAnim(GLScreen.ANIM_FADE_OUT, FADE_DURATION);
				}
			}

			@Override
			protected void onPressed() {
				// The pressed animation depends on whether another page follows; onLooseFinger
				// restores the same unpressed animation that setNextPage chooses.
				if (hasMorePages()) {
					// more texts on this dialog
					mButtonOk.setAnim(12);
				} else {
					// close dialog
					mButtonOk.setAnim(11);
				}
			}

			@Override
			protected void onLooseFinger() {
				if (hasMorePages()) {
					// more texts on this dialog
					mButtonOk.setAnim(6);
				} else {
					// close dialog
					mButtonOk.setAnim(5);
				}
			}
		};

		// Must come after the button is created, because setNextPage sets the button animation;
		// running it before alignment means the button is measured with the animation it first
		// shows.
		setNextPage();
		mButtonOk.setDrawPriority(DrawPriorities.DIALOG);
		Utils.alignObjectInRect(mButtonOk, bkgrRect, GSprite.HCENTER_BOTTOM);
		
		mButtonOk.mRealPosition.x -= 20;
		mButtonOk.mRealPosition.y -= 5;
		// mText is bottom-aligned, so this puts the text's bottom edge 4 px above the button's
		// top.
		mText.mRealPosition.y = mButtonOk.mRealPosition.y - mButtonOk.getUpdatedCollitionRect().height -4;
		
		// The screen and its children start fully transparent and fade in together over
		// FADE_DURATION seconds.
		setOpacity(0);
		mBackgroundActor.setOpacity(0);
		mText.setOpacity(0);
		mButtonOk.setOpacity(0);
		startAnim(ANIM_FADE_IN, FADE_DURATION);
	}

	@Override
	protected void onAnimFinished(int anim) {
		super.onAnimFinished(anim);
		// The final opacity is copied once more, because update only copies it while an animation
		// is running.
		final float opacity = mOpacity;
		mBackgroundActor.setOpacity(opacity);
		mText.setOpacity(opacity);
		mButtonOk.setOpacity(opacity);
		if (anim == ANIM_FADE_OUT) {
			// Marking the screen dead after the fade-out is the signal that the dialog has
			// finished.
			setAlive(false);
		}
	}

	@Override
	public void destroy(GL10 gl) {
		mBackgroundActor = null;
		mText = null;
		mButtonOk = null;
	}

	@Override
	public void update(float ds, BaseObject parent) {
		super.update(ds, parent);
		Utils.scheduleGameObjectForDraw(this);
		// While fading, the screen's own opacity drives all three children.
		if (getCurrentAnim() != ANIM_NONE) {
			final float opacity = mOpacity;
			mBackgroundActor.setOpacity(opacity);
			mText.setOpacity(opacity);
			mButtonOk.setOpacity(opacity);
		}

		mBackgroundActor.update(ds, parent);
		Utils.scheduleGameObjectForDraw(mBackgroundActor);

		mText.update(ds, parent);
		Utils.scheduleGameObjectForDraw(mText);
		
		mButtonOk.update(ds, parent);
		Utils.scheduleGameObjectForDraw(mButtonOk);
	}

	private boolean hasMorePages() {
		// True while pages remain queued beyond the one being shown.
		return mConversation.size() > 0;
	}

	private void setNextPage() {
		Dialog dialog = mConversation.remove(0);
		mText.setText(dialog.mText);
		if (hasMorePages()) {
			mButtonOk.setAnim(6);
		} else {
			mButtonOk.setAnim(5);
		}
	}

	private static class BlackDrawable extends DrawableObject {

		private final PrimitiveDrawer mDrawer;
		private int mWidth;
		private int mHeight;

		public BlackDrawable() {
			mDrawer = new PrimitiveDrawer();
		}

		@Override
		public void update(GameObject obj) {
			InGameScreenDialog scr = (InGameScreenDialog) obj;
			mWidth = Env.scrWidth;
			mHeight = Env.scrHeight;
			// Screen size and the dialog's draw priority are read on every update, so the dim
			// layer covers the full screen at the dialog's depth.
			mPriority = scr.mDrawPriority;
		}

		@Override
		public void draw(GL10 gl, float s2nX, float s2nY) {
			final int color = Color.BLACK;
			final float alpha = .5f;
			// Fills the whole screen with black at 50% alpha.
			mDrawer.fillNativeRect(gl, 0, 0, mWidth, mHeight, color, alpha);
		}
	}

}
