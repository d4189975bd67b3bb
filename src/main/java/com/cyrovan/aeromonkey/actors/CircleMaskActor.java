/*
 * Plays a timed black circle-mask effect as a screen-fixed intro actor that draws nothing itself.
 * Each frame it updates an inner FadeInOutMaskActor and schedules that actor for drawing. Intro
 * masks pass 50 where outro masks pass the larger screen dimension. After an intro mask's lifetime
 * ends outside world 0, the objective is started.
 */
package com.cyrovan.aeromonkey.actors;

import android.graphics.Color;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.R;
import com.jallelix.games.common.Env;
import com.jallelix.games.common.Utils;
import com.jallelix.games.objects.BaseObject;
import com.jallelix.games.objects.FadeInOutMaskActor;

public class CircleMaskActor extends IntroActor {
	
	private FadeInOutMaskActor mMaskActor;
	
	private static float ANIM_DURATION = 2.0f;
	private boolean mIsIntro;
	
	public CircleMaskActor(float x, float y, boolean isIntro) {
		super(x, y);
		mIsIntro = isIntro;
		setup(x, y, isIntro);
	}
	
	public void setup(float x, float y, boolean isIntro) {
		// The two branches differ in the size value, the boolean flag and the final two values
		// handed to the mask.
		if (isIntro) {
			mMaskActor = new FadeInOutMaskActor(x, y, 50, ANIM_DURATION, false, R.drawable.circle_mask, Color.BLACK, 1.0f, 0.25f);
		} else {
			mMaskActor = new FadeInOutMaskActor(x, y, Math.max(Env.scrWidth, Env.scrHeight), ANIM_DURATION, true, R.drawable.circle_mask, Color.BLACK, 0.7f, 0.7f);
		}
		// Setting the lifetime to the animation duration makes this actor's life last as long as
		// the mask animation.
		mLifeTime = ANIM_DURATION;
		mMaskActor.setDrawPriority(DrawPriorities.FADE_IN_OUT_ANIM);
		
		mDrawableObject = null; // Este objeto no se crea para dibujar
		setCameraRelative(false);
		setUpdateable(true);
		setIsVisible(true);
	}
	
	@Override
	public void update(float deltaTime, BaseObject parent) {
		super.update(deltaTime, parent);
		mMaskActor.update(deltaTime, parent);
		// The inner mask is not drawn through this actor, so it must be scheduled every frame.
		Utils.scheduleGameObjectForDraw(mMaskActor);
		
		// World 0 is excluded, so an intro there never starts the objective from here.
		if (!isAlive() && mIsIntro && GameEnv.level.getWorldNumber() != 0) {
			GameEnv.gameObjectLayer.startObjective();
		}
	}
}
