/*
 * Robolectric tests for the JavaScript bridge between WebView pages and the library and reading
 * models. Messages reach a mediator through the interface registered as "bridge", or through the
 * mediator's out method directly. Replies show up as javascript: URLs loaded into the page. A page
 * must first send BridgeInitialized naming its bridge object and then an API-ready event; only
 * after that does it receive an _initialize call with its services, followed by _update calls as
 * the models change. All tests share the folio map held by LibraryModel.
 */
package com.briviza.a340.jsapi;

import static com.briviza.a340.TestThreads.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.briviza.a340.LibraryActivity;
import com.briviza.a340.content.RendererFactory;
import com.briviza.a340.foliomodel.SupportedOrientations;
import com.briviza.a340.folioview.FolioActivity;
import com.briviza.a340.folioview.model.FolioViewModel;
import com.briviza.a340.library.model.LibraryModel;
import com.briviza.a340.model.Article;
import com.briviza.a340.model.Folio;
import com.briviza.a340.signal.collection.SignalingMap;
import com.briviza.a340.utils.ModificationKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The bridges' jobs through the WebViews the program builds, then the mediator's rules. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest
{
	/**
	 * The bridge location "B" is the script object that every reply addresses, which is why the
	 * expected URLs start with "javascript:B.input(".
	 */
	private static final String LOCATION = "{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"B\"}}";
	private final ModificationKey _key = new ModificationKey();
	/**
	 * Putting entries into this map and removing them drives the add and remove updates checked
	 * below.
	 */
	private final SignalingMap<String, Folio> _library = get(LibraryModel.class).getFolios();

	/** A page that keeps every URL it is given. */
	static class Page extends WebView
	{
		/**
		 * Every URL is kept so that tests can count loads, which the shadow's last-loaded URL
		 * alone cannot do.
		 */
		final List<String> _urls = new ArrayList<String>();

		Page()
		{
			super(RuntimeEnvironment.getApplication());
		}

		@Override
		public void loadUrl(String url)
		{
			_urls.add(url);
			super.loadUrl(url);
		}
	}

	private Folio folio(String id)
	{
		return new Folio(_key, id, id, "Title " + id, Uri.parse("file:///f/" + id), SupportedOrientations.BOTH, false);
	}

	private static String json(Folio folio)
	{
		// The expected serialization of a folio. The assertions compare whole strings, so the key
		// order here must match what the mediators send.
		return "{\"id\":\"" + folio.getId() + "\",\"title\":\"" + folio.getTitle() + "\",\"isInstalled\":" + folio.isInstalled()
				+ ",\"isViewable\":" + folio.isViewable() + "}";
	}

	private static String update(String message)
	{
		// Change messages are expected as a one-element array passed to B.input with '_update'.
		return "javascript:B.input([" + message + "],'_update')";
	}

	private static String ready(String type, String version)
	{
		return "{\"event\":{\"type\":\"" + type + "\",\"version\":\"" + version + "\",\"id\":\"p\"}}";
	}

	private static String view(String id)
	{
		// The id is split at its colon. For example, "libraryService:one" gives destination
		// libraryService and path folioMap['one'].
		return "{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":[{\"action\":\"call\",\"destination\":\"" + id.split(":")[0]
				+ "\",\"path\":\"folioMap['" + id.split(":")[1] + "']\",\"method\":\"view\"}]}}";
	}

	private static WebView libraryPage()
	{
		LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		// The library screen's page is taken as the first child of the activity's content view.
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void send(WebView page, String... messages)
	{
		for (String message : messages)
		{
			((JsApiMediator) shadowOf(page).getJavascriptInterface("bridge")).out(message);
		}
	}

	private static String last(WebView page)
	{
		return shadowOf(page).getLastLoadedUrl();
	}

	private static boolean logged(String text)
	{
		// Matches any JS_BRIDGE log line that contains the text.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JS_BRIDGE"))
		{
			if (item.msg.contains(text))
			{
				return true;
			}
		}
		return false;
	}

	private static Intent started()
	{
		// Returns the next started activity's intent, or null when nothing was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void theLibraryPageGetsEveryServiceThenEachChangeOfTheLibrary() throws Exception
	{
		Folio one = folio("one");
		_library.put("one", one);
		WebView page = libraryPage();
		send(page, LOCATION, ready("LibraryAPIReady", "1.1"));
		String url = last(page);
		assertTrue(url, url.startsWith("javascript:B.input(") && url.endsWith(",'_initialize')"));
		// Strips the call prefix and the '_initialize' suffix, leaving the JSON array of services.
		JSONArray services = new JSONArray(url.substring("javascript:B.input(".length(), url.length() - ",'_initialize')".length()));
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < services.length(); i++)
		{
			paths.add(services.getJSONObject(i).getString("path"));
		}
		// There are eight services in a fixed order. Index 1 is libraryService, which carries the
		// folio map, and index 7 is settingsService, whose update is empty.
		assertEquals(Arrays.asList("authenticationService", "libraryService", "transactionService", "dialogService", "deviceService",
				"configurationService", "analyticsService", "settingsService"), paths);
		assertTrue(services.getJSONObject(1).getJSONObject("update").getJSONArray("folioMap").toString().contains(json(one)));
		assertEquals("{}", services.getJSONObject(7).getJSONObject("update").toString());

		Folio two = folio("two");
		_library.put("two", two);
		// Adding a folio sends it whole under an add. A change to a listed folio sends an update
		// at its folioMap key, and a removal sends only the ids.
		assertEquals(update("{\"add\":[" + json(two) + "],\"path\":\"libraryService.folioMap\"}"), last(page));
		two.setInstalled(_key, true);
		assertEquals(update("{\"update\":" + json(two) + ",\"path\":\"libraryService.folioMap['two']\"}"), last(page));
		_library.remove("one");
		String removed = update("{\"remove\":[\"one\"],\"path\":\"libraryService.folioMap\"}");
		assertEquals(removed, last(page));
		// Once a folio is removed, its changes are no longer sent, so the removal remains the last
		// URL.
		one.setInstalled(_key, true);
		assertEquals(removed, last(page));
	}

	@Test
	public void theViewCallOpensAListedFolioAndNothingElse()
	{
		_library.put("one", folio("one"));
		WebView page = libraryPage();
		send(page, LOCATION, ready("LibraryAPIReady", "1.1"), view("libraryService:one"));
		Intent intent = started();
		// The view call starts FolioActivity with the folio id as the folioId extra and with
		// FLAG_ACTIVITY_NEW_TASK set.
		assertEquals(FolioActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("one", intent.getStringExtra("folioId"));
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		String before = last(page);
		// An unknown folio, an unknown destination and malformed JSON start nothing and load no
		// URL. The first and the third are logged.
		send(page, view("libraryService:nope"), view("nope:one"), "{not json");
		assertNull(started());
		assertTrue(logged("Unknown call view on folioMap['nope']"));
		assertTrue(logged("Can't parse JSON data from bridge: {not json"));
		assertEquals(before, last(page));
	}

	@Test
	public void theReadingPageGetsTheCurrentFolioThenItsSwitchesAndChanges()
	{
		FolioViewModel viewModel = get(FolioViewModel.class);
		Folio one = folio("one");
		Folio two = folio("two");
		viewModel.setCurrentFolio(one);
		// The reading page is built through RendererFactory for an article of folio one, the
		// current folio.
		WebView page = get(RendererFactory.class).createRenderer(RuntimeEnvironment.getApplication(), one, new Article(_key, one, "a", "A", 0));
		send(page, LOCATION, ready("ReadingAPIReady", "1.1"));
		// The reading page's initialize call carries only readingService, with the current folio
		// in full.
		assertEquals("javascript:B.input([{\"path\":\"readingService\",\"update\":{\"currentFolio\":" + json(one) + "}}],'_initialize')", last(page));
		// Switching the current folio sends the new folio whole. Later changes to it arrive at
		// readingService.currentFolio, while changes to the previous folio are ignored.
		viewModel.setCurrentFolio(two);
		assertEquals(update("{\"path\":\"readingService\",\"update\":{\"currentFolio\":" + json(two) + "}}"), last(page));
		two.setInstalled(_key, true);
		String changed = update("{\"update\":" + json(two) + ",\"path\":\"readingService.currentFolio\"}");
		assertEquals(changed, last(page));
		one.setInstalled(_key, true);
		assertEquals(changed, last(page));
	}

	@Test
	public void aSecondMediatorGetsTheInitJsonWithoutActivatingAgainAndNothingReachesAPageBeforeItsReady()
	{
		Page first = new Page();
		// The mediators are built straight on Page objects so that every loaded URL can be
		// counted.
		LibraryApiMediator firstMediator = new LibraryApiMediator(first);
		firstMediator.out(LOCATION);
		firstMediator.out(ready("LibraryAPIReady", "1.1"));
		assertTrue(first._urls.get(0).contains("{\"path\":\"libraryService\",\"update\":{\"folioMap\":[]}}"));

		Page second = new Page();
		LibraryApiMediator secondMediator = new LibraryApiMediator(second);
		Folio one = folio("one");
		_library.put("one", one);
		// The library changed before this page was ready, yet nothing reached it.
		assertTrue(second._urls.isEmpty());
		secondMediator.out(LOCATION);
		secondMediator.out(ready("LibraryAPIReady", "1.1"));
		// The second page's initialize call already contains folio one, which was added while the
		// page was not yet ready.
		assertTrue(second._urls.get(0).contains("{\"path\":\"libraryService\",\"update\":{\"folioMap\":[" + json(one) + "]}}"));

		_library.put("two", folio("two"));
		// The first page got its initialize call plus the adds of one and two, which makes 3. The
		// second page got its initialize call plus the add of two, which makes 2, so each page saw
		// each change once.
		assertEquals(3, first._urls.size());
		assertEquals(2, second._urls.size());
	}

	@Test
	public void anArrayOfEventsStopsAtTheFirstBadOne()
	{
		Page page = new Page();
		LibraryApiMediator mediator = new LibraryApiMediator(page);
		// LOCATION is handled, the empty event stops the array, and the ready event after it is
		// never handled, so no URL is loaded. A later ready event alone does get an initialize
		// call, which shows that the location was kept.
		mediator.out("[" + LOCATION + ",{\"event\":{}}," + ready("LibraryAPIReady", "1.1") + "]");
		assertTrue(page._urls.isEmpty());
		mediator.out(ready("LibraryAPIReady", "1.1"));
		assertTrue(page._urls.get(0).startsWith("javascript:B.input("));
	}

	@Test
	public void partialInputIsAllowedFromVersion11AndFixedAtTheFirstSend()
	{
		// MESSAGE_CHUNK_SIZE is a mutable static, so it is restored in finally to keep other tests
		// unaffected.
		int chunk = JsApiMediator.MESSAGE_CHUNK_SIZE;
		// A chunk size of 10 is far below the length of any initialize message here.
		JsApiMediator.MESSAGE_CHUNK_SIZE = 10;
		try
		{
			for (String version : new String[] {"1.1", "1.0"})
			{
				Page page = new Page();
				ReadingApiMediator mediator = new ReadingApiMediator(page);
				mediator.out(LOCATION);
				mediator.out(ready("ReadingAPIReady", version));
				// A second ready event with the other version does not change the first ready
				// event's choice: 1.1 gives _canSendPartialInput true and 1.0 gives false. In both
				// cases the page gets two URLs, and the first ends as a complete initialize call.
				mediator.out(ready("ReadingAPIReady", version.equals("1.1") ? "1.0" : "1.1"));
				assertEquals(version.equals("1.1"), ReflectionHelpers.getField(mediator, "_canSendPartialInput"));
				assertEquals(2, page._urls.size());
				assertTrue(page._urls.get(0).endsWith("}],'_initialize')"));
			}
		}
		finally
		{
			JsApiMediator.MESSAGE_CHUNK_SIZE = chunk;
		}
	}
}
