/*
 * Runs an Android game inside a full-screen activity. At creation it derives a logical game screen
 * size from base dimensions and the display, fills the global Env with shared systems, has the
 * subclass build the world, and starts a game thread plus a renderer attached to the GL surface
 * view. Key, trackball, touch and orientation input reach Env.mInputSystem only while that thread
 * exists and is not paused. Lifecycle callbacks and the pause menu pause and resume the thread and
 * sound together. The loading overlay is toggled through runOnUiThread, and its flag keeps the
 * back key from opening the menu mid-load.
 */
package com.jallelix.games.opengl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.jallelix.games.R;
import com.jallelix.games.app.ThreadFactory;
import com.jallelix.games.common.Env;
import com.jallelix.games.core.GLib;
import com.jallelix.games.input.InputSystem;
import com.jallelix.games.input.MultiTouchFilter;
import com.jallelix.games.input.SingleTouchFilter;
import com.jallelix.games.input.TouchFilter;
import com.jallelix.games.objects.GameWorld;
import com.jallelix.games.objects.TimeSystem;
import com.jallelix.games.sound.SoundSystem;
import com.jallelix.games.texture.TextureManager;
import com.jallelix.games.tilemap.BufferLibrary;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 游戏和OpenGL的类，基于SurfaceView的游戏视图。<br>
 * 游戏项目的启动Activity类，将会继承这个类。
 */
public abstract class GLActivity extends Activity implements SensorEventListener
{
	// ===========================================================
	// Constants
	// ===========================================================
	private static final String TAG = "GLActivity";
	private static final boolean DEBUG_OPENGL = false;
	/**
	 * profile结果对话框ID
	 */
	protected static final int PROFILE_RESULTS_DIALOG = 0;

	/**
	 * Fixed help-text resource, unlike the resume and exit ids, which subclasses assign.
	 */
	private final int mIGMHelpText = R.string.helpText;

	/**
	 * 用来设置屏幕的基础宽，默认为320。
	 */
	protected int SCR_BASE_W = 320;

	/**
	 * 用来设置屏幕的基础高，默认为480。
	 */
	protected int SCR_BASE_H = 480;

	/**
	 * 渲染系统队列的容量，默认为250。
	 */
	protected int mRenderQueueCapacity = 250;

	// ===========================================================
	// Variables
	// ===========================================================
	private GLSurfaceView mGLSurfaceView;
	/**
	 * 可供子类自由使用的布局。
	 */
	protected ViewGroup mGenericLayout;
	/**
	 * 暂停菜单按钮文本的资源ID，由子类设置。
	 */
	protected int mIGMResumeText;
	/**
	 * Exit button text id; like mIGMResumeText it must hold a valid string resource before the
	 * pause menu appears, because getString is called with it.
	 */
	protected int mIGMExitText;

	/**
	 * Sensor管理器对象。
	 */
	private SensorManager mSensorManager;
	// 根据系统版本处理单点触摸或多点触摸
	private TouchFilter mTouchFilter;

	/**
	 * 上一次触屏事件的System.currentTimeMillis()时间。
	 */
	private long mLastTouchTime;

	/**
	 * 暂停窗口层。
	 */
	private View mPauseMessage;

	/**
	 * Written inside UI-thread runnables and read by onBackPressed and onResume; the flag outlives
	 * onPause so loading can be re-shown.
	 */
	private final AtomicBoolean mIsLoading = new AtomicBoolean(false);
	/**
	 * 是否横屏
	 */
	protected boolean mIsLandscape = false;

