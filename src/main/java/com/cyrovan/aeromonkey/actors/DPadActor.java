/*
 * Builds the on-screen touch controls: four DPADButtons for left, right, crush and fly, laid out
 * once in screen space and drawn at 0.8 opacity. Each update first polls the touch screen through
 * InputButtonsManager. That step presses or releases one InputButton per on-screen button,
 * depending on whether a pointer is down inside the button's bounds. Then it updates the buttons
 * and schedules them for drawing. The getters expose those InputButtons to readers. setMCActor
 * supplies the MC whose ground contact picks the crush button's frame.
 */
package com.cyrovan.aeromonkey.actors;

import android.view.KeyEvent;

import com.cyrovan.aeromonkey.GameEnv;
import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.common.Utils;
import com.jallelix.games.core.GSprite;
import com.jallelix.games.glui.GLButton;
import com.jallelix.games.input.InputButton;
import com.jallelix.games.input.InputXY;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.GameObject;

public class DPadActor extends GameObject {
	private MCActor mMC;
	private final InputButtonsManager mInputButtonsManager = new InputButtonsManager();
	
	public static final boolean USE_JOYSTICK = false;

	private DPADButton mLeftButton;
	private DPADButton mRightButton;
	private DPADButton mCrushButton;
	private DPADButton mFlyButton;

	public DPadActor(GSprite uiSprite, float x, float y) {
		super(x, y);

		setDrawPriority(DrawPriorities.DPAD);
		
		mLeftButton = new DPADButton(DPADButton.BTN_LEFT, uiSprite, x, y);
		mRightButton = new DPADButton(DPADButton.BTN_RIGHT, uiSprite, x, y);
		mCrushButton = new DPADButton(DPADButton.BTN_CRUSH, uiSprite, x, y);
		mFlyButton = new DPADButton(DPADButton.BTN_FLY, uiSprite, x, y);
		
		// Colocar los botones de accion
		Utils.alignObjectInScreen(mFlyButton, GSprite.RIGHT_BOTTOM);
		Utils.alignObjectInScreen(mCrushButton, GSprite.RIGHT_BOTTOM);
		mCrushButton.setPosX(mFlyButton.mRealPosition.x - mCrushButton.getUpdatedCollitionRect().width - 8);

		// Colocar los botones de movimiento
		Utils.alignObjectInRect(mLeftButton, mFlyButton.getUpdatedCollitionRect(),	GSprite.VCENTER);
		mLeftButton.mRealPosition.x = 16;
		// The right button sits 40 units past the left button's right edge; for example, a 64-wide
		// left button puts it at x 16+64+40 = 120.
		mRightButton.setPosX(mLeftButton.mRealPosition.x + mLeftButton.getUpdatedCollitionRect().width + 40);
		mRightButton.setPosY(mLeftButton.mRealPosition.y);
		
		// Bounds are frozen after layout, so from here on getUpdatedCollitionRect returns these
		// fixed touch regions.
		mLeftButton.updateBounds();
		mRightButton.updateBounds();
		mCrushButton.updateBounds();
		mFlyButton.updateBounds();
	}

	public void setMCActor(MCActor mc) {
		mMC = mc;
	}

	@Override
	public void update(float deltaTime, BaseObject parent) {
		// Input is polled before the buttons update, so the InputButtons reflect this frame's
		// touches.
		mInputButtonsManager.update();
		
		mLeftButton.update(deltaTime, this);
		mRightButton.update(deltaTime, this);
		mCrushButton.update(deltaTime, this);
		mFlyButton.update(deltaTime, this);

		Utils.scheduleGameObjectForDraw(mLeftButton);
		Utils.scheduleGameObjectForDraw(mRightButton);
		Utils.scheduleGameObjectForDraw(mCrushButton);
		Utils.scheduleGameObjectForDraw(mFlyButton);
	}
	
	public InputButton getLeftButton() { return mInputButtonsManager.mLeftInputButton; }
	public InputButton getRightButton() { return mInputButtonsManager.mRightInputButton; }
	public InputButton getCrushButton() { return mInputButtonsManager.mActionInputButton; }
	public InputButton getFlyButton() { return mInputButtonsManager.mFlyInputButton; }

	/**
	 * Converts touches on each on-screen button's fixed region into an InputButton state that the
	 * getters expose.
	 */
	private class InputButtonsManager  {
		private final InputButton mLeftInputButton = new InputButton();
		private final InputButton mRightInputButton = new InputButton();
		private final InputButton mActionInputButton = new InputButton();
		private final InputButton mFlyInputButton = new InputButton();

		// Key equivalent mapping
		private int mLeftKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		private int mRightKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		private int mActionKeyCode = KeyEvent.KEYCODE_DPAD_DOWN;
		private int mFlyKeyCode = KeyEvent.KEYCODE_DPAD_UP;
		
