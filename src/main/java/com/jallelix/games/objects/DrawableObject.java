package com.jallelix.games.objects;

import com.jallelix.games.collitions.Rect2;

import javax.microedition.khronos.opengles.GL10;

/**
 * What the renderer draws: update() copies the owner's state on the game thread, draw() runs on
 * the GL thread from that copy. While draw() runs, mX and mY hold GL screen coordinates (origin at
 * the bottom left); the renderer puts the world values back afterwards.
 */
public abstract class DrawableObject
{
	public float mX;
	public float mY;
	/** Drawn in ascending order; equal priorities keep the order they were scheduled in. */
	public int mPriority;
	/** False: drawn in screen space. True: moved by the camera. */
	public boolean mCameraRelative;
	/** Optional screen rectangle (y down) that clips the drawing. */
	public Rect2 mClip;

	public abstract void update(GameObject owner);

	public abstract void draw(GL10 gl, float scaleX, float scaleY);
}
