package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovan.aeromonkey.GameEnv;
import com.cyrovan.aeromonkey.GameObjectLayer;
import com.cyrovan.aeromonkey.Level;
import com.cyrovan.aeromonkey.actors.ItemActor;
import com.cyrovan.aeromonkey.actors.MCActor;
import com.cyrovan.aeromonkey.demo.screens.DemoLogoScreen;
import com.cyrovan.aeromonkey.screens.FullLogoScreen;
import com.cyrovan.aeromonkey.screens.LevelActivity;
import com.jallelix.games.common.Env;
import com.jallelix.games.opengl.GLActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The program's start on this machine, where Robolectric is its Android host; this class does the
 * host's part and no more. It is not a test (surefire's default patterns leave it out). Run it with
 *
 *   mvn -q test -Dtest=Host [-Dversion=full] [-Dactions="wait 5000; tap mm_play; back"]
 *
 * It launches the demo's logo screen, or the full version's with -Dversion=full, then does what
 * the system does: builds each activity the program starts (an intent for another app, such as
 * the store page, becomes a screen of its own that Back leaves), finishes what the program
 * finishes, returns to the previous activity when one finishes, turns the display to landscape
 * for an activity that asks for it, and lets Robolectric's clock run so timers fire. It performs
 * the actions in order and prints each screen reached with its visible buttons and texts.
 *
 * Actions, separated by ';'; each takes at least one 16 ms frame of the display:
 *   wait N          let N ms pass in 16 ms frames; a running game thread takes each frame
 *   tap ID          click the view with that id name (a view that is not clickable itself, such as
 *                   the world pager, gets a touch at its centre)
 *   tap ID N        click item N of the list or grid with that id name
 *   touch X Y N     hold a finger on the game screen at game coordinates (X, Y) for N ms
 *   back            press Back
 *   home N          go to the home screen for N ms, then back to the program from the launcher
 *   state           print what the level screen shows: the HUD's counts and the monkey's place
 * Without -Dactions it waits 5000 ms: the logo and splash screens lead to the main menu.
 * Tests use it too: launch, perform, top and outside.
 */
@RunWith(RobolectricTestRunner.class)
public class Host
{
	private static final long FRAME_MILLIS = 16;
	/** Real time a running game thread gets to take a frame, so it keeps up with the clock. */
	private static final long GAME_FRAME_WAIT_NANOS = 200000000L;

	/** One screen of the back stack: an activity of the program, or another app's (intent only). */
	private static class Screen
	{
		ActivityController<? extends Activity> controller;
		Intent outside;
		boolean resumed;
		boolean stopped;
	}

	private final LinkedList<Screen> mStack = new LinkedList<Screen>();
	private String mLastPrinted;
	private Screen mPrinted;
	private boolean mPrint;
	private Bitmap mFrame;

	/**
	 * The README's start: the version and actions come from the system properties.
	 */
	@Test
	public void run()
	{
		mPrint = true;
		launch("full".equals(System.getProperty("version")));
		for (String action : System.getProperty("actions", "wait 5000").split(";"))
		{
			if (action.trim().isEmpty())
			{
				continue;
			}
			System.out.println("> " + action.trim());
			try
			{
				perform(action.trim());
			}
			catch (RuntimeException e)
			{
				System.out.println("! " + e.getMessage());
			}
		}
	}

