package com.cyrovan.aeromonkey.actors;

import java.util.ArrayList;

/**
 * The ordered tutorial steps of a level and a cursor on them. Before the first nextTutorialStep,
 * and once past the last step, the current step is NO_STEP.
 */
public class TutorialController {

	private static final int NO_STEP = -1;

	private final ArrayList<Integer> mSteps = new ArrayList<Integer>();
	private int mCurrentIndex = -1;

	public void addStep(int step) {
		mSteps.add(step);
	}

	/**
	 * A map may fire more triggers than there are steps; past the last one there is no step.
	 */
	public void nextTutorialStep() {
		mCurrentIndex++;
	}

	public int getCurrentTutorialStep() {
		return isInTutorialStep() ? mSteps.get(mCurrentIndex) : NO_STEP;
	}

	public boolean isInTutorialStep() {
		return mCurrentIndex >= 0 && mCurrentIndex < mSteps.size();
	}
}
