/*
 * Runs a subclass's work once on a given executor and records any Throwable it raises. It then
 * dispatches the done signal, carrying itself, from the executor's thread, whether the work failed
 * or not. Progress, cancellation and failure are volatile, so other threads can read them while
 * the work runs.
 */
package com.briviza.a340.library.operation;

import com.briviza.a340.signal.Signal;

import java.util.concurrent.Executor;

/**
 * Work that runs once on an executor and reports its progress and its end.
 *
 * @param <P> its progress
 */
public abstract class Operation<P>
{
	/** Thrown by a second start of the same operation. */
	public static class DoubleStartException extends Exception
	{
	}

	private final Signal<Operation<P>> _workDoneSignal = new Signal<Operation<P>>();
	private boolean _started = false;
	private volatile boolean _cancelled = false;
	private volatile Throwable _throwable = null;
	protected volatile P _progress = null;

	/** Runs the work on the executor; the work-done signal fires once when it ends. */
	public synchronized void start(Executor executor) throws DoubleStartException
	{
		// The check and the set happen under the lock, so of two racing starts exactly one runs
		// and the other throws.
		if (_started)
		{
			throw new DoubleStartException();
		}
		_started = true;
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					work();
				}
				catch (Throwable t)
				{
					_throwable = t;
				}
				_workDoneSignal.dispatch(Operation.this);
			}
		});
	}

	/** The work stops at its next check. */
	public void cancel()
	{
		// Cancellation is cooperative: the work must poll isCancelled, and nothing is interrupted.
		_cancelled = true;
	}

	public boolean isCancelled()
	{
		return _cancelled;
	}

	/** @return what ended the work, or null */
	public Throwable getThrowable()
	{
		return _throwable;
	}

	public P getProgress()
	{
		return _progress;
	}

	public Signal<Operation<P>> getWorkDoneSignal()
	{
		return _workDoneSignal;
	}

	protected abstract void work() throws Exception;
}
