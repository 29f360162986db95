/*
 * Extends ConcurrentHashMap so that put and remove dispatch one-element lists after the map has
 * changed, on the calling thread. A put that replaces a value signals the old value as removed
 * before it signals the new one as added; a remove of an absent key signals nothing.
 */
package com.briviza.a340.signal.collection;

import com.briviza.a340.signal.Signal;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A thread-safe map that signals each value put into it or removed from it.
 */
public class SignalingHashMap<K, V> extends ConcurrentHashMap<K, V> implements SignalingMap<K, V>
{
	private final Signal<List<V>> _addSignal = new Signal<List<V>>();
	private final Signal<List<V>> _removeSignal = new Signal<List<V>>();

	@Override
	public Signal<List<V>> getAddSignal()
	{
		return _addSignal;
	}

	@Override
	public Signal<List<V>> getRemoveSignal()
	{
		return _removeSignal;
	}

	@Override
	public V put(K key, V value)
	{
		// ConcurrentHashMap rejects null keys and values, so put with either throws before any
		// signal.
		V old = super.put(key, value);
		if (old != null)
		{
			_removeSignal.dispatch(Collections.singletonList(old));
		}
		_addSignal.dispatch(Collections.singletonList(value));
		return old;
	}

	@Override
	public V remove(Object key)
	{
		V old = super.remove(key);
		if (old != null)
		{
			_removeSignal.dispatch(Collections.singletonList(old));
		}
		return old;
	}

	@Override
	public Map<K, V> clone()
	{
		// A HashMap copy has no signals and does not follow later changes to this map.
		return new HashMap<K, V>(this);
	}
}
