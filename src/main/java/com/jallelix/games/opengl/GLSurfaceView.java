package com.jallelix.games.opengl;

import android.content.Context;
import android.util.AttributeSet;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game's view, inflated from the main layout: the platform's GLSurfaceView, whose GL thread
 * drives a GLSurfaceView.Renderer of this package.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView
{
	/**
	 * The platform's renderer callbacks, plus the GL thread's notice that the surface was lost and
	 * its last call before it ends, while the GL context still exists.
	 */
	public interface Renderer extends android.opengl.GLSurfaceView.Renderer
	{
		void onSurfaceLost();

		void onShutdown(GL10 gl);
	}

	public GLSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
