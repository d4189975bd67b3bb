package stubs;

import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the OpenGL ES driver, which Robolectric lacks: a shadow of the platform's
 * GLSurfaceView that runs the renderer on a GL thread of its own, as the platform does, with a GL
 * that draws nothing. The thread creates the surface (onSurfaceCreated, onSurfaceChanged at the
 * display's size) once the view is first resumed, then draws a frame every 16 ms, the display's
 * refresh, while the view is resumed; it ends when the view leaves its window, calling the
 * renderer's onShutdown. The GL context survives a pause. The GL hands out texture and buffer
 * names and answers every other call with nothing.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView
{
	private static final long FRAME_MILLIS = 16;

	@RealObject
	private GLSurfaceView mRealView;
	private GLThread mThread;

	/**
	 * Any configuration does for a GL that draws nothing.
	 */
	@Implementation
	protected void setEGLConfigChooser(boolean needDepth)
	{
	}

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer)
	{
		DisplayMetrics metrics = mRealView.getResources().getDisplayMetrics();
		final GLThread thread = new GLThread(renderer, metrics.widthPixels, metrics.heightPixels);
		mThread = thread;
		mRealView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
			{
				public void onViewAttachedToWindow(View v)
				{
				}

				public void onViewDetachedFromWindow(View v)
				{
					thread.requestExit();
				}
			});
		thread.start();
	}

	/**
	 * Does not wait for the GL thread: a renderer may be blocked in onDrawFrame until the game
	 * hands it a frame, and the game is paused first.
	 */
	@Implementation
	protected void onPause()
	{
		if (mThread != null)
		{
			mThread.setPaused(true);
		}
	}

	@Implementation
	protected void onResume()
	{
		if (mThread != null)
		{
			mThread.setPaused(false);
		}
	}

	private static class GLThread extends Thread
	{
		private final GLSurfaceView.Renderer mRenderer;
		private final int mWidth;
		private final int mHeight;
		private boolean mPaused = true;
		private boolean mExit;

		GLThread(GLSurfaceView.Renderer renderer, int width, int height)
		{
			super("GLThread");
			setDaemon(true);
			mRenderer = renderer;
			mWidth = width;
			mHeight = height;
		}

		synchronized void setPaused(boolean paused)
		{
			mPaused = paused;
			notifyAll();
		}

		synchronized void requestExit()
		{
			mExit = true;
			notifyAll();
		}

		// Waits while paused; false once the thread must end.
		private synchronized boolean waitForResume() throws InterruptedException
		{
			while (mPaused && !mExit)
			{
				wait();
			}
			return !mExit;
		}

		@Override
		public void run()
		{
			GL10 gl = createGL();
			try
			{
				if (waitForResume())
				{
					mRenderer.onSurfaceCreated(gl, null);
					mRenderer.onSurfaceChanged(gl, mWidth, mHeight);
					while (waitForResume())
					{
						mRenderer.onDrawFrame(gl);
						Thread.sleep(FRAME_MILLIS);
					}
				}
			}
			catch (InterruptedException e)
			{
			}
			if (mRenderer instanceof com.jallelix.games.opengl.GLSurfaceView.Renderer)
			{
				((com.jallelix.games.opengl.GLSurfaceView.Renderer) mRenderer).onShutdown(gl);
			}
		}
	}

	// Made with this class's loader: GL10.class.getClassLoader() is not the one the renderer sees.
	private static GL10 createGL()
	{
		return (GL10) Proxy.newProxyInstance(ShadowGLSurfaceView.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class }, new NamesHandler());
	}

	/**
	 * glGenTextures and glGenBuffers get fresh names; everything else does nothing and returns
	 * zero, false or null (GL_NO_ERROR for glGetError).
	 */
	private static class NamesHandler implements InvocationHandler
	{
		private int mLastName;

		public synchronized Object invoke(Object proxy, Method method, Object[] args)
		{
			String name = method.getName();
			if (name.equals("glGenTextures") || name.equals("glGenBuffers"))
			{
				int count = (Integer) args[0];
				if (args[1] instanceof IntBuffer)
				{
					IntBuffer names = (IntBuffer) args[1];
					for (int i = 0; i < count; i++)
					{
						names.put(names.position() + i, ++mLastName);
					}
				}
				else
				{
					int[] names = (int[]) args[1];
					for (int i = 0; i < count; i++)
					{
						names[(Integer) args[2] + i] = ++mLastName;
					}
				}
				return null;
			}
			Class<?> type = method.getReturnType();
			if (type == boolean.class)
			{
				return false;
			}
			if (type == int.class)
			{
				return 0;
			}
			if (type == void.class || !type.isPrimitive())
			{
				return null;
			}
			throw new UnsupportedOperationException(name);
		}
	}
}
