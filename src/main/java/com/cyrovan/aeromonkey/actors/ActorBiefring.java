/*
 * Shows a briefing screen behind a circle-mask transition: each update advances the mask first,
 * and the briefing screen starts updating only once the mask reports it is no longer alive.
 */
package com.cyrovan.aeromonkey.actors;

import com.cyrovan.aeromonkey.GameObjectLayer;
import com.jallelix.games.common.Env;
import com.jallelix.games.objects.BaseObject;

/**
 * Briefing screen, shown once the circle mask has finished.
 */
public class ActorBiefring extends IntroActor {

	private BriefingScreen mScreen = new BriefingScreen();
	private CircleMaskActor	mMask;

	public ActorBiefring(GameObjectLayer gameLayer, float x, float y) {
		super(x, y);
		mScreen.load(null);
		// Clears the inherited drawable, so this actor draws nothing itself.
		mDrawableObject = null;
		mMask = new CircleMaskActor(Env.scrWidth / 2, Env.scrHeight / 2, false);
	}

	@Override
	public void update(float delta, BaseObject scene) {
		mMask.update(delta, scene);

		if (mMask.isAlive() == false)
			mScreen.update(delta, scene);
		
		super.update(delta, scene);

	}

}
