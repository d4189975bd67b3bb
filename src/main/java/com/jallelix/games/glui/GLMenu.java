/*
 * Vertical list of buttons held as child objects. invalidate stacks the children downward from the
 * menu's position and records the enclosing bounds. getUpdatedCollitionRect then returns those
 * bounds unchanged until the next invalidate. update drives and schedules the children itself.
 */
package com.jallelix.games.glui;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.FixedSizeArray;
import com.jallelix.games.common.Utils;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.GameObject;

public class GLMenu extends GameObject {
	private final float buttonsSeparation;
	
	public GLMenu(int maximalNumberOfButtons, float buttons_sep) {
		super(maximalNumberOfButtons, 0.0f, 0.0f);
		buttonsSeparation = buttons_sep;
	}

	public void invalidate() {
		commitUpdates();
		float x, y;
		x = mRealPosition.x;
		y = mRealPosition.y;
		mBounds.x = x;
		mBounds.y = y;
		float maxWidth = 1.0f;
		
		FixedSizeArray<BaseObject> objects = getObjects();
		int count = objects.getCount();
		// Every child is cast to GLButton. Each is placed at the running y, then y advances by its
		// height plus the separation; e.g. two 40-high buttons with separation 10 starting at y
		// 100 sit at 100 and 150 and leave y at 200.
		for (int i = 0; i < count; i++) {
			GLButton button = (GLButton) objects.get(i);
			button.setPos(x, y);
			button.invalidate();
			Rect2 rect = button.getUpdatedCollitionRect();
			y += rect.height + buttonsSeparation;
			maxWidth = Math.max(maxWidth, rect.width);
		}
		mBounds.width = maxWidth;
		// The height includes one trailing separation (100 in the example above); an empty menu
		// gets width 1 and height 0.
		mBounds.height = y - mBounds.y;
	}
	
	@Override
	public void update(float deltaTime, BaseObject parent) {
		FixedSizeArray<BaseObject> gameObjects = getObjects();
		Object[] array = gameObjects.getArray();
		int count = getObjects().getCount();
		for (int i = 0; i < count; i++) {
			GameObject obj =  (GameObject) array[i];
			
			if(obj.isUpdateable()){
				// Children get the menu's own parent, not the menu.
				obj.update(deltaTime, parent);
			}
			
			if(obj.isVisible()){
				Utils.scheduleGameObjectForDraw(obj);
			}
		}
	}

	@Override
	public Rect2 getUpdatedCollitionRect(){
		return mBounds;
	}
}
