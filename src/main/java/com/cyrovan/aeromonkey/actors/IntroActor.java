package com.cyrovan.aeromonkey.actors;

import com.jallelix.games.objects.GameObject;

/**
 * Actor that stays hidden and is not updated until startIntro() is called.
 */
public class IntroActor extends GameObject {

	private boolean mStarted;

	public IntroActor(float x, float y) {
		super(x, y);
		setUpdateable(false);
		setIsVisible(false);
		mStarted = false;
	}
	
	/**
	 * Makes the actor visible and updateable. The started flag never goes back to false here.
	 */
	public void startIntro(){
		mStarted = true;
		setIsVisible(true);
		setUpdateable(true);
		
	}

	public boolean wasStarted(){
		return mStarted;
	}
}
