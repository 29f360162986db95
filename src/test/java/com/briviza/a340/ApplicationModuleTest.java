/*
 * Checks what the application graph provides: an authentication provider chosen by the
 * content_viewer boolean resource and kept as one instance, an image disc cache that names files
 * by URI without the query, and one scheduled pool whose threads are named ScheduledExecutor-N and
 * which BackgroundExecutor also uses. Bindings are fetched through TestThreads.fromGraph, so types
 * that no module lists can still be read.
 */
package com.briviza.a340;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.briviza.a340.auth.AuthenticationProvider;
import com.briviza.a340.distribution.DistributionService;
import com.briviza.a340.entitlement.EntitlementService;
import com.briviza.a340.utils.concurrent.BackgroundExecutor;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The providers of the graph that MainApplication builds.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationModuleTest
{
	private static ObjectGraph graph()
	{
		return MainApplication.getApplication().getApplicationGraph();
	}

	@Test
	public void theSettingChoosesTheAuthenticationProviderOnce() throws Exception
	{
		AuthenticationProvider provider = TestThreads.fromGraph(AuthenticationProvider.class);
		assertTrue(provider instanceof EntitlementService);
		assertSame(provider, TestThreads.fromGraph(AuthenticationProvider.class));

		// The same module on an application whose content_viewer setting is true.
		final MainApplication app = MainApplication.getApplication();
		// Only the content_viewer id reports true; every other id falls through to the real
		// resources.
		final Resources resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
				app.getResources().getConfiguration())
		{
			@Override
			public boolean getBoolean(int id)
			{
				return id == R.bool.content_viewer || super.getBoolean(id);
			}
		};
		// A second graph over a MainApplication subclass that serves those resources, while
		// getApplicationGraph still returns the running app's graph, so the new graph differs only
		// in that setting and picks DistributionService.
		ObjectGraph contentViewer = ObjectGraph.create(new ApplicationModule(new MainApplication()
		{
			@Override
			public Resources getResources()
			{
				return resources;
			}

			@Override
			public ObjectGraph getApplicationGraph()
			{
				return app.getApplicationGraph();
			}
		}));
		assertTrue(TestThreads.fromGraph(contentViewer, AuthenticationProvider.class) instanceof DistributionService);
	}

	@Test
	public void theImageCacheNamesFilesByTheUriWithoutItsQuery() throws Exception
	{
		TestThreads.fromGraph(ImageLoader.class);
		DiscCacheAware cache = ImageLoader.getInstance().getDiscCache();
		// The queries v=2, v=3 and none map to one file name; another path maps to a different
		// one.
		String name = cache.get("http://host/cover.jpg?v=2").getName();
		assertEquals(name, cache.get("http://host/cover.jpg?v=3").getName());
		assertEquals(name, cache.get("http://host/cover.jpg").getName());
		assertNotEquals(name, cache.get("http://host/other.jpg").getName());
	}

	@Test
	public void backgroundWorkRunsOnTheNamedSharedPool() throws Exception
	{
		ScheduledExecutorService pool = TestThreads.fromGraph(ScheduledExecutorService.class);
		assertSame(pool, TestThreads.fromGraph(ScheduledExecutorService.class));
		String name = pool.submit(new Callable<String>()
		{
			@Override
			public String call()
			{
				return Thread.currentThread().getName();
			}
		}).get(5, TimeUnit.SECONDS);
		// The digit class admits only thread numbers 1 to 6.
		assertTrue(name, name.matches("ScheduledExecutor-[1-6]"));

		// Capacity one holds the single name; poll waits up to five seconds and returns null on
		// timeout, which would make startsWith throw.
		final BlockingQueue<String> names = new ArrayBlockingQueue<String>(1);
		graph().get(BackgroundExecutor.class).execute(new Runnable()
		{
			@Override
			public void run()
			{
				names.add(Thread.currentThread().getName());
			}
		});
		assertTrue(names.poll(5, TimeUnit.SECONDS).startsWith("ScheduledExecutor-"));
	}
}
