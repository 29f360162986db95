/*
 * Unit tests for the rules of the signal types: how SignalingHashMap reports puts and removals,
 * how Signal treats one-time handlers and handlers that change the handler list during dispatch,
 * and how Version orders and prints numbers.
 */
package com.briviza.a340.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briviza.a340.signal.collection.SignalingHashMap;
import com.briviza.a340.utils.Version;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignalRulesTest
{
	@Test
	public void signalingHashMapSignalsAddsReplacementsAndRemovals()
	{
		final List<String> events = new ArrayList<String>();
		SignalingHashMap<String, String> map = new SignalingHashMap<String, String>();
		map.getAddSignal().add(new Signal.Handler<List<String>>()
		{
			@Override
			public void onDispatch(List<String> values)
			{
				events.add("add " + values);
			}
		});
		map.getRemoveSignal().add(new Signal.Handler<List<String>>()
		{
			@Override
			public void onDispatch(List<String> values)
			{
				events.add("remove " + values);
			}
		});
		map.put("k", "a");
		// Replacing "a" with "b" under the same key reports remove [a] then add [b], and the
		// second remove of an absent key reports nothing.
		map.put("k", "b");
		map.remove("k");
		map.remove("k");
		assertEquals(Arrays.asList("add [a]", "remove [a]", "add [b]", "remove [b]"), events);
	}

	@Test
	public void addOnceHandlersAreDroppedAfterTheirFirstDispatch()
	{
		final List<String> calls = new ArrayList<String>();
		final Signal<String> signal = new Signal<String>();
		signal.addOnce(new Signal.Handler<String>()
		{
			@Override
			public void onDispatch(String value)
			{
				calls.add("once " + value);
			}
		});
		signal.add(new Signal.Handler<String>()
		{
			@Override
			public void onDispatch(String value)
			{
				calls.add("always " + value);
				// Removing and re-adding itself during a dispatch must not make the handler run
				// twice in that dispatch, so "always 2" appears once.
				signal.remove(this);
				signal.add(this);
			}
		});
		signal.dispatch("1");
		signal.dispatch("2");
		assertEquals(Arrays.asList("once 1", "always 1", "always 2"), calls);
	}

	@Test
	public void versionsCompareNumberByNumber()
	{
		assertTrue(Version.fromString("1.1").compareTo(new Version(1, 0)) > 0);
		// Parts compare as numbers, so 9 is below 10, and toString keeps "1.10" rather than "1.1".
		assertTrue(Version.fromString("1.9").compareTo(Version.fromString("1.10")) < 0);
		assertEquals(0, Version.fromString("1.0").compareTo(new Version(1, 0)));
		assertEquals("1.10", Version.fromString("1.10").toString());
	}
}