	/**
	 * 根据手机设备的分辨率，调整游戏默认的基础尺寸，避免游戏画面拉伸。
	 */
	public void adjustBaseSize()
	{
		// 获得手机分辨率信息
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Only the base size along the display's long axis ever grows; the short-axis base stays
		// fixed. This only affects the game if it runs before init, because setScreenSize reads
		// these fields there.
		if (mIsLandscape)
		{
			// Example: an 800x480 display gives 0.6, below 320/480 = 0.667, so SCR_BASE_H becomes
			// (int)(320 / 0.6 + 0.5) = 533.
			float realRatio = (float) dm.heightPixels / dm.widthPixels;
			float baseRadio = (float) SCR_BASE_W / SCR_BASE_H;
			if (realRatio < baseRadio)
			{
				// 屏幕比基础尺寸更长时，按比例加大基础高度
				SCR_BASE_H = (int) (SCR_BASE_W / realRatio + 0.5f);
			}
		}
		else
		{
			// Example: a 600x800 display gives 1.333, below 480/320 = 1.5, so SCR_BASE_W becomes
			// (int)(480 / 1.333 + 0.5) = 360; a taller 480x854 display leaves the base unchanged.
			float realRatio = (float) dm.heightPixels / dm.widthPixels;
			float baseRadio = (float) SCR_BASE_H / SCR_BASE_W;
			if (realRatio < baseRadio)
			{
				// 屏幕比基础尺寸更宽时，按比例加大基础宽度
				SCR_BASE_W = (int) (SCR_BASE_H / realRatio + 0.5f);
			}
		}

	}

