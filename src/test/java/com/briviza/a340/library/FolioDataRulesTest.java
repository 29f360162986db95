/*
 * Robolectric tests for reading folio XML into model objects, for parsing articles lazily through
 * FolioParse operations, and for persisting and reloading folios. Each test writes a folio folder
 * with TestFolios.write and reads it back with FolioXmlReader. Parses run on an executor that runs
 * each task on the calling thread, so their results can be checked right after start. Every
 * article's changed signal fires as the article is parsed, which the tests use to record the
 * order. The database is cleared before each test.
 */
package com.briviza.a340.library;

import static com.briviza.a340.TestThreads.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.net.Uri;

import com.briviza.a340.TestFolios;
import com.briviza.a340.TestThreads;
import com.briviza.a340.folioview.model.FolioViewModel;
import com.briviza.a340.foliomodel.SupportedOrientations;
import com.briviza.a340.foliomodel.parser.FolioReaderException;
import com.briviza.a340.foliomodel.parser.FolioXmlReader;
import com.briviza.a340.library.model.LibraryModel;
import com.briviza.a340.library.operation.FolioParse;
import com.briviza.a340.library.operation.Operation;
import com.briviza.a340.library.operation.OperationFactory;
import com.briviza.a340.model.Article;
import com.briviza.a340.model.ContentImpl;
import com.briviza.a340.model.Folio;
import com.briviza.a340.model.ScrollPosition;
import com.briviza.a340.persistence.PersistenceManager;
import com.briviza.a340.signal.Signal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The rules that opening a folio rests on: the reader, the lazy parse and persistence.
 */
@RunWith(RobolectricTestRunner.class)
public class FolioDataRulesTest
{
	/**
	 * Runs each command on the caller's thread, so start returns only after the whole parse has
	 * finished or stopped.
	 */
	private static final Executor NOW = new Executor()
	{
		@Override
		public void execute(Runnable command)
		{
			command.run();
		}
	};

	@Rule
	public TemporaryFolder _temp = new TemporaryFolder();

	@Before
	public void clearDatabase() throws Exception
	{
		// Clearing first keeps folios persisted by an earlier test out of loadFolios and
		// loadPersistedFolios.
		TestThreads.clearDatabase();
	}

	private Folio read(File dir) throws Exception
	{
		// The folder is the base URI, and its name becomes the folio's local storage id.
		return get(FolioXmlReader.class).readTopLevelFolioXml(new FileInputStream(new File(dir, "Folio.xml")),
				Uri.fromFile(dir));
	}

	private static List<String> recordParses(Folio folio)
	{
		final List<String> parsed = new ArrayList<String>();
		for (Article article : folio.getArticles())
		{
			// Records article ids in the order their changed signals fire, which is the order in
			// which they were parsed.
			article.getChangedSignal().add(new Signal.Handler<ContentImpl>()
			{
				@Override
				public void onDispatch(ContentImpl content)
				{
					parsed.add(content.getId());
				}
			});
		}
		return parsed;
	}

	@Test
	public void readerReadsGoodFilesAndRefusesBadOnes() throws Exception
	{
		// The write arguments here are folder, id, orientation word, binding word and article
		// count. So this gives "f1", LANDSCAPE_ONLY, right binding and two articles.
		Folio folio = read(TestFolios.write(_temp.newFolder("issue"), "f1", "landscape", "right", 2));
		assertEquals("f1", folio.getId());
		assertEquals("issue", folio.getLocalStorageId());
		assertEquals(SupportedOrientations.LANDSCAPE_ONLY, folio.getSupportedOrientations());
		assertTrue(folio.isRightBinding());
		// A folio that has just been read is neither installed nor viewable, and its articles are
		// not parsed yet.
		assertFalse(folio.isInstalled() || folio.isViewable() || folio.getArticles().get(0).isParsed());
		// An article's storage id combines the folio folder and the article folder, as in
		// "issue/a1".
		assertEquals("issue/a1", folio.getArticles().get(1).getLocalStorageId());
		// An unknown orientation word yields NONE instead of failing the read.
		assertEquals(SupportedOrientations.NONE, read(TestFolios.write(_temp.newFolder(), "f2", "sideways", "left", 0))
				.getSupportedOrientations());

		FolioXmlReader reader = get(FolioXmlReader.class);
		// An article without an id, truncated XML and a root that is not a folio each raise
		// FolioReaderException.
		for (String bad : new String[] { "<folio id=\"x\"><article title=\"no id\"/></folio>", "<folio", "<article/>" })
		{
			try
			{
				reader.readTopLevelFolioXml(new ByteArrayInputStream(bad.getBytes()), Uri.fromFile(_temp.getRoot()));
				fail(bad);
			}
			catch (FolioReaderException expected)
			{
			}
		}
		try
		{
			// A failed article read leaves the article unparsed.
			reader.readArticleXml(new ByteArrayInputStream("<article content=\"index.html\"/>".getBytes()),
					folio.getArticles().get(0));
			fail();
		}
		catch (FolioReaderException expected)
		{
			assertFalse(folio.getArticles().get(0).isParsed());
		}
	}

