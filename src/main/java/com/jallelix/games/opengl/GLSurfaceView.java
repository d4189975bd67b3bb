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
	 * The platform's renderer, plus two notices from the GL thread: the surface was lost, and the
	 * thread is ending while its GL context is still current. The platform's own GL thread sends
	 * neither (its context, and every texture in it, simply goes with the surface); a GL thread
	 * that keeps its context, like the stand-in the tests run on, sends onShutdown.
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
