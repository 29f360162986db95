/*
 * Gives tests access to the application graph: get uses the public ObjectGraph.get, while
 * fromGraph reaches Dagger's private linker by reflection. idle alternates between waiting for the
 * shared pool to finish every submitted task and draining the Robolectric main looper, and repeats
 * until a looper pass leaves no pool work behind. clearDatabase empties both tables so rows from
 * one test do not reach the next.
 */
package com.briviza.a340;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briviza.a340.model.Article;
import com.briviza.a340.model.Folio;
import com.briviza.a340.persistence.ApplicationOpenHelper;
import com.j256.ormlite.table.TableUtils;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.lang.reflect.Field;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Lets the graph's background pool and the main looper run until both have nothing left.
 */
public final class TestThreads
{
	private TestThreads()
	{
	}

	/** @return the application graph's instance of the type */
	public static <T> T get(Class<T> type)
	{
		return MainApplication.getApplication().getApplicationGraph().get(type);
	}

	/**
	 * @return the application graph's binding for a type, also one that no module lists under
	 *         injects, linked as ObjectGraph.get links it
	 */
	@SuppressWarnings("unchecked")
	public static <T> T fromGraph(Class<T> type) throws ReflectiveOperationException
	{
		return fromGraph(MainApplication.getApplication().getApplicationGraph(), type);
	}

	@SuppressWarnings("unchecked")
	public static <T> T fromGraph(ObjectGraph graph, Class<T> type) throws ReflectiveOperationException
	{
		Field field = graph.getClass().getDeclaredField("linker");
		field.setAccessible(true);
		Linker linker = (Linker) field.get(graph);
		// The request and link steps change the linker's state, so they run under its lock.
		synchronized (linker)
		{
			Binding<?> binding = linker.requestBinding(type.getName(), TestThreads.class);
			// The first request queues an unknown or unlinked binding; linkRequested resolves the
			// queue, and the second request returns the linked result.
			if (binding == null || !binding.isLinked())
			{
				linker.linkRequested();
				binding = linker.requestBinding(type.getName(), TestThreads.class);
			}
			return (T) binding.get();
		}
	}

	/** Empties the tables: OrmLite keeps one database helper for the whole process. */
	public static void clearDatabase() throws Exception
	{
		ApplicationOpenHelper helper = get(ApplicationOpenHelper.class);
		TableUtils.clearTable(helper.getConnectionSource(), Folio.class);
		TableUtils.clearTable(helper.getConnectionSource(), Article.class);
	}

	public static void idle() throws ReflectiveOperationException
	{
		// The cast holds for a ScheduledThreadPoolExecutor, which extends ThreadPoolExecutor; any
		// other pool type would throw ClassCastException here.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) fromGraph(ScheduledExecutorService.class);
		do
		{
			// These counts are approximate for a ThreadPoolExecutor, so equality means no queued
			// or running task was seen at that moment; polling every 5 ms.
			while (pool.getTaskCount() != pool.getCompletedTaskCount())
			{
				try
				{
					Thread.sleep(5);
				}
				catch (InterruptedException e)
				{
					throw new IllegalStateException(e);
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		while (pool.getTaskCount() != pool.getCompletedTaskCount());
	}
}
