/*
 * Wraps one Handler on the main looper: runOnUiThread runs inline when already on the main thread
 * and queues otherwise, while postOnUiThread always queues. The static factory numbers threads
 * from 1 with an atomic counter, so threads made at the same time still get distinct names.
 */
package com.briviza.a340.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work on the UI thread and names background threads.
 */
@Singleton
public class ThreadUtils
{
	private final Handler _handler = new Handler(Looper.getMainLooper());

	@Inject
	public ThreadUtils()
	{
	}

	/** Runs at once when called on the main thread, else posts to it. */
	public void runOnUiThread(Runnable runnable)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			runnable.run();
		}
		else
		{
			_handler.post(runnable);
		}
	}

	/**
	 * Posts to the main thread after the delay. With replace, earlier posts of the same runnable
	 * are removed first.
	 */
	public void postOnUiThread(Runnable runnable, long delayMs, boolean replace)
	{
		if (replace)
		{
			// removeCallbacks matches the same Runnable instance, so replace only drops earlier
			// posts when the caller reuses one object; a fresh Runnable per call removes nothing.
			_handler.removeCallbacks(runnable);
		}
		_handler.postDelayed(runnable, delayMs);
	}

	/** Names threads prefix-1, prefix-2, ... */
	public static ThreadFactory getNamedThreadFactory(final String prefix)
	{
		return new ThreadFactory()
		{
			private final AtomicInteger _count = new AtomicInteger();

			@Override
			public Thread newThread(Runnable runnable)
			{
				return new Thread(runnable, prefix + "-" + _count.incrementAndGet());
			}
		};
	}
}
