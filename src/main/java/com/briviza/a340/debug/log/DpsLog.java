/*
 * Static logging helpers. Each level method formats its message and writes it at that level, and
 * the throwable overload logs the exception's message along with its stack trace. toast logs at
 * info level and also shows the text to the user.
 */
package com.briviza.a340.debug.log;

import android.util.Log;
import android.widget.Toast;

import com.briviza.a340.MainApplication;

import java.util.Locale;

/**
 * Writes android.util.Log with the category as the tag.
 */
public final class DpsLog
{
	private DpsLog()
	{
	}

	public static void v(DpsLogCategory category, String format, Object... args)
	{
		Log.v(category.name(), format(format, args));
	}

	public static void d(DpsLogCategory category, String format, Object... args)
	{
		Log.d(category.name(), format(format, args));
	}

	public static void w(DpsLogCategory category, String format, Object... args)
	{
		Log.w(category.name(), format(format, args));
	}

	public static void e(DpsLogCategory category, String format, Object... args)
	{
		Log.e(category.name(), format(format, args));
	}

	public static void e(DpsLogCategory category, Throwable throwable)
	{
		// String.valueOf turns a null message into the text "null"; the throwable is passed along
		// so its stack trace is logged too.
		Log.e(category.name(), String.valueOf(throwable.getMessage()), throwable);
	}

	/** Logs the message and shows it in a Toast on the application context. */
	public static void toast(DpsLogCategory category, String message)
	{
		Log.i(category.name(), message);
		// Uses the application context, so MainApplication.onCreate must have run. Toast.show
		// needs a thread with a Looper, normally the UI thread.
		Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
	}

	private static String format(String format, Object... args)
	{
		// With no args the format is returned untouched, so a message containing % is logged as it
		// is. With args, Locale.US fixes the number format, so %.1f of 2.5 always gives 2.5.
		return args.length == 0 ? format : String.format(Locale.US, format, args);
	}
}
