/*
 * Tracks the foreground activity: each resume claims the current-activity slot, and a pause clears
 * it only if no other activity has claimed it since, whatever order two activities' callbacks run
 * in.
 */
package com.briviza.a340.utils;

import android.app.Activity;

import com.briviza.a340.MainApplication;

/**
 * Base of the app's activities: the resumed one is the application's current activity.
 */
public class DpsActivity extends Activity
{
	@Override
	protected void onResume()
	{
		super.onResume();
		MainApplication.setCurrentActivity(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (MainApplication.getCurrentActivity() == this)
		{
			MainApplication.setCurrentActivity(null);
		}
	}
}
