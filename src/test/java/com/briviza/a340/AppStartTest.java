/*
 * Checks app start-up under Robolectric: the launcher intent must resolve to LibraryActivity, and
 * after running that activity the static MainApplication accessors must return this application,
 * its context and the activity itself. The activity's LibraryModel must be the graph's instance,
 * and the first child of its content view must be a WebView that loaded the bundled library page.
 */
package com.briviza.a340;

import static com.briviza.a340.TestThreads.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.briviza.a340.library.model.LibraryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	@Test
	public void theLauncherIntentBringsUpTheLibraryWithTheApplicationsGraph() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String name = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
		assertEquals(LibraryActivity.class.getName(), name);

		// setup drives create through resume, so all start-up work has run before the asserts
		// below.
		LibraryActivity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(LibraryActivity.class), launch).setup().get();
		assertSame(app, MainApplication.getApplication());
		assertSame(activity, MainApplication.getCurrentActivity());
		assertSame(app.getApplicationContext(), MainApplication.getAppContext());
		assertSame(get(LibraryModel.class), activity._libraryModel);
		WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/library/index.html", shadowOf(page).getLastLoadedUrl());
	}
}
