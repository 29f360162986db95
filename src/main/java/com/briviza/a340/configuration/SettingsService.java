/*
 * One Resources instance is injected at construction, and each call reads the boolean resource
 * R.bool.content_viewer afresh rather than caching it.
 */
package com.briviza.a340.configuration;

import android.content.res.Resources;

import com.briviza.a340.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings, read from its resources.
 */
@Singleton
public class SettingsService
{
	private final Resources _resources;

	@Inject
	public SettingsService(Resources resources)
	{
		_resources = resources;
	}

	public boolean isAdobeContentViewer()
	{
		return _resources.getBoolean(R.bool.content_viewer);
	}
}
