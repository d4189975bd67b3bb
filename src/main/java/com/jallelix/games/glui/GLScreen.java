/*
 * Screen base class with a timed fade of its opacity. startAnim picks fade-in or fade-out and a
 * duration. update counts the duration down and steps mOpacity each frame, clamped to 0..1. When
 * time runs out, onAnimFinished snaps the opacity to its end value and the animation returns to
 * ANIM_NONE. Subclasses supply load and destroy for their GL resources.
 */
package com.jallelix.games.glui;

import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.GameObject;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLScreen extends GameObject {
	public static final int 
		ANIM_NONE	 	= -1,
		ANIM_FADE_IN 	=  1,
		ANIM_FADE_OUT 	=  2;
	
	private int mAnim = ANIM_NONE;
	private float 
		mOpacityDelta,
		mAnimTime;
	
	public GLScreen() {
		super(0.0f,0.0f);
	}
	
	public void startAnim(int anim, float seconds)
	{
		// ANIM_NONE leaves any running animation as it is.
		if(anim != ANIM_NONE){
			mAnim = anim;
			mAnimTime =  seconds;
			// opacity step per frame, assuming 60 frames per second
			mOpacityDelta = 1.0f / (60.0f * seconds);
		}
	}
	
	public int getCurrentAnim()
	{
		return mAnim;
	}
	
	/**
	 * Overrides that skip this lose the final snap to full or zero opacity.
	 */
	protected void onAnimFinished(int anim){
		switch (anim) {
		case ANIM_FADE_IN:
			mOpacity = 1.0f;
			break;
		case ANIM_FADE_OUT:
			mOpacity = 0.0f;
			break;
		}
	}
	
	@Override
	public void update(float deltaTime, BaseObject parent) {
		if(mAnim != ANIM_NONE){
			mAnimTime -= deltaTime;	
			
			// On the finishing update the snap replaces the step, since mAnim is already ANIM_NONE
			// when the switch below runs.
			if(mAnimTime < 0.0f){
				onAnimFinished(mAnim);
				mAnimTime = 0.0f;
				mAnim = ANIM_NONE;
			}
		}
		
		switch (mAnim) {
		case ANIM_FADE_IN:
			// The step ignores deltaTime: with seconds 0.5 the delta is 1/30, so opacity rising
			// from 0 reaches 1 after 30 updates, however long each frame is.
			mOpacity += mOpacityDelta;
			
			if(mOpacity > 1.0f)
				mOpacity = 1.0f;
			
			break;

		case ANIM_FADE_OUT:
			mOpacity -= mOpacityDelta;
			
			if(mOpacity < 0.0f)
				mOpacity = 0.0f;
		
			break;

		default:
			break;
		}
		super.update(deltaTime, parent);
	}
	

	public abstract void load(GL10 gl);

	public abstract void destroy(GL10 gl);
}
