/*
 * Implements the empty DownloadManager interface and only keeps the application it was given.
 */
package com.briviza.a340.library.operation;

import com.briviza.a340.MainApplication;

/**
 * The download manager that the graph hands out; nothing is downloaded yet.
 */
public class StackDownloadManager implements DownloadManager
{
	private final MainApplication _application;

	public StackDownloadManager(MainApplication application)
	{
		_application = application;
	}
}