	// 根据基础尺寸和实际分辨率计算游戏画面尺寸及缩放比
	private void setScreenSize()
	{
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 游戏默认基础尺寸
		int defaultScrW = SCR_BASE_W;
		int defaultScrH = SCR_BASE_H;
		// The base fields describe portrait, so landscape swaps them before fitting the width to
		// the display's aspect ratio.
		if (mIsLandscape)
		{
			// Example for an 800x480 display: width 480 and height 320 are swapped in, 800 differs
			// from 480, so width becomes (int)(320 * 1.667) = 533.
			defaultScrW = SCR_BASE_H;
			defaultScrH = SCR_BASE_W;
			// 判断实际尺寸是否匹配默认尺寸
			if (dm.widthPixels != defaultScrW)
			{
				// 获得实际的缩放比
				float ratio = (float) dm.widthPixels / dm.heightPixels;
				// 计算出整比缩放的实际尺寸
				defaultScrW = (int) (defaultScrH * ratio);
			}
		}
		else
		{
			defaultScrW = SCR_BASE_W;
			defaultScrH = SCR_BASE_H;
			// 判断实际尺寸是否匹配默认尺寸
			if (dm.heightPixels != defaultScrH)
			{
				// 获得实际的缩放比
				float ratio = (float) dm.heightPixels / dm.widthPixels;
				// 计算出整比缩放的实际尺寸
				defaultScrH = (int) (defaultScrW * ratio);
			}
		}
		// These globals are read by other parts of the game; the scaled ratios are game units per
		// physical pixel, e.g. 320 / 480 = 0.667.
		Env.realWidth = dm.widthPixels;
		Env.realHeight = dm.heightPixels;
		Env.scrWidth = defaultScrW;
		Env.scrHeight = defaultScrH;
		Env.scaledXRadio = (float) defaultScrW / dm.widthPixels;
		Env.scaledYRadio = (float) defaultScrH / dm.heightPixels;

		GLib.Log(TAG, "Env.realWidth = " + Env.realWidth);
		GLib.Log(TAG, "Env.realHeight = " + Env.realHeight);
		GLib.Log(TAG, "Env.scrWidth = " + Env.scrWidth);
		GLib.Log(TAG, "Env.scrHeight = " + Env.scrHeight);
		GLib.Log(TAG, "Env.scaledXRadio = " + Env.scaledXRadio);
		GLib.Log(TAG, "Env.scaledYRadio = " + Env.scaledYRadio);
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	/**
	 * 退出游戏的点击事件监听器。
	 */
	protected final View.OnClickListener mExitOnClickListener = new View.OnClickListener()
		{
			// Stops sound and the game thread before finishing; onDestroy then calls exitGame
			// again, which finds no thread and only stops sound.
			public void onClick(View v)
			{
				exitGame();
				finish();
			}
		};

	/**
	 * 恢复游戏的点击事件监听器。
	 */
	protected final View.OnClickListener mResumeGameOnClickListener = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The menu is hidden before the game resumes, so input reaches the game as soon as
				// the thread runs again.
				hidePauseMessage();
				resumeGame();
			}
		};

	/**
	 * 进入游戏帮助的点击事件监听器。
	 */
	protected final View.OnClickListener mHelpOnClickListener = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				goToHelp();
			}
		};

	// ===========================================================
	// Activity-Callback
	// ===========================================================
	/**
	 * Override onCreate method from super class
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);

		// init looks up views from R.layout.main, so it has to run after setContentView.
		init();
	}

	@Override
	public void onBackPressed()
	{
		// 必须检测游戏线程，不处于暂停状态，并且没在读取时，弹出IGM游戏暂停
		if (Env.mGameThread != null && !Env.mGameThread.isPaused() && !mIsLoading.get())
		{
			pauseGame();
			showPauseMessage(getString(mIGMResumeText), getString(mIGMHelpText),
					getString(mIGMExitText));
		}
	}

	/**
	 * Init the GLActivity<br>
	 * 初始化GLActivity(在onCreate()内显示调用)
	 */
	protected GLSurfaceView init()
	{
		GLib.Log(TAG, "init()");

		// Profiling totals start from zero for each new activity instance.
		ProfileRecorder.sSingleton.resetAll();
		mGLSurfaceView = (GLSurfaceView) findViewById(R.id.glsurfaceview);
		mPauseMessage = findViewById(R.id.igm_layout);
		mGenericLayout = (ViewGroup) findViewById(R.id.igm_free_use_layout);
		mGLSurfaceView.setEGLConfigChooser(false);

		// TimeSystem is created before the screen size is set; the width and height below are read
		// only after setScreenSize has filled Env.
		Env.timeSystem = new TimeSystem();
		setScreenSize();
		int width = Env.scrWidth;
		int height = Env.scrHeight;

		Env.mContext = this;
		Env.mTextureManager = new TextureManager();

		Env.mBufferLibrary = new BufferLibrary();
		Env.mRenderSystem = new RenderSystem(mRenderQueueCapacity);

		Env.mInputSystem = new InputSystem();
		// Before ECLAIR (API 5) the single-touch filter is used; later versions get the
		// multi-touch filter.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR)
		{
			mTouchFilter = new SingleTouchFilter();
		}
		else
		{
			mTouchFilter = new MultiTouchFilter();
		}

		// Create Game-World,Renderer,Thread
		final GameWorld gameWorld = createGameWorld(width, height);

		// The renderer and the thread share one GameWorld; the thread drives the renderer it was
		// given.
		final GameRenderer renderer = new GameRenderer(this, gameWorld, width, height);

		final GameThread gameThread = new GameThread(renderer);
		gameThread.setGameWorld(gameWorld);

		// The thread starts before Env.mGameThread is assigned, so isRunning stays false until
		// that assignment.
		Thread t = ThreadFactory.newThread(gameThread, "GameThread");
		// start the GameThread.
		t.start();
		Env.mGameThread = gameThread;

		mGLSurfaceView.setRenderer(renderer);

		// The sensor manager is fetched last; onResume and onPause check it for null.
		mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);

		return mGLSurfaceView;
	}

	public void onResume()
	{
		GLib.Log(TAG, "onResume()");
		super.onResume();
		mGLSurfaceView.onResume();
		// A load that was interrupted by onPause shows its overlay again; otherwise a game left
		// paused gets its pause menu back.
		if (mIsLoading.get())
		{
			showLoading();
		}
		else if (Env.mGameThread != null && Env.mGameThread.isPaused())
		{
			// onPause paused the game and hid its menu: the menu comes back to resume it.
			showPauseMessage(getString(mIGMResumeText), getString(mIGMHelpText), getString(mIGMExitText));
		}
		if (mSensorManager != null)
		{
			Sensor orientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			if (orientationSensor != null)
			{
				// A null handler delivers sensor callbacks on the main thread; SENSOR_DELAY_GAME
				// requests a rate suited to games.
				mSensorManager.registerListener(this, orientationSensor,
						SensorManager.SENSOR_DELAY_GAME, null);
			}
		}
	}

	public void onPause()
	{
		GLib.Log(TAG, "onPause()");
		super.onPause();
		// Game and sound are paused before the GL view pauses. Because the thread is then paused,
		// onResume re-shows the pause menu.
		pauseGame();
		mGLSurfaceView.onPause();
		if (mSensorManager != null)
		{
			mSensorManager.unregisterListener(this);
		}
		// Only the view is hidden: the loading flag stays, so onResume shows it again.
		findViewById(R.id.igm_loading_layout).setVisibility(View.GONE);
		hidePauseMessage();
		hideGenericLayout();
	}

	@Override
	protected void onDestroy()
	{
		GLib.Log(TAG, "onDestroy()");
		super.onDestroy();
		exitGame();
	}

	/*
	 * Input Events
	 */
	/**
	 * keyDown事件转发
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		boolean result = false;
		// 返回键交给系统处理
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back goes to Activity, which routes it to onBackPressed.
			result = super.onKeyDown(keyCode, event);
		}
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			// Volume keys still reach the system so the volume changes, but false is returned.
			super.onKeyDown(keyCode, event);
		}
		else
		{
			// Other keys are forwarded to the game; the 4 ms sleep on the UI thread slows a burst
			// of repeated key events.
			result = onKeyDownEvent(keyCode);
			// 短暂延时
			try
			{
				Thread.sleep(4);
			}
			catch (InterruptedException e)
			{
			}
		}
		return result;
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event)
	{
		boolean result = false;
		// 返回键交给系统处理
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			result = super.onKeyUp(keyCode, event);
		}
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			super.onKeyUp(keyCode, event);
		}
		else
		{
			onKeyUpEvent(keyCode);
			// 短暂延时
			try
			{
				Thread.sleep(4);
			}
			catch (InterruptedException e)
			{
			}
		}
		return result;
	}

	/**
	 * 轨迹球事件转发
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event)
	{
		if (isRunning())
		{
			if (event.getAction() == MotionEvent.ACTION_MOVE)
			{
				// Raw screen coordinates of the trackball motion are passed on; down and up act as
				// a DPAD_CENTER press and release.
				Env.mInputSystem.roll(event.getRawX(), event.getRawY());
			}
			else if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				onKeyDownEvent(KeyEvent.KEYCODE_DPAD_CENTER);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				onKeyUpEvent(KeyEvent.KEYCODE_DPAD_CENTER);
			}
		}
		// Trackball events are always consumed, even while the game is paused.
		return true;
	}

	// ===========================================================
	// 传感器(SensorEventListener)事件处理
	// ===========================================================
	/*
	 * void onAccuracyChanged(Sensor sensor, int accuracy)
	 * 当传感器的精确度发生变化时，通过参数accuracy反馈当前的精确度。
	 */
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	/*
	 * 方向传感器数据变化时，转发给输入系统。
	 */
	public void onSensorChanged(SensorEvent event)
	{
		// Locks on the activity, so only one sensor event is handled at a time.
		synchronized (this)
		{
			float x;
			float y;
			float z;

			if (event.sensor.getType() == Sensor.TYPE_ORIENTATION)
			{
				// For TYPE_ORIENTATION, values[0] is azimuth, [1] pitch and [2] roll, so x is
				// pitch, y is roll and z is azimuth.
				x = event.values[1];
				y = event.values[2];
				z = event.values[0];
				this.onOrientationEvent(x, y, z);
			}
		}
	}

	/*
	 * 当传感器的方向发生变化时，通过参数x,y,z反馈当前的方向。
	 */
	private boolean onOrientationEvent(float x, float y, float z)
	{
		if (isRunning())
		{
			Env.mInputSystem.setOrientation(x, y, z);
		}
		return true;
	}

	/**
	 * keyDown事件处理
	 */
	public boolean onKeyDownEvent(final int keyCode)
	{
		boolean result = false;
		// Returns true only when the key was delivered to the input system.
		if (isRunning())
		{
			Env.mInputSystem.keyDown(keyCode);
			result = true;
		}
		return result;
	}

	/**
	 * keyUp事件处理
	 */
	public boolean onKeyUpEvent(final int keyCode)
	{
		boolean result = false;
		if (isRunning())
		{
			Env.mInputSystem.keyUp(keyCode);
			result = true;
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		if (isRunning())
		{
			// The filter sees every event before any throttling.
			mTouchFilter.updateTouch(event);

			long currentTime = System.currentTimeMillis();
			// 移动事件过于频繁时，延时32ms
			if (event.getAction() == MotionEvent.ACTION_MOVE
					&& (currentTime - mLastTouchTime < 32))
			{
				try
				{
					Thread.sleep(32);
				}
				catch (InterruptedException e)
				{
				}
			}
			mLastTouchTime = currentTime;
		}
		// Touch events are always consumed, running or not.
		return true;
	}

	/**
	 * GameThread是否在运行。
	 */
	private boolean isRunning()
	{
		// A null thread (before init or after exitGame) counts as not running, just like a paused
		// one.
		return Env.mGameThread != null && !Env.mGameThread.isPaused();
	}

	/**
	 * 显示profile结果对话框。<br>
	 * 将ProfileRecorder记录的结果显示在AlertDialog对话框内。
	 * 
	 * @see com.jallelix.games.opengl.ProfileRecorder
	 */
	protected final void showProfileResults()
	{
		// Activity-managed dialogs are built once per id, so later calls reuse the dialog and the
		// figures from its first showing.
		showDialog(PROFILE_RESULTS_DIALOG);
	}

	@Override
	protected Dialog onCreateDialog(final int id)
	{
		Dialog dialog = null;

		if (id == PROFILE_RESULTS_DIALOG)
		{

			// Index 3 holds the whole frame, 0 drawing, 1 page flip and 2 simulation, matching the
			// labels below.
			final ProfileRecorder profiler = ProfileRecorder.sSingleton;
			final long frameAverage = profiler.getAverageTime(3);
			final long frameMin = profiler.getMinTime(3);
			final long frameMax = profiler.getMaxTime(3);

			final long drawAverage = profiler.getAverageTime(0);
			final long drawMin = profiler.getMinTime(0);
			final long drawMax = profiler.getMaxTime(0);

			final long flipAverage = profiler.getAverageTime(1);
			final long flipMin = profiler.getMinTime(1);
			final long flipMax = profiler.getMaxTime(1);

			final long simAverage = profiler.getAverageTime(2);
			final long simMin = profiler.getMinTime(2);
			final long simMax = profiler.getMaxTime(2);

			// Guards division by zero; an average frame of 16 ms gives 62.5 fps.
			final float fps = frameAverage > 0 ? (1000f / frameAverage) : 0;

			final CharSequence profileMessage = ("Frame: " + frameAverage + "ms "
					+ "(" + fps + " fps)\n" + "\t\tMin: " + frameMin + "ms\t\tMax: " + frameMax
					+ "\n" + "Draw: " + drawAverage + "ms\n" + "\t\tMin: " + drawMin
					+ "ms\t\tMax: " + drawMax + "\n" + "Page Flip: " + flipAverage + "ms\n"
					+ "\t\tMin: " + flipMin + "ms\t\tMax: " + flipMax + "\n" + "Sim: "
					+ simAverage + "ms\n" + "\t\tMin: " + simMin + "ms\t\tMax: " + simMax + "\n");

			dialog = new AlertDialog.Builder(this).create();

			((AlertDialog) dialog).setMessage(profileMessage.subSequence(0,
					profileMessage.length() - 1));
		}

		return dialog;
	}

	/**
	 * 用来退出游戏，在调用activity的finish()方法前必须调用。<br>
	 * 停止游戏的音效和音乐，并结束游戏线程。
	 */
	public void exitGame()
	{
		// Acts only while Env still refers to this activity; if another instance has since run
		// init and replaced Env.mContext, that instance's thread is left alone.
		if (Env.mContext == this)
		{
			SoundSystem.stopGameSoundAndMusic();
			if (Env.mGameThread != null)
			{
				Env.mGameThread.stopGame();
				// Clearing the reference makes isRunning false and makes any later exitGame call
				// skip the thread.
				Env.mGameThread = null;
				// 短暂等待游戏线程结束
				try
				{
					Thread.sleep(10);
				}
				catch (InterruptedException e)
				{
				}
			}
		}
	}

	/**
	 * 暂停游戏
	 */
	protected void pauseGame()
	{
		// Sound is paused even when no thread exists.
		SoundSystem.pauseGameSoundAndMusic();
		if (Env.mGameThread != null)
		{
			Env.mGameThread.pauseGame();
		}
	}

	/**
	 * 暂停游戏后，恢复游戏
	 */
	protected void resumeGame()
	{
		// The thread is resumed only if it is paused, but sound resumes in every case.
		if (Env.mGameThread != null && Env.mGameThread.isPaused())
		{
			Env.mGameThread.resumeGame();
		}
		SoundSystem.resumeGameSoundAndMusic();
	}

	/**
	 * 显示暂停游戏的信息。
	 * 
	 * @param resumeText 恢复游戏的Text
	 * @param helpText 帮助的Text
	 * @param exitText 退出游戏的Text
	 */
	protected void showPauseMessage(String resumeText, String helpText, String exitText)
	{
		if (mPauseMessage != null)
		{
			mPauseMessage.setVisibility(View.VISIBLE);

			// The continue button is looked up inside the pause layer; exit and help are looked up
			// in the whole activity view.
			Button igmContinueBtn = (Button) mPauseMessage.findViewById(R.id.igm_continue);
			igmContinueBtn.setText(resumeText);
			igmContinueBtn.setOnClickListener(mResumeGameOnClickListener);

			Button igmExitBtn = (Button) findViewById(R.id.igm_exit);
			igmExitBtn.setText(exitText);
			igmExitBtn.setOnClickListener(mExitOnClickListener);

			Button igmHelpBtn = null;
			// Without help text, the help button is neither shown nor animated, and its
			// placeholder view is left unchanged.
			if (helpText != null)
			{
				igmHelpBtn = (Button) findViewById(R.id.igm_help);
				igmHelpBtn.setVisibility(View.VISIBLE);
				igmHelpBtn.setText(helpText);
				igmHelpBtn.setOnClickListener(mHelpOnClickListener);
				// 显示Help按钮时，隐藏占位的View
				findViewById(R.id.igm_help_space).setVisibility(View.INVISIBLE);
			}

			// 按钮滑入的动画
			startSlideInAnim(igmContinueBtn, igmHelpBtn, igmExitBtn);
		}
	}

	/**
	 * 获取暂停消息的视图。
	 */
	protected View getPauseMessage()
	{
		return mPauseMessage;
	}

	/**
	 * 设置按钮滑入的动画。
	 * 
	 * @param continueBtn 继续按钮
	 * @param helpBtn 帮助按钮，可为null
	 * @param exitBtn 退出按钮
	 */
	private final void startSlideInAnim(Button continueBtn, Button helpBtn, Button exitBtn)
	{
		Animation leftAnim = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_left);
		Animation rightAnim = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_right);

		continueBtn.startAnimation(leftAnim);
		if (helpBtn != null)
		{
			helpBtn.startAnimation(rightAnim);
		}
		exitBtn.startAnimation(leftAnim);
	}

	/**
	 * 隐藏暂停消息层
	 */
	private final void hidePauseMessage()
	{
		if (mPauseMessage != null)
		{
			mPauseMessage.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示正在读取的动画。
	 */
	protected final void showLoading()
	{
		// Posted to the UI thread so the game thread may call it; the flag is set only when the
		// runnable runs.
		runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					hidePauseMessage();// 隐藏暂停层

					mIsLoading.set(true);
					findViewById(R.id.igm_loading_layout).setVisibility(View.VISIBLE);
				}
			});
	}

	/**
	 * 隐藏读取动画。
	 */
	protected final void hideLoading()
	{
		runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mIsLoading.set(false);
					findViewById(R.id.igm_loading_layout).setVisibility(View.GONE);

					// If the thread was paused while loading, e.g. by onPause, sound is paused
					// again and the menu that loading had hidden is shown.
					if (Env.mGameThread != null && Env.mGameThread.isPaused())
					{
						pauseGame();
						showPauseMessage(getString(mIGMResumeText),
								getString(mIGMHelpText),
								getString(mIGMExitText));
					}
				}
			});
	}

	/**
	 * 将视图加入可自由使用的布局，并显示该布局。
	 */
	protected void showGenericLayout(View v)
	{
		if (mGenericLayout != null)
		{
			// Views must not already have a parent, or addView throws; each call adds another
			// child, and hiding the layout removes none.
			mGenericLayout.addView(v);
			mGenericLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示可自由使用的布局。
	 */
	protected void showGenericLayout()
	{
		if (mGenericLayout != null)
		{
			mGenericLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏可自由使用的布局。
	 */
	protected final void hideGenericLayout()
	{
		if (mGenericLayout != null)
		{
			mGenericLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 抽象方法，必须实现，游戏的IGM的Help处理。
	 */
	protected abstract void goToHelp();

	/**
	 * 抽象方法，根据屏幕的宽高，创建GameWorld。
	 * 
	 * @param scrWidth 屏幕宽度
	 * @param scrHeight 屏幕高度
	 * @return GameWorld
	 */
	protected abstract GameWorld createGameWorld(int scrWidth, int scrHeight);

}
