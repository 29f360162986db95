/*
 * Runs a scripted session against the app under Robolectric, keeping its own back stack of
 * ActivityControllers in _stack and recording in _started which activities went through start and
 * were not yet stopped. Each step first reaps finished activities and is then split into a name
 * and an optional value and dispatched. The main looper is then settled, which follows the intents
 * the app started and the orientations it requested, and finally the screen is printed. All
 * launches go through launch, so the stack and the lifecycle calls stay in step with each other.
 */
package com.briviza.a340.host;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.briviza.a340.MainApplication;
import com.briviza.a340.folioview.FolioActivity;
import com.briviza.a340.jsapi.JsApiMediator;
import com.briviza.a340.utils.concurrent.BackgroundExecutor;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Plays the device under Robolectric: runs the steps of the system property "steps" (one a line)
 * and prints the screen after each. Started by ./run; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceRun.RecordingWebView.class)
public class DeviceRun
{
	/**
	 * Requested orientations that count as landscape. With PORTRAIT below, any other value, such
	 * as UNSPECIFIED or SENSOR, matches neither list, so turn never rotates for it and the rotate
	 * step always flips.
	 */
	private static final List<Integer> LANDSCAPE = Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
			ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
			ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
	private static final List<Integer> PORTRAIT = Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
			ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
			ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);

	/** Keeps every URL a WebView is given, so the page and its javascript: calls can be printed. */
	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView
	{
		/**
		 * _page is the last URL loaded that is not a javascript: URL, and it is null until one is
		 * loaded. _scripts keeps every javascript: URL in call order and is never cleared, so
		 * printView shows the whole history.
		 */
		String _page;
		final List<String> _scripts = new ArrayList<String>();

		@Implementation
		@Override
		protected void loadUrl(String url)
		{
			if (url.startsWith("javascript:"))
			{
				_scripts.add(url);
			}
			else
			{
				_page = url;
			}
			// The URL is still passed on, so the base shadow's own record of loads is kept as
			// well.
			super.loadUrl(url);
		}
	}

	private final Application _app = RuntimeEnvironment.getApplication();
	/**
	 * Index 0 is the bottom of the stack; the last element is the visible activity that
	 * controller() and top() return.
	 */
	private final List<ActivityController<? extends Activity>> _stack = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * Holds activities that passed start in launch and have not yet been stopped by destroy;
	 * launch and destroy read it to decide whether pause and stop are due.
	 */
	private final Set<Activity> _started = new HashSet<Activity>();
	/**
	 * Counts the toasts already printed, so print reports only a toast shown since the last step.
	 */
	private int _toasts = 0;

	@Test
	public void run() throws Exception
	{
		// With no property set the run is the single step start. split drops trailing empty lines,
		// but an empty line in the middle is a step named "", which throws as unknown once an
		// activity is up.
		for (String step : System.getProperty("steps", "start").split("\n"))
		{
			// Reaping first means an activity that finished during the previous step is gone
			// before this step acts on top().
			reap();
			System.out.println("== " + step);
			perform(step);
			settle();
			print();
		}
	}

	private void perform(String step) throws Exception
	{
		// Only the first = splits, so dir=/a=b gives the name dir and the value /a=b; with no =
		// the value is empty.
		int equals = step.indexOf('=');
		String name = equals < 0 ? step : step.substring(0, equals);
		String value = equals < 0 ? "" : step.substring(equals + 1);
		Intent folio = new Intent(_app, FolioActivity.class);
		// Before any activity exists, every step except start, dir, id and idle becomes idle,
		// because all the others dereference top().
		switch (top() == null && !name.matches("start|dir|id|idle") ? "idle" : name)
		{
			case "start": launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(_app.getPackageName())); break;
			case "dir": launch(folio.putExtra("folio_dir", new File(value).getAbsolutePath())); break;
			case "id": launch(folio.putExtra("folioId", value)); break;
			// menu=home clicks the up item. Any other value is looked up as an id resource of the
			// app, and an unknown name gives 0.
			case "menu": shadowOf(top()).clickMenuItem(value.equals("home") ? android.R.id.home : _app.getResources().getIdentifier(value, "id", _app.getPackageName())); break;
			case "key":
				// The value is the key name without its prefix, so key=BACK sends KEYCODE_BACK
				// down and then up; an unknown name gives KEYCODE_UNKNOWN.
				top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.keyCodeFromString("KEYCODE_" + value)));
				top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.keyCodeFromString("KEYCODE_" + value)));
				break;
			case "tap": tap(); break;
			case "toc": toc(Integer.parseInt(value)); break;
			// Passes the value to out on the object that the first WebView under the content
			// registered as "bridge"; the cast requires that object to be a JsApiMediator.
			case "js": ((JsApiMediator) shadowOf(find(top().findViewById(android.R.id.content), WebView.class)).getJavascriptInterface("bridge")).out(value); break;
			// Rotates only when the activity does not pin the current orientation; in landscape
			// with a LANDSCAPE request nothing happens.
			case "rotate": if (!requests(landscape())) rotate(); break;
			case "pause": controller().pause(); break;
			case "resume": controller().resume(); break;
			case "back": top().onBackPressed(); break;
			case "idle": idle(); break;
			default: throw new IllegalArgumentException("Unknown step: " + step);
		}
	}

	private ActivityController<? extends Activity> controller()
	{
		// Throws IndexOutOfBoundsException on an empty stack, so callers check top() first.
		return _stack.get(_stack.size() - 1);
	}

	private Activity top()
	{
		return _stack.isEmpty() ? null : controller().get();
	}

	/** Starts the intent's activity over the current one; clear-top first removes an earlier instance and those above it. */
	@SuppressWarnings("unchecked")
	private void launch(Intent intent) throws Exception
	{
		// Implicit intents, such as the launcher intent from start, are first resolved through the
		// package manager to a concrete class.
		if (intent.getComponent() == null)
		{
			ActivityInfo info = _app.getPackageManager().resolveActivity(intent, 0).activityInfo;
			intent.setClassName(info.packageName, info.name);
		}
		String className = intent.getComponent().getClassName();
		// This runs only with FLAG_ACTIVITY_CLEAR_TOP. At the first index holding the target
		// class, the while pops from the end until that index is gone. Example: the stack [A, B,
		// C] launching B pops C and then B, leaving [A].
		for (int i = 0; (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i < _stack.size(); i++)
		{
			while (_stack.size() > i && _stack.get(i).get().getClass().getName().equals(className))
			{
				destroy(_stack.remove(_stack.size() - 1));
			}
		}
		// The activity underneath is paused and stopped only if it was started; one that finished
		// during its own onCreate never was.
		if (top() != null && _started.contains(top()))
		{
			controller().pause().stop();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<Activity>) Class.forName(className), intent);
		_stack.add(controller);
		// Created on its own first, so that an activity calling finish in onCreate, or asking for
		// the other orientation, is handled before it goes any further.
		controller.create();
		// May rotate straight after create when the new activity requests the orientation the
		// device is not in.
		turn();
		// An activity that finished in onCreate stays on the stack unstarted, and the next reap
		// removes it.
		if (!controller.get().isFinishing())
		{
			controller.start().postCreate(null).resume().visible().topActivityResumed(true).windowFocusChanged(true);
			_started.add(controller.get());
		}
	}

	/** Destroys finished activities and brings back the one beneath, letting it settle. */
	private void reap() throws Exception
	{
		// Loops, so several finished activities in a row are all removed, and each uncovered one
		// is restarted and settled in turn.
		while (top() != null && top().isFinishing())
		{
			destroy(_stack.remove(_stack.size() - 1));
			if (top() != null)
			{
				// The uncovered activity comes back through restart, resume and focus, the way
				// launch left it when it was stopped.
				controller().restart().resume().windowFocusChanged(true);
				// settle can launch activities, which push onto the stack while this loop is still
				// running.
				settle();
			}
		}
	}

	private void destroy(ActivityController<? extends Activity> controller)
	{
		// finish is called even on an activity that is already finishing, so removals by clear-top
		// are marked finishing as well.
		controller.get().finish();
		// remove returns true only for a started activity, so pause and stop are skipped for one
		// that never started.
		if (_started.remove(controller.get()))
		{
			if (controller.get().isResumed())
			{
				controller.pause();
			}
			controller.stop();
		}
		controller.destroy();
	}

	/**
	 * Lets UI posts run, launches what the app started, and turns the device as the app asks, until
	 * the screen is still; posts due within 10 ms count as due.
	 */
	private void settle() throws Exception
	{
		// waited marks that the last pass found nothing to do and has already waited 10 ms; a
		// second quiet pass in a row returns. Any launch or turn resets it. After 20 passes the
		// method returns however busy the app still is.
		boolean waited = false;
		for (int i = 0; i < 20; i++)
		{
			shadowMainLooper().idle();
			// Takes one started intent per pass, so each launch gets its own idle before the next
			// intent is taken.
			Intent next = shadowOf(_app).getNextStartedActivity();
			if (next != null)
			{
				launch(next);
				waited = false;
			}
			else if (turn())
			{
				waited = false;
			}
			else if (!waited)
			{
				shadowMainLooper().idleFor(Duration.ofMillis(10));
				waited = true;
			}
			else
			{
				return;
			}
		}
	}

	/** Turns the device when the current activity asks for the orientation it is not in. */
	private boolean turn()
	{
		// Checks for a request opposite the current orientation: in portrait, landscape() is
		// false, so requests(true) looks for a landscape request.
		boolean turn = top() != null && !top().isFinishing() && requests(!landscape());
		if (turn)
		{
			rotate();
		}
		return turn;
	}

	private boolean requests(boolean landscape)
	{
		return (landscape ? LANDSCAPE : PORTRAIT).contains(top().getRequestedOrientation());
	}

	private boolean landscape()
	{
		return _app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	private void rotate()
	{
		// Flips the qualifiers, for example from land to port, and hands the new configuration to
		// the top activity only; the activities beneath keep the old one.
		RuntimeEnvironment.setQualifiers(landscape() ? "+port" : "+land");
		controller().configurationChange(new Configuration(_app.getResources().getConfiguration()));
	}

	private void tap()
	{
		View root = top().getWindow().getDecorView();
		// Down and up share one timestamp at the centre of the decor view, which makes a
		// zero-length tap.
		long time = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
		{
			top().dispatchTouchEvent(MotionEvent.obtain(time, time, action, root.getWidth() / 2f, root.getHeight() / 2f, 0));
		}
		// Advances the clock past the double-tap timeout, so a pending single-tap confirmation
		// fires and a later tap is not read as a double tap.
		shadowMainLooper().idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 1));
	}

	private void toc(int row)
	{
		ListView list = find(top().findViewById(android.R.id.content), ListView.class);
		// The row view is made fresh from the adapter with no parent. performItemClick then calls
		// the list's item click listener with the row and its item id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
	}

	/** The first view of the type, depth first. */
	private static <T extends View> T find(View view, Class<T> type)
	{
		// The view is tested before its children, so a matching parent wins over any matching
		// descendant.
		if (type.isInstance(view))
		{
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** Runs background work and UI posts until both are done. */
	private void idle() throws Exception
	{
		BackgroundExecutor executor = MainApplication.getApplication().getApplicationGraph().get(BackgroundExecutor.class);
		// The private pool is read by reflection. Its task counts are approximate by
		// ThreadPoolExecutor's own contract, so the loop only ends once both counts and the looper
		// agree.
		ThreadPoolExecutor pool = ReflectionHelpers.getField(executor, "_executorService");
		// A 10 s wall-clock cap ends the wait even if work never stops.
		long end = System.currentTimeMillis() + 10000;
		do
		{
			// Real sleeps give the background threads time to run, because the looper does not
			// drive them.
			Thread.sleep(20);
			shadowMainLooper().runToEndOfTasks();
		}
		while ((pool.getCompletedTaskCount() < pool.getTaskCount() || !shadowMainLooper().isIdle()) && System.currentTimeMillis() < end);
	}

	private void print()
	{
		Activity activity = top();
		if (activity == null)
		{
			System.out.println("no activity");
			return;
		}
		System.out.println("activity: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
		boolean fullscreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
		System.out.println("title: " + activity.getTitle() + (fullscreen ? " (fullscreen)" : " (not fullscreen)"));
		ActionBar bar = activity.getActionBar();
		System.out.println("action bar: " + (bar == null ? "none" : (bar.isShowing() ? "shown" : "hidden") + " \"" + bar.getTitle() + "\""));
		// shownToastCount counts every toast of the run. If two toasts were shown in one step,
		// only the later one is printed.
		if (ShadowToast.shownToastCount() > _toasts)
		{
			_toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Only the latest dialog is checked, and one that is dismissed or hidden is not printed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing())
		{
			System.out.print("dialog: \"" + ((ShadowAlertDialog) Shadow.extract(dialog)).getMessage() + "\"");
			for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE})
			{
				Button button = dialog.getButton(which);
				if (button != null && button.getVisibility() == View.VISIBLE)
				{
					System.out.print(" [" + button.getText() + "]");
				}
			}
			System.out.println();
		}
		System.out.println("views:");
		printView(activity.findViewById(android.R.id.content), "  ");
		Menu menu = menu(activity);
		System.out.println("menu:");
		for (int i = 0; menu != null && i < menu.size(); i++)
		{
			// getResourceEntryName throws Resources.NotFoundException for an item id that is not a
			// resource.
			System.out.println("  " + _app.getResources().getResourceEntryName(menu.getItem(i).getItemId()) + " \""
					+ menu.getItem(i).getTitle() + "\" " + (menu.getItem(i).isVisible() ? "visible" : "hidden"));
		}
	}

	/** The options menu as the window made it, if it did. */
	private static Menu menu(Activity activity)
	{
		// Calls the window's non-public getPanelState by reflection with false as its second
		// argument and reads the panel's menu field; both names must match the platform window
		// class.
		Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
				ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
		return panel == null ? null : (Menu) ReflectionHelpers.getField(panel, "menu");
	}

	private void printView(View view, String indent)
	{
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Ids above 0xffffff carry a package byte, as resource ids do, and print their entry name.
		// Generated ids such as 1 stay below and print no name.
		if (view.getId() > 0xffffff)
		{
			line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof TextView)
		{
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		line.append(view.getVisibility() == View.VISIBLE ? " visible" : view.getVisibility() == View.GONE ? " gone" : " invisible");
		if (view instanceof WebView)
		{
			RecordingWebView shadow = Shadow.extract(view);
			line.append(" url=").append(shadow._page);
			for (String script : shadow._scripts)
			{
				// Each recorded script goes on its own line, one step deeper than the WebView's
				// line.
				line.append('\n').append(indent).append("  ").append(script);
			}
		}
		System.out.println(line);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			printView(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
