/*
 * Wraps an InGameScreenDialog in an intro actor: the dialog is built and loaded at construction,
 * updated with this actor as its parent, and once it is no longer alive the actor drops it and
 * marks itself dead.
 */
package com.cyrovan.aeromonkey.actors;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.objects.BaseObject;

public class IntroDialogActor extends IntroActor {

	private InGameScreenDialog mScreenDialog;

	public IntroDialogActor(float x, float y, int conversationId, String[] replacements) {
		super(x, y);
		mScreenDialog = new InGameScreenDialog(conversationId, replacements);
		mScreenDialog.load(null);
	}

	@Override
	public void update(float ds, BaseObject parent) {
		super.update(ds, parent);
		if (mScreenDialog != null) {
			mScreenDialog.update(ds, this);
			if (!mScreenDialog.isAlive()) {
				mScreenDialog = null;
				setAlive(false);
			}
		}
	}

	@Override
	public Rect2 getUpdatedCollitionRect() {
		return mBounds;
	}
}
