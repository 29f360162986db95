/*
 * Process-wide statics. onCreate records the instance and builds a Dagger ObjectGraph from
 * ApplicationModule, which getApplication and getApplicationGraph then hand out. Only
 * setCurrentActivity changes the current activity.
 */
package com.briviza.a340;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import dagger.ObjectGraph;

/**
 * The application: builds the dependency graph and keeps the current activity.
 */
public class MainApplication extends Application
{
	private static MainApplication _application;
	private static Activity _currentActivity;

	private ObjectGraph _applicationGraph;

	public static MainApplication getApplication()
	{
		return _application;
	}

	public static Context getAppContext()
	{
		// Throws NullPointerException if it is called before onCreate has set _application.
		return _application.getApplicationContext();
	}

	public static Activity getCurrentActivity()
	{
		return _currentActivity;
	}

	public static void setCurrentActivity(Activity activity)
	{
		_currentActivity = activity;
	}

	public ObjectGraph getApplicationGraph()
	{
		return _applicationGraph;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		_application = this;
		_applicationGraph = ObjectGraph.create(new ApplicationModule(this));
	}
}
