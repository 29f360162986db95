/*
 * Robolectric tests that open FolioActivity from an intent pointing either at a folder written
 * into a temporary directory or at a folio id already saved in the library. Each test starts from
 * a cleared database and opens the activity through open(), which waits for queued background work
 * before returning. The loaded folio is then read back from the shared FolioViewModel. Bad input
 * is checked by the activity finishing, and a missing article also by its toast.
 */
package com.briviza.a340.library;

import static com.briviza.a340.TestThreads.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.briviza.a340.LibraryActivity;
import com.briviza.a340.R;
import com.briviza.a340.TestFolios;
import com.briviza.a340.TestThreads;
import com.briviza.a340.folioview.FolioActivity;
import com.briviza.a340.folioview.model.FolioViewModel;
import com.briviza.a340.library.model.LibraryModel;
import com.briviza.a340.model.Article;
import com.briviza.a340.model.Folio;
import com.briviza.a340.utils.ModificationKey;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Opening folios in FolioActivity from a folder and from the library, through the real graph.
 */
@RunWith(RobolectricTestRunner.class)
public class FolioLoadingTest
{
	@Rule
	public TemporaryFolder _temp = new TemporaryFolder();

	@Before
	public void clearDatabase() throws Exception
	{
		// Runs before every test so that a folio saved by one test cannot answer the id lookup in
		// another.
		TestThreads.clearDatabase();
	}

	/** As Android does, an activity that finishes in onCreate is not started. */
	static ActivityController<FolioActivity> open(Intent intent) throws Exception
	{
		// create() runs onCreate, where the activity may already call finish on bad input; the
		// rest of the lifecycle is only driven when it did not.
		ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent).create();
		if (!controller.get().isFinishing())
		{
			controller.start().postCreate(null).resume().visible();
		}
		// Lets the queued loading and parsing finish, so callers see a parsed folio or a finished
		// activity.
		TestThreads.idle();
		return controller;
	}

	private Intent folder(File dir)
	{
		// Only the folder is given; the last test shows that the manifest file name otherwise
		// defaults to Folio.xml.
		return new Intent().putExtra("folio_dir", dir.getAbsolutePath());
	}

	private Folio currentFolio()
	{
		// Fetched through TestThreads.get, so it is the same view model instance the most recently
		// opened activity filled.
		return get(FolioViewModel.class).getCurrentFolio();
	}

	private static void assertParsed(Folio folio, int articles)
	{
		assertEquals(articles, folio.getArticles().size());
		for (Article article : folio.getArticles())
		{
			// The article id is the failure message, naming the article that was not parsed.
			assertTrue(article.getId(), article.isParsed());
		}
	}

	@Test
	public void opensAFolderAndParsesEveryArticle() throws Exception
	{
		open(folder(TestFolios.write(_temp.newFolder(), "f1", "both", "left", 3)));
		// The expected title is "Folio " followed by the id passed to TestFolios.write.
		assertEquals("Folio f1", currentFolio().getTitle());
		assertParsed(currentFolio(), 3);
	}

	@Test
	public void marksAFolderFolioInstalledAndViewableAndRefusesAnotherKey() throws Exception
	{
		open(folder(TestFolios.write(_temp.newFolder(), "f1", "both", "left", 2)));
		Folio folio = currentFolio();
		assertTrue(folio.isInstalled() && folio.isViewable());
		for (Article article : folio.getArticles())
		{
			assertTrue(article.isInstalled());
		}
		try
		{
			// A new ModificationKey is not the key the folio was marked with, so the call must
			// throw and leave the viewable flag set.
			folio.setViewable(new ModificationKey(), false);
			fail();
		}
		catch (IllegalArgumentException expected)
		{
			assertTrue(folio.isViewable());
		}
	}

	@Test
	public void finishesWhenFolioXmlIsBadOrLacksTheId() throws Exception
	{
		File broken = _temp.newFolder();
		// Truncated XML that cannot be parsed; the second folder has well-formed XML with no id,
		// and both cases must finish.
		Files.write(new File(broken, "Folio.xml").toPath(), "<folio id=\"x\"><article".getBytes());
		assertTrue(open(folder(broken)).get().isFinishing());
		File noId = _temp.newFolder();
		Files.write(new File(noId, "Folio.xml").toPath(), "<folio title=\"t\" orientation=\"both\"/>".getBytes());
		assertTrue(open(folder(noId)).get().isFinishing());
	}

	@Test
	public void aMissingArticleXmlToastsAndFinishes() throws Exception
	{
		File dir = TestFolios.write(_temp.newFolder(), "f1", "both", "left", 3);
		// The delete must succeed, so TestFolios lays out each article as aN/Article.xml; one
		// missing article fails the whole folio.
		assertTrue(new File(dir, "a2/Article.xml").delete());
		FolioActivity activity = open(folder(dir)).get();
		assertEquals(activity.getString(R.string.folio_parse_error), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPausedFolioReachesTheLibraryAndOpensById() throws Exception
	{
		// Pausing saves the folio, and idling lets that save finish before LibraryActivity loads
		// the library.
		open(folder(TestFolios.write(_temp.newFolder(), "sample", "both", "left", 3))).pause();
		TestThreads.idle();
		Robolectric.buildActivity(LibraryActivity.class).setup();
		LibraryModel library = get(LibraryModel.class);
		Folio persisted = library.getFolios().get("sample");
		assertNotNull(persisted);
		assertFalse(open(new Intent().putExtra("folioId", "sample")).get().isFinishing());
		// Identity, not equality: opening by id must reuse the library's instance rather than a
		// fresh copy.
		assertTrue(currentFolio() == persisted);
		assertParsed(persisted, 3);
	}

	@Test
	public void readsTheSchemeAndManifestNameFromTheExtras() throws Exception
	{
		File dir = TestFolios.write(_temp.newFolder(), "f1", "both", "left", 1);
		// After the rename the default manifest name no longer exists, so loading succeeds only if
		// the "folio_manifest" extra is read.
		assertTrue(new File(dir, "Folio.xml").renameTo(new File(dir, "Other.xml")));
		Intent intent = folder(dir).putExtra("folio_scheme", "file").putExtra("folio_manifest", "Other.xml");
		assertFalse(open(intent).get().isFinishing());
		assertParsed(currentFolio(), 1);
	}
}
