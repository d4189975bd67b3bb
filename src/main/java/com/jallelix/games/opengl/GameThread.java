/*
 * Runs the game loop on its own thread. Each pass updates the world by the clamped elapsed time,
 * hands the draw queues and camera focus to the renderer through Env.mRenderSystem, sleeps to keep
 * passes near 16 ms, and blocks while paused. Other threads call stopGame, pauseGame and
 * resumeGame, which share mPauseLock with the loop; stopGame also releases the renderer's frame
 * wait. No update happens until setGameWorld supplies a world, and stopGame needs one to be set.
 */
package com.jallelix.games.opengl;

import android.os.SystemClock;

import com.jallelix.games.common.Env;
import com.jallelix.games.objects.GameWorld;
import com.jallelix.games.tilemap.CameraSystem;

public class GameThread implements Runnable {

	private boolean mFinished;
	private boolean mPaused = false;
	private GameRenderer mRenderer;
	private GameWorld mGameWorld;
	private long mLastTime = SystemClock.uptimeMillis();

	private Object mPauseLock;

	public GameThread(GameRenderer renderer) {
		this.mRenderer = renderer;
		this.mPauseLock = new Object();
		this.mFinished = false;
		this.mPaused = false;
	}

	public void run() {
		mLastTime = SystemClock.uptimeMillis();
		mFinished = false;

		while (!mFinished) {
			if (mGameWorld != null) {
				long newTime, dt, updateEndTime;
				// This pass starts only once any frame the renderer is drawing has finished.
				mRenderer.waitDrawingComplete();
				newTime = SystemClock.uptimeMillis();
				dt = newTime - mLastTime;
				// A pass under 13 ms skips the update and only sleeps, so dt 10 sleeps 6 ms. A 250
				// ms gap is clamped to a 0.1 s step.
				if (dt > 12) {
					dt = newTime - mLastTime;
					float fdt = dt * 0.001f;
					if (fdt > 0.1f)
						fdt = 0.1f;
					mLastTime = newTime;
					mGameWorld.update(fdt, null);
					// Obtem posicao central da camera
					CameraSystem cameraSystem = Env.mCameraSystem;
					float focusPosX = 0, focusPosY = 0;
					if (cameraSystem != null) {
						focusPosX = cameraSystem.getFocusPositionX();
						focusPosY = cameraSystem.getFocusPositionYInverted();
					}
					Env.mRenderSystem.swap(mRenderer, focusPosX, focusPosY);
					updateEndTime = SystemClock.uptimeMillis();
					// dt now holds the update's own time, so a 5 ms update sleeps 11 ms.
					dt = updateEndTime - newTime;
				}
				if (dt < 16) {
					try {
						Thread.sleep(16 - dt);
					} catch (InterruptedException e) {
					}
				}

				synchronized (mPauseLock) {
					while (mPaused) {
						try {
							mPauseLock.wait();
						} catch (InterruptedException e) {
						}
					}
				}

			}

		}

		// Esvazia as filas de desenho
		Env.mRenderSystem.emptyQueues(mRenderer);

		// remove o jogo da memoria
		mGameWorld.destroyWorld();
	}

	/**
	 * Clearing mPaused and notifying lets a paused loop reach its exit, and onStop lets the GL
	 * thread stop waiting for queues.
	 */
	public void stopGame() {
		synchronized (mPauseLock) {
			mGameWorld.stop();
			mPaused = false;
			mFinished = true;
			mRenderer.onStop();
			mPauseLock.notifyAll();
		}
	}

	// permite a pausa do gamethread
	public void pauseGame() {
		// Takes effect at the loop's next pause check, after the current pass ends; onPause lets a
		// waiting frame redraw the last queue.
		synchronized (mPauseLock) {
			mGameWorld.pause();
			mRenderer.onPause();
			mPaused = true;
		}
	}

	public void resumeGame() {
		synchronized (mPauseLock) {
			mGameWorld.resume();
			mPaused = false;
			mPauseLock.notifyAll();
		}
	}

	public boolean isPaused() {
		return mPaused;
	}

	public void setGameWorld(GameWorld world) {
		this.mGameWorld = world;
	}
}
