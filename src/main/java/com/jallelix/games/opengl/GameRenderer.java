/*
 * Draws a queue of objects with OpenGL ES on the GL thread, fed from another thread through
 * setDrawQueue. onDrawFrame waits on mDrawLock until setDrawQueue, onPause or onStop raises the
 * changed flag. Then, holding this renderer's monitor, it maps each object's position to screen
 * pixels, draws it with optional scissor clipping and puts its coordinates back. Because
 * setDrawQueue takes the same monitor, the queue and camera never change in the middle of a frame.
 * onSurfaceCreated sets the fixed GL state and loads textures and world objects, and
 * onSurfaceChanged sets the viewport and the scale used for scissor rectangles.
 */
package com.jallelix.games.opengl;

import com.jallelix.games.collitions.Rect2;
import com.jallelix.games.common.Env;
import com.jallelix.games.common.FixedSizeArray;
import com.jallelix.games.core.GLib;
import com.jallelix.games.objects.DrawableObject;
import com.jallelix.games.objects.GameWorld;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {

	private static final String TAG = "GameRenderer";

	/**
	 * Logical screen size from the constructor; the halves are the screen centre that
	 * camera-relative objects are placed around.
	 */
	private int mScrWidth, mScrHeight;
	private int mHalfWidth, mHalfHeight;
	/**
	 * Surface size over logical size, set in onSurfaceChanged: a 480-wide logical screen on a
	 * 960-wide surface gives 2.0, which scales scissor rectangles into window pixels.
	 */
	private float mScaleX, mScaleY;
	private GLActivity mGLActivity;
	private GameWorld mGameWorld;
	private FixedSizeArray<DrawableObject> mDrawQueue;

	private boolean mDrawQueueChanged;			// flag para indicar nova entrada na lista
	/**
	 * Guards the changed and stopped flags. onDrawFrame waits on it without holding this monitor,
	 * and setDrawQueue takes this monitor and then mDrawLock, so the two locks are never taken in
	 * opposite order.
	 */
	private Object mDrawLock;

	private boolean mRendererStoped;			// Flag para liberar a espera do desenho ao parar

	// variaveis de estado para serem enviadas a thread de desenho
	boolean mCallbackRequested;

	/**
	 * Camera position from the last setDrawQueue, read while a frame is drawn.
	 */
	float mCameraX, mCameraY;

	public GameRenderer(GLActivity context, GameWorld world, int width, int height) {
		mGLActivity = context;
		mGameWorld = world;
		mScrWidth = width;
		mScrHeight = height;
		mHalfWidth = width / 2;
		mHalfHeight = height / 2;
		mScaleX = 1.0f;
		mScaleY = 1.0f;

		// controle da fila de impressão
		mDrawQueueChanged = false;
		mDrawLock = new Object();

		// controle de camera
		mCameraX = 0.0f;
		mCameraY = 0.0f;

		// flag de requisicao do callback
		mCallbackRequested = false;
		mRendererStoped = false;
	}

	/**
	 * Keeps the caller's array itself, not a copy, so whatever it holds when the next frame runs
	 * is what gets drawn.
	 */
	synchronized public void setDrawQueue(FixedSizeArray<DrawableObject> objs, float camX, float camY) {
		mDrawQueue = objs;
		mCameraX = camX;
		mCameraY = camY;

		synchronized (mDrawLock) {
			mDrawQueueChanged = true;
			mDrawLock.notify();
		}
	}

	/**
	 * Wakes a waiting frame without new data, so it redraws the current queue.
	 */
	synchronized public void onPause() {
		synchronized (mDrawLock) {
			mDrawQueueChanged = true;
			mDrawLock.notify();
		}
	}

	/**
	 * Once stopped, the wait loop in onDrawFrame never blocks again, so the GL thread can't hang
	 * waiting for a queue that won't come.
	 */
	synchronized public void onStop() {
		synchronized (mDrawLock) {
			mRendererStoped = true;
			mDrawQueueChanged = true;
			mDrawLock.notify();
		}
	}

	/**
	 * Returns at once, but being synchronized it blocks the caller while a frame is being drawn
	 * under this monitor.
	 */
	synchronized public void waitDrawingComplete() {
	}

	/**
	 * Blending with GL_ONE as the source factor expects colours with alpha already multiplied in.
	 * Both matrices are pushed here and popped in endDrawing, so the two calls must pair.
	 */
	private static void beginDrawing(GL10 gl, float view_width, float view_height) {
		//Set flat face shading
		gl.glShadeModel(GL10.GL_FLAT);
		//Enable blending
		gl.glEnable(GL10.GL_BLEND);
		//Set the blending function
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		//Set the current drawing color
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);

		//Set orthographic projection
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		// One unit per logical pixel, with the origin at the bottom left.
		gl.glOrthof(0, view_width, 0, view_height, 0, 1.0f);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	/**
	 * Restores the projection set in onSurfaceChanged; texturing stays enabled.
	 */
	private static void endDrawing(GL10 gl) {
		gl.glDisable(GL10.GL_BLEND);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPopMatrix();
	}

	public void onDrawFrame(GL10 gl) {
		// aguarda a fila de itens a serem desenhados
		synchronized (mDrawLock) {
			// A notify that came before this frame leaves the flag set and skips the wait; the
			// loop waits again after a spurious wake-up or a swallowed interrupt.
			if (!mDrawQueueChanged) {
				while (!mDrawQueueChanged && !mRendererStoped) {
					try {
						mDrawLock.wait();
					} catch (InterruptedException ex) {
					}
				}
			}

			// Consumes the notification, so two setDrawQueue calls before one frame give a single
			// frame.
			mDrawQueueChanged = false;
		}

		if (mCallbackRequested) {
			mCallbackRequested = false;
		}

		synchronized (this) {
			// An empty queue neither draws nor clears; only a null queue clears.
			if (mDrawQueue != null && mDrawQueue.getCount() > 0) {
				Object[] array = mDrawQueue.getArray();
				int i, count = mDrawQueue.getCount();

				float scaleX = mScaleX;
				float scaleY = mScaleY;
				float centerX = mHalfWidth;
				float centerY = mHalfHeight;
				// GL counts y upward from the bottom, so positions are flipped against this
				// height.
				float sceneHeight = Env.scrHeight;

				boolean hasCamera = Env.mCameraSystem != null;
				float newX, newY;
				float oldX, oldY;
				float levelHeight = hasCamera ? Env.mLevelSystem.getLevelHeight() : 2.0f * mCameraY;

				beginDrawing(gl, mScrWidth, mScrHeight);

				for (i = 0; i < count; i++) {
					DrawableObject obj = (DrawableObject) array[i];

					newX = obj.mX;
					newY = obj.mY;

					oldX = newX;
					oldY = newY;

					// Example: camera (100, 50), centre (240, 160), level height 1000 and object
					// (300, 900) give x = 300 - 100 + 240 = 440 and y = 900 - 950 + 160 = 110,
					// which the flip with scene height 320 turns into 210.
					if (hasCamera && obj.mCameraRelative) {
						newX -= mCameraX;
						newX += centerX;
						newY -= levelHeight - mCameraY;
						newY += centerY;
					}
					newY = sceneHeight - newY;

					// draw reads the object's own fields, so screen coordinates are written in
					// just for the call and the world ones are put back after it.
					obj.mX = newX;
					obj.mY = newY;

					Rect2 clip = obj.mClip;

					if (clip != null) {
						gl.glEnable(GL10.GL_SCISSOR_TEST);
						// Scissor boxes are in window pixels from the bottom left: a clip at y 20
						// with height 40, screen height 320 and scale 2 starts at (320 - 20 - 40)
						// * 2 = 520.
						gl.glScissor((int)(clip.x * scaleX), (int)((Env.scrHeight - clip.y - clip.height) * scaleY),
							(int)(clip.width * scaleX), (int)(clip.height * scaleY));
					}

					obj.draw(gl, 1.0f, 1.0f);

					obj.mX = oldX;
					obj.mY = oldY;

					if (clip != null) {
						gl.glDisable(GL10.GL_SCISSOR_TEST);
					}
				}

				endDrawing(gl);
			} else if (mDrawQueue == null) {
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			}
		}
	}

	/**
	 * A new GL context holds no textures, so they are reloaded on every call; world objects and
	 * hardware buffers are built only when the world is not paused.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLib.Log(TAG, "onSurfaceCreated");

		mGLActivity.showLoading();

		// Set correct perspecive
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		mGameWorld.loadGameTextures(gl);
		GLib.Log(TAG, "textures loaded");

		if (!mGameWorld.isInPause()) {
			// Load the world objects
			mGameWorld.loadWorldObjects(gl);

			Env.mBufferLibrary.generateHardwareBuffers(gl);
		}

		mGLActivity.hideLoading();
	}

	/**
	 * The viewport comes out as the surface size: logical 480x320 on a 960x640 surface gives
	 * scales 2 and 2 and a 960x640 viewport. The frustum set here is replaced by beginDrawing's
	 * orthographic projection while objects are drawn.
	 */
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		float fScaleX = w / (float)mScrWidth;
		float fScaleY = h / (float)mScrHeight;
		int x0 = 0;
		int y0 = 0;
		int width = (int) (mScrWidth * fScaleX);
		int height = (int) (mScrHeight * fScaleY);

		gl.glViewport(x0, y0, width, height);

		mScaleX = fScaleX;
		mScaleY = fScaleY;

		// The aspect ratio uses the logical size, not the surface size.
		float ratio = (float) this.mScrWidth / this.mScrHeight;
		// Select The Projection Matrix
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// Reset The Projection Matrix
		gl.glLoadIdentity();
		// Set the perspective frustum from the aspect ratio
		gl.glFrustumf(-ratio, ratio, -1, 1, 1, 10);

		// Execute any changes on the resolution
		mGameWorld.sizeChanged(gl, w, h);
	}

	public void onSurfaceLost() {
	}

	public void onShutdown(GL10 gl) {
		// As in exitGame, only the activity last registered in Env frees the shared texture and
		// buffer libraries: an older one shutting down after a newer one loaded leaves them alone.
		if (gl != null && Env.mContext == mGLActivity) {
			Env.mTextureManager.unloadAllTexture(gl);
			Env.mBufferLibrary.releaseHardwareBuffers(gl);
		}
	}
}