	/**
	 * Starts the demo's logo screen, or the full version's, as the launcher does.
	 */
	public void launch(boolean fullVersion)
	{
		Class<? extends Activity> start = fullVersion ? FullLogoScreen.class : DemoLogoScreen.class;
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app(), start.getName());
		start(intent);
		frame();
	}

	/**
	 * Performs one action, then prints the screen on top when it changed.
	 */
	public void perform(String action)
	{
		act(action);
		print();
	}

	private void act(String action)
	{
		String[] words = action.trim().split("\\s+");
		if (words[0].equals("wait") && words.length == 2)
		{
			waitFor(Long.parseLong(words[1]));
		}
		else if (words[0].equals("tap") && words.length == 2)
		{
			tap(find(words[1]));
		}
		else if (words[0].equals("tap") && words.length == 3)
		{
			tapItem(find(words[1]), Integer.parseInt(words[2]));
		}
		else if (words[0].equals("touch") && words.length == 4)
		{
			touch(Float.parseFloat(words[1]), Float.parseFloat(words[2]), Long.parseLong(words[3]));
		}
		else if (words[0].equals("back") && words.length == 1)
		{
			back();
		}
		else if (words[0].equals("home") && words.length == 2)
		{
			home(Long.parseLong(words[1]));
		}
		else if (words[0].equals("state") && words.length == 1)
		{
			System.out.println("  " + state());
		}
		else
		{
			throw new IllegalArgumentException("unknown action: " + action);
		}
	}

	/**
	 * The activity on top, or null when another app's screen is on top or nothing is left.
	 */
	public Activity top()
	{
		Screen top = mStack.peekLast();
		return top == null || top.controller == null ? null : top.controller.get();
	}

	/**
	 * The intent of another app's screen on top (the store page), or null.
	 */
	public Intent outside()
	{
		Screen top = mStack.peekLast();
		return top == null ? null : top.outside;
	}

	/**
	 * The visible buttons and texts of the screen on top, in one line.
	 */
	public String describe()
	{
		Screen top = mStack.peekLast();
		if (top == null)
		{
			return "(no screen: the program has closed)";
		}
		if (top.outside != null)
		{
			return "another app: " + top.outside.getAction() + " " + top.outside.getData();
		}
		Activity activity = top.controller.get();
		StringBuilder line = new StringBuilder(activity.getClass().getSimpleName());
		describe(activity.findViewById(android.R.id.content), line);
		return line.toString();
	}

	/**
	 * What the level screen shows: the HUD (energy, bananas carried of the level's, bombs, keys,
	 * fuel), how many bananas the box holds of those required, where the monkey is in the world,
	 * and whether an intro or a dialog holds the play.
	 */
	private String state()
	{
		GameObjectLayer layer = GameEnv.gameObjectLayer;
		MCActor monkey = layer == null ? null : layer.getPlayer();
		if (!(top() instanceof LevelActivity) || monkey == null)
		{
			return "no level played on screen";
		}
		Level level = GameEnv.level;
		String[] colours = { "red", "yellow", "green", "blue", "orange", "purple" };
		StringBuilder keys = new StringBuilder();
		for (int key = ItemActor.ITEM_TYPE_KEY_RED; key <= ItemActor.ITEM_TYPE_KEY_PURPLE; key++)
		{
			keys.append(level.hasKey(key) ? " " + colours[key - ItemActor.ITEM_TYPE_KEY_RED] : "");
		}
		return String.format(java.util.Locale.ROOT, "energy %d, bananas %d/%d, in the box %d of %d, bombs %d, keys%s, fuel %.1f, monkey at %.0f,%.0f%s",
				level.getEnergy(), level.getBananasCount(), level.getTotalOfBananasInLevel(), level.getBananasCollected(),
				level.getBananasRequired(), level.getBombsCount(), keys.length() == 0 ? " none" : keys, monkey.getFuel(),
				monkey.mRealPosition.x, monkey.mRealPosition.y, layer.isInStateIntroOutro() ? ", held by an intro or dialog" : "");
	}

	public void waitFor(long millis)
	{
		for (long passed = 0; passed < millis; passed += FRAME_MILLIS)
		{
			frame();
		}
	}

	/**
	 * One frame of the display: the clock moves on, the program's timers, layouts and activity
	 * changes run, the window on top is drawn and a new screen on top is printed.
	 */
	private void frame()
	{
		float gameTime = gameTime();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
		follow();
		drawFrame();
		if (mStack.peekLast() != mPrinted)
		{
			print();
		}
		awaitGameFrame(gameTime);
	}

	private void tap(View view)
	{
		if (view.isClickable())
		{
			view.performClick();
		}
		else
		{
			int[] at = new int[2];
			view.getLocationInWindow(at);
			float x = at[0] + view.getWidth() / 2f;
			float y = at[1] + view.getHeight() / 2f;
			dispatchTouch(MotionEvent.ACTION_DOWN, x, y);
			dispatchTouch(MotionEvent.ACTION_UP, x, y);
		}
		frame();
	}

	private void tapItem(View view, int position)
	{
		AdapterView<?> list = (AdapterView<?>) view;
		View item = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(item, position, list.getItemIdAtPosition(position));
		frame();
	}

	/**
	 * Game coordinates are screen pixels times Env.scaledXRadio and scaledYRadio.
	 */
	private void touch(float gameX, float gameY, long millis)
	{
		float x = gameX / Env.scaledXRadio;
		float y = gameY / Env.scaledYRadio;
		dispatchTouch(MotionEvent.ACTION_DOWN, x, y);
		waitFor(millis);
		dispatchTouch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	private void back()
	{
		Screen top = mStack.peekLast();
		if (top == null)
		{
			throw new IllegalStateException("no screen to press Back on");
		}
		if (top.outside != null)
		{
			mStack.removeLast();
			resumeTop();
		}
		else
		{
			top.controller.get().onBackPressed();
		}
		frame();
	}

	// The screen on top is paused and stopped while away, and restarted on the way back.
	private void home(long millis)
	{
		Screen top = mStack.peekLast();
		pause(top);
		stop(top);
		waitFor(millis);
		resumeTop();
		frame();
	}

	private void dispatchTouch(int action, float x, float y)
	{
		Activity activity = top();
		if (activity == null)
		{
			throw new IllegalStateException("no activity to touch");
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View find(String idName)
	{
		Activity activity = top();
		int id = activity == null ? 0 : activity.getResources().getIdentifier(idName, "id", app());
		View view = id == 0 ? null : findShown(activity.findViewById(android.R.id.content), id);
		if (view == null)
		{
			throw new IllegalArgumentException("no view " + idName + " on screen");
		}
		return view;
	}

	// The first shown view with that id: pages and cells repeat ids.
	private static View findShown(View view, int id)
	{
		if (!onScreen(view))
		{
			return null;
		}
		if (view.getId() == id)
		{
			return view;
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				View found = findShown(group.getChildAt(i), id);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Builds what the program started and closes what it finished, until nothing is left to do.
	 */
	private void follow()
	{
		boolean changed = true;
		while (changed)
		{
			changed = false;
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent;
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			{
				start(intent);
				changed = true;
			}
			for (Screen screen : new ArrayList<Screen>(mStack))
			{
				if (screen.controller != null && screen.controller.get().isFinishing())
				{
					close(screen);
					changed = true;
				}
			}
		}
	}

	// Prints the screen on top when it differs from the last one printed.
	private void print()
	{
		String line = describe();
		if (mPrint && !line.equals(mLastPrinted))
		{
			System.out.println("== " + line);
		}
		mLastPrinted = line;
		mPrinted = mStack.peekLast();
	}

	private void start(Intent intent)
	{
		Screen below = mStack.peekLast();
		pause(below);
		Screen screen = new Screen();
		if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app()))
		{
			screen.outside = intent;
		}
		else
		{
			setOrientation(intent.getComponent().getClassName());
			screen.controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
			screen.resumed = true;
		}
		mStack.addLast(screen);
		stop(below);
	}

	private void close(Screen screen)
	{
		boolean wasTop = screen == mStack.peekLast();
		pause(screen);
		stop(screen);
		screen.controller.destroy();
		mStack.remove(screen);
		if (wasTop)
		{
			resumeTop();
		}
	}

	private void resumeTop()
	{
		Screen top = mStack.peekLast();
		if (top != null && top.controller != null && !top.resumed)
		{
			setOrientation(top.controller.get().getClass().getName());
			if (top.stopped)
			{
				top.controller.restart();
			}
			top.controller.resume();
			top.resumed = true;
			top.stopped = false;
		}
	}

	private static void pause(Screen screen)
	{
		if (screen != null && screen.controller != null && screen.resumed)
		{
			screen.controller.pause();
			screen.resumed = false;
		}
	}

	private static void stop(Screen screen)
	{
		if (screen != null && screen.controller != null && !screen.stopped)
		{
			screen.controller.stop();
			screen.stopped = true;
		}
	}

	/**
	 * The display turns to landscape for an activity that asks for it and back otherwise.
	 */
	private static void setOrientation(String className)
	{
		try
		{
			ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
					.getActivityInfo(new android.content.ComponentName(app(), className), 0);
			boolean landscape = info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
		}
		catch (PackageManager.NameNotFoundException e)
		{
			throw new IllegalStateException(className + " is not in the manifest", e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent)
	{
		try
		{
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The display draws the window on top each frame; scrolls and view animations move on there.
	 */
	private void drawFrame()
	{
		Activity activity = top();
		View decor = activity == null ? null : activity.getWindow().getDecorView();
		if (decor == null || decor.getWidth() == 0 || decor.getHeight() == 0)
		{
			return;
		}
		if (mFrame == null || mFrame.getWidth() != decor.getWidth() || mFrame.getHeight() != decor.getHeight())
		{
			mFrame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		}
		decor.draw(new Canvas(mFrame));
	}

	private float gameTime()
	{
		return Env.timeSystem == null ? 0 : Env.timeSystem.getGameTime();
	}

	/**
	 * The game thread runs on its own: when one is running under the activity on top, it gets a
	 * bounded moment of real time to take the frame the clock just moved on by.
	 */
	private void awaitGameFrame(float gameTime)
	{
		if (!(top() instanceof GLActivity) || Env.mGameThread == null || Env.mGameThread.isPaused())
		{
			return;
		}
		long deadline = System.nanoTime() + GAME_FRAME_WAIT_NANOS;
		while (gameTime() == gameTime && System.nanoTime() < deadline)
		{
			Thread.yield();
		}
	}

	private static String app()
	{
		return RuntimeEnvironment.getApplication().getPackageName();
	}

	private static boolean onScreen(View view)
	{
		return view.isShown() && view.getGlobalVisibleRect(new Rect());
	}

	// Buttons as [id: text], switches as [id: on/off], texts as "text", pictures by resource name.
	private static void describe(View view, StringBuilder line)
	{
		if (!onScreen(view))
		{
			return;
		}
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
		if (view instanceof CompoundButton)
		{
			line.append(" [").append(id).append(": ").append(((CompoundButton) view).isChecked() ? "on" : "off").append(']');
		}
		else if (view instanceof Button || (view instanceof ImageView && view.isClickable()))
		{
			CharSequence text = view instanceof Button ? ((Button) view).getText() : "";
			line.append(" [").append(id).append(text.length() > 0 ? ": " + text : "").append(']');
		}
		else if (view instanceof TextView)
		{
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0)
			{
				line.append(" \"").append(text.length() > 40 ? text.subSequence(0, 40) + "..." : text).append('"');
			}
		}
		else if (view instanceof ImageView)
		{
			appendResourceName(((ImageView) view).getDrawable(), line);
		}
		else if (id != null)
		{
			appendResourceName(view.getBackground(), line);
			appendResourceName(view.getForeground(), line);
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			boolean items = view instanceof AdapterView;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				line.append(items ? " {" + i + ":" : "");
				describe(group.getChildAt(i), line);
				line.append(items ? " }" : "");
			}
		}
	}

	private static void appendResourceName(Drawable drawable, StringBuilder line)
	{
		int resId = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
		if (resId > 0)
		{
			line.append(' ').append(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resId));
		}
	}
}
