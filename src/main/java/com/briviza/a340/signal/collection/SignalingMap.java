/*
 * Lets callers hear added and removed values as lists without knowing the map class; clone is
 * redeclared so that implementers must make it public.
 */
package com.briviza.a340.signal.collection;

import com.briviza.a340.signal.Signal;

import java.util.List;
import java.util.Map;

/**
 * A map that signals the values added to it and removed from it.
 */
public interface SignalingMap<K, V> extends Map<K, V>
{
	Signal<List<V>> getAddSignal();

	Signal<List<V>> getRemoveSignal();

	/** @return a plain copy of the map */
	Map<K, V> clone();
}