		public void update() {
			// A null result means no pointer is pressed in the region, so the button is released.
			// Otherwise it is pressed at full magnitude 1.0 with that pointer's press time.
			InputXY pressedPointerOnLeftButton = Env.mInputSystem.getTouchScreen().findPointerPressedInRegion(mLeftButton.getUpdatedCollitionRect());
			if (pressedPointerOnLeftButton != null) {
				mLeftInputButton.press(pressedPointerOnLeftButton.getLastPressedTime(), 1.0f);
			}
			else
				mLeftInputButton.release();
			
			InputXY pressedPointerOnRightButton = Env.mInputSystem.getTouchScreen().findPointerPressedInRegion(mRightButton.getUpdatedCollitionRect());
			if (pressedPointerOnRightButton != null) {
				mRightInputButton.press(pressedPointerOnRightButton.getLastPressedTime(), 1.0f);
			}
			else
				mRightInputButton.release();
			
			InputXY pressedPointerOnActionButton = Env.mInputSystem.getTouchScreen().findPointerPressedInRegion(mCrushButton.getUpdatedCollitionRect());
			if (pressedPointerOnActionButton != null) {
				mActionInputButton.press(pressedPointerOnActionButton.getLastPressedTime(), 1.0f);
			}
			else
				mActionInputButton.release();
			
			InputXY pressedPointerOnFlyButton = Env.mInputSystem.getTouchScreen().findPointerPressedInRegion(mFlyButton.getUpdatedCollitionRect());
			if (pressedPointerOnFlyButton != null) {
				mFlyInputButton.press(pressedPointerOnFlyButton.getLastPressedTime(), 1.0f);
			}
			else
				mFlyInputButton.release();
		}
		
		/**
		 * Returns null for any id other than the four BTN_ constants.
		 */
		public InputButton getButtonById(int button_id) {
			InputButton inputButton = null;
			switch (button_id) {
			case DPADButton.BTN_LEFT:	inputButton = mLeftInputButton; break;
			case DPADButton.BTN_RIGHT:	inputButton = mRightInputButton; break;
			case DPADButton.BTN_CRUSH:	inputButton = mActionInputButton; break;
			case DPADButton.BTN_FLY:	inputButton = mFlyInputButton; break;	
			}
			return inputButton;
		}
		
		/**
		 * Copies buttonKey's pressed state, press time and magnitude onto buttonToUpdate, or
		 * releases buttonToUpdate when buttonKey is not pressed.
		 */
		private void updateButton(InputButton buttonKey, InputButton buttonToUpdate) {
			if (buttonKey.getPressed())
				buttonToUpdate.press(buttonKey.getLastPressedTime(), buttonKey.getMagnitude());
			else
				buttonToUpdate.release();
		}

		public void reset() {
			mActionInputButton.reset();
			mLeftInputButton.reset();
			mRightInputButton.reset();
			mFlyInputButton.reset();
		}
	}

	private class DPADButton extends GLButton {
		/**
		 * Null until updateBounds runs; before that, the live collision rectangle is used.
		 */
		private Rect2 mFixedBounds = null;
		
		final static int BTN_LEFT = 1;
		final static int BTN_RIGHT = 2;
		final static int BTN_CRUSH = 3;
		final static int BTN_FLY = 4;

		public DPADButton(int id, GSprite sprite, float x, float y) {
			super(id, sprite, x, y);

			setNormalFrames();
			setDrawPriority(DrawPriorities.DPAD);
			
			setCameraRelative(false);
			setOpacity(0.8f);
		}
		
		void updateBounds() {
			Rect2 rect = getUpdatedCollitionRect();
			mFixedBounds = new Rect2(rect);		
		}
		
		@Override
		public Rect2 getUpdatedCollitionRect() {
			return mFixedBounds != null ? mFixedBounds : super.getUpdatedCollitionRect();
		}

		@Override
		protected void onPressed() {
			// During intro or outro, pressing leaves the frame unchanged.
			if (!GameEnv.gameObjectLayer.isInStateIntroOutro()) {
				switch (buttonId) {
				// Crush shows frame 9 when pressed on the ground, 8 in the air, and 4 when no MC
				// is set.
				case BTN_CRUSH:
					// Establecer el caracter correcto
					if (mMC != null) {
						if (mMC.isTouchingGround())
							setFrame(9);
						else
							setFrame(8);
					} else
						setFrame(4);
					break;
				case BTN_LEFT:	setFrame(5); break;
				case BTN_RIGHT:	setFrame(6); break;
				case BTN_FLY:	setFrame(7); break;
				}
			}
		}

		@Override
		protected void onLooseFinger() {
			setNormalFrames();
		}

		@Override
		protected void onReleased() {
			setNormalFrames();
		}
		
		private void setNormalFrames() {
			switch (buttonId) {
			// The idle crush frame is 4 on the ground and 3 in the air, and 4 when no MC is set.
			case BTN_CRUSH:
				// Establecer el caracter correcto
				if (mMC != null) {
					if (mMC.isTouchingGround())
						setFrame(4);
					else
						setFrame(3);
				} else
					setFrame(4);
				break;
			case BTN_LEFT:	setFrame(0); break;
			case BTN_RIGHT:	setFrame(1); break;
			case BTN_FLY:	setFrame(2); break;
			}
		}

		@Override
		public void update(float deltaTime, BaseObject parent) {
			// The crush frame is refreshed every frame because the MC can leave or touch the
			// ground without any press event. Without an MC, the pressed frame is 9 here.
			if (buttonId == BTN_CRUSH && !GameEnv.gameObjectLayer.isInStateIntroOutro()) {
				boolean isPressed = getState() == STATE_PRESSED;
				// Establecer el caracter correcto
				if (mMC != null) {
					if (mMC.isTouchingGround()) { if (isPressed) setFrame(9); else setFrame(4); }
					else { if (isPressed) setFrame(8); else setFrame(3); }
				} else {
					if (isPressed) setFrame(9); else setFrame(4);
				}
			}
			super.update(deltaTime, parent);
		}
	}
}
