/*
 * Keeps handlers in copy-on-write sets, so a dispatch walks the snapshot taken when it starts, and
 * handlers added meanwhile wait for the next dispatch. A once-handler sits in both sets; dispatch
 * removes it from both before calling it, so a nested dispatch cannot reach it again. A handler
 * removed during a dispatch fails the contains check and is skipped. Adding the same handler twice
 * stores it once.
 */
package com.briviza.a340.signal;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A list of handlers that a dispatch calls in turn. Handlers may be added or removed while a
 * dispatch runs.
 */
public class Signal<T>
{
	public interface Handler<T>
	{
		void onDispatch(T object);
	}

	private final Set<Handler<T>> _handlers = new CopyOnWriteArraySet<Handler<T>>();
	private final Set<Handler<T>> _onceHandlers = new CopyOnWriteArraySet<Handler<T>>();

	public void add(Handler<T> handler)
	{
		_handlers.add(handler);
	}

	/** The handler is dropped after the first dispatch that reaches it. */
	public void addOnce(Handler<T> handler)
	{
		_handlers.add(handler);
		_onceHandlers.add(handler);
	}

	public void remove(Handler<T> handler)
	{
		_handlers.remove(handler);
		_onceHandlers.remove(handler);
	}

	public void dispatch(T object)
	{
		for (Handler<T> handler : _handlers)
		{
			if (_onceHandlers.remove(handler))
			{
				_handlers.remove(handler);
			}
			else if (!_handlers.contains(handler))
			{
				continue;
			}
			handler.onDispatch(object);
		}
	}
}
