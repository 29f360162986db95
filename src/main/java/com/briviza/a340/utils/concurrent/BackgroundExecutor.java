/*
 * Adapts the graph's ScheduledExecutorService to the plain Executor interface, passing each
 * command straight through with no delay, so it runs on that pool's threads alongside everything
 * else submitted there.
 */
package com.briviza.a340.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs background tasks on the graph's shared scheduled pool.
 */
@Singleton
public class BackgroundExecutor implements Executor
{
	private final ScheduledExecutorService _executorService;

	@Inject
	public BackgroundExecutor(ScheduledExecutorService executorService)
	{
		_executorService = executorService;
	}

	@Override
	public void execute(Runnable command)
	{
		_executorService.execute(command);
	}
}