	@Test
	public void parseGoesFromTheStartToTheEndThenBackAndRefusesASecondStart() throws Exception
	{
		Folio folio = read(TestFolios.write(_temp.newFolder(), "f1", "both", "left", 5));
		List<String> parsed = recordParses(folio);
		// Starting at index 2 of 5 parses forward through 2, 3 and 4, then backward through 1 and
		// 0. The progress counts all five.
		FolioParse parse = get(OperationFactory.class).createFolioParse(folio, 2);
		parse.start(NOW);
		assertEquals(Arrays.asList("a2", "a3", "a4", "a1", "a0"), parsed);
		assertEquals(5, parse.getProgress().getParsed());
		try
		{
			// A finished operation still refuses a second start.
			parse.start(NOW);
			fail();
		}
		catch (Operation.DoubleStartException expected)
		{
		}
	}

	@Test
	public void parseStopsWhenCancelledAndAtTheFirstFailure() throws Exception
	{
		Folio folio = read(TestFolios.write(_temp.newFolder(), "f1", "both", "left", 5));
		List<String> parsed = recordParses(folio);
		final FolioParse cancelled = get(OperationFactory.class).createFolioParse(folio, 1);
		// Cancelling from inside a2's handler stops the parse after a1 and a2. The work-done
		// signal fires once with a null throwable, so a cancel is not reported as an error.
		folio.getArticles().get(2).getChangedSignal().add(new Signal.Handler<ContentImpl>()
		{
			@Override
			public void onDispatch(ContentImpl content)
			{
				cancelled.cancel();
			}
		});
		final List<Throwable> done = new ArrayList<Throwable>();
		cancelled.getWorkDoneSignal().add(new Signal.Handler<Operation<FolioParse.Progress>>()
		{
			@Override
			public void onDispatch(Operation<FolioParse.Progress> operation)
			{
				done.add(operation.getThrowable());
			}
		});
		cancelled.start(NOW);
		assertEquals(Arrays.asList("a1", "a2"), parsed);
		assertEquals(Arrays.asList((Throwable) null), done);

		File dir = TestFolios.write(_temp.newFolder(), "f2", "both", "left", 5);
		// Without a3's Article.xml, a parse started at 2 parses a2 and fails at a3. It stops
		// there, never turns back to a1 and a0, and keeps the throwable.
		assertTrue(new File(dir, "a3/Article.xml").delete());
		Folio failing = read(dir);
		parsed = recordParses(failing);
		FolioParse parse = get(OperationFactory.class).createFolioParse(failing, 2);
		parse.start(NOW);
		assertNotNull(parse.getThrowable());
		assertEquals(Arrays.asList("a2"), parsed);
	}

	@Test
	public void aRightBoundFolioAtTheBeginningIsParsedFromItsLastArticle() throws Exception
	{
		File dir = TestFolios.write(_temp.newFolder(), "f1", "both", "right", 3);
		// With three right-bound articles and a0 unreadable, opening the folio at its beginning
		// parses a2 and a1 but not a0, so parsing starts from the last article and works backward.
		assertTrue(new File(dir, "a0/Article.xml").delete());
		FolioLoadingTest.open(new Intent().putExtra("folio_dir", dir.getAbsolutePath()));
		List<Article> articles = get(FolioViewModel.class).getCurrentFolio().getArticles();
		assertTrue(articles.get(2).isParsed() && articles.get(1).isParsed());
		assertFalse(articles.get(0).isParsed());
	}

	@Test
	public void persistenceKeepsFoliosWithTheirArticlesInOrder() throws Exception
	{
		Folio folio = read(TestFolios.write(_temp.newFolder("issue"), "f1", "portrait", "right", 3));
		get(OperationFactory.class).createFolioParse(folio, 0).start(NOW);
		folio.setScrollPosition(new ScrollPosition(2));
		folio.persist();
		// The reloaded copy keeps the title, orientation, binding, scroll position and base URI,
		// and its articles come back in their original order.
		List<Folio> loaded = get(PersistenceManager.class).loadFolios();
		assertEquals(1, loaded.size());
		Folio copy = loaded.get(0);
		assertEquals("Folio f1", copy.getTitle());
		assertEquals(SupportedOrientations.PORTRAIT_ONLY, copy.getSupportedOrientations());
		assertTrue(copy.isRightBinding());
		assertEquals(2, copy.getScrollPosition().getFocusIndex());
		assertEquals(folio.getBaseUri(), copy.getBaseUri());
		List<String> ids = new ArrayList<String>();
		for (Article article : copy.getArticles())
		{
			ids.add(article.getLocalStorageId() + " " + article.getContentPage());
		}
		assertEquals(Arrays.asList("issue/a0 index.html", "issue/a1 index.html", "issue/a2 index.html"), ids);
	}

	@Test
	public void loadingPersistedFoliosAddsOnlyWhatTheLibraryLacks() throws Exception
	{
		Folio kept = read(TestFolios.write(_temp.newFolder(), "kept", "both", "left", 1));
		kept.persist();
		// This folio is persisted but never put into the library.
		read(TestFolios.write(_temp.newFolder(), "new", "both", "left", 1)).persist();
		LibraryModel library = get(LibraryModel.class);
		library.getFolios().put("kept", kept);
		final List<List<Folio>> added = new ArrayList<List<Folio>>();
		library.getFolios().getAddSignal().add(new Signal.Handler<List<Folio>>()
		{
			@Override
			public void onDispatch(List<Folio> folios)
			{
				added.add(folios);
			}
		});
		// Loading keeps the existing "kept" instance and adds only "new", in a single add
		// dispatch.
		library.loadPersistedFolios();
		assertSame(kept, library.getFolios().get("kept"));
		assertEquals(1, added.size());
		assertEquals("new", added.get(0).get(0).getId());
	}
}
