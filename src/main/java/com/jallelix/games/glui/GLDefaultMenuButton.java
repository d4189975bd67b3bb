/*
 * Menu button that switches between a normal and a pressed sprite frame and keeps a text label
 * centered on itself. Every press, release or slide-off changes the frame, then re-centers the
 * label on the collision rect read after the change. Each update runs the button logic first, then
 * updates the label with the button as parent and schedules it for drawing.
 */
package com.jallelix.games.glui;

import com.jallelix.games.common.Utils;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.FontActor;

public class GLDefaultMenuButton extends GLButton {
	public static final int
		MM_BTN_PLAY	= 0,
		MM_BTN_EXIT = 1;
	private final int mNormalFrame, mPressedFrame;
	private FontActor mFontActor;
	
	public GLDefaultMenuButton(int buttonId, GSprite sprite, FontActor fontActor, int normalFrame, int pressedFrame, float x, float y) {
		super(buttonId, sprite,x,y);
		setFrame(normalFrame);
		mNormalFrame = normalFrame;
		mPressedFrame = pressedFrame;
		setFont(fontActor);
	}

	@Override
	public void invalidate() {
		mFontActor.setAlign(GSprite.LEFT_TOP);
		mFontActor.setCameraRelative(false);
		Utils.alignObjectInRect(mFontActor, getUpdatedCollitionRect(), GSprite.CENTER);
	}

	private void setFont(FontActor fontActor) {
		this.mFontActor = fontActor;
		// Needs mFontActor set first, since invalidate dereferences it.
		this.invalidate();
	}
	
	@Override
	public void setDrawPriority(int priority) {
		super.setDrawPriority(priority);
		// The label's priority is one above the button's.
		mFontActor.setDrawPriority(priority+1);
	}
	
	@Override
	public void update(float deltaTime, BaseObject parent) {
		super.update(deltaTime, parent);
		
		// Runs after super.update, so any frame change this frame has already re-centered the
		// label.
		mFontActor.update(deltaTime, this);
		
		Utils.scheduleGameObjectForDraw(mFontActor);
	}
	
	@Override
	protected void onPressed() {
		setFrame(mPressedFrame);
		
		Utils.alignObjectInRect(mFontActor, getUpdatedCollitionRect(), GSprite.CENTER);
	}

	@Override
	protected void onReleased() {
		setFrame(mNormalFrame);
		Utils.alignObjectInRect(mFontActor, getUpdatedCollitionRect(), GSprite.CENTER);
	}

	@Override
	protected void onLooseFinger() {
		setFrame(mNormalFrame);
		Utils.alignObjectInRect(mFontActor, getUpdatedCollitionRect(), GSprite.CENTER);
	}
}
