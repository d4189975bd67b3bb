/*
 * Turns touch-screen input into press, release and slide-off events for an on-screen actor. Each
 * update looks for a pointer pressed inside the actor's collision rect and compares it with the
 * pointer remembered from earlier frames. Subclasses react through the three abstract callbacks,
 * and getState reports pressed while a pointer is remembered.
 */
package com.jallelix.games.glui;

import com.jallelix.games.common.Env;
import com.jallelix.games.core.GActor;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.input.InputTouchScreen;
import com.jallelix.games.input.InputXY;
import com.jallelix.games.objects.BaseObject;

public abstract class GLButton extends GActor {
	private InputXY mPressedPointer;
	protected final int buttonId;
	
	public static final int 
		STATE_NORMAL = 1, 
		STATE_PRESSED = 2;
		
	public GLButton(int buttonId, GSprite sprite, float x, float y) {
            super(sprite, x, y);
            this.buttonId = buttonId;
            setCameraRelative(false);
	}

	/**
	 * Empty hook for subclasses to recompute layout; GLMenu calls it after positioning each
	 * button.
	 */
	public void invalidate() {
		
	}

	@Override
	public void update(float deltaTime, BaseObject parent) {
		InputTouchScreen input = Env.mInputSystem.getTouchScreen();
		InputXY pressed = input.findPointerPressedInRegion(getUpdatedCollitionRect());
		
		// Only presence is compared, not pointer identity. A lifted pointer is tested before a
		// missing one, so a lift counts as onReleased rather than onLooseFinger.
		if((pressed != null) && (mPressedPointer == null)){
			mPressedPointer = pressed;
			onPressed();
		}
		else if((mPressedPointer != null) && (!mPressedPointer.getPressed())){
			mPressedPointer = null;
			onReleased();
		}	
		else if(( pressed == null) &&  (mPressedPointer != null)){
			// Still held but no pressed pointer in the rect: the finger slid off.
			mPressedPointer = null;
			onLooseFinger();
		}
		
		super.update(deltaTime, parent);
	}

	protected abstract void onLooseFinger();

	protected abstract void onPressed();

	protected abstract void onReleased();
	
	public int getState(){
		return (mPressedPointer != null) ? STATE_PRESSED : STATE_NORMAL;
	}
	
}
