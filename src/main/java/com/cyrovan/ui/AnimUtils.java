/*
 * Static helpers that load an animation resource and start it on a view at once, optionally
 * replacing its declared duration.
 */
package com.cyrovan.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class AnimUtils {

	private AnimUtils() {

	}

	public static void startAnim(Context context, View view, int animID) {
		Animation anim = AnimationUtils.loadAnimation(context, animID);
		view.startAnimation(anim);
	}

	/**
	 * The duration is in milliseconds and overrides whatever duration the animation resource
	 * declares.
	 */
	public static void startAnim(Context context, View view, int animID, long duration) {
		Animation anim = AnimationUtils.loadAnimation(context, animID);
		anim.setDuration(duration);
		view.startAnimation(anim);
	}
}
