/*
 * Drives FolioActivity under Robolectric with the real graph and three-article folios written by
 * TestFolios, checking the shown article, the table of contents, HUD taps, menu actions, requested
 * orientation, new intents and teardown. open builds the activity to resumed and then calls
 * TestThreads.idle, so background work and its main-thread follow-up finish before the asserts.
 * The view helpers expect a FolioDrawerLayout as content root, whose first child holds the article
 * WebView and whose second child is the table of contents ListView.
 */
package com.briviza.a340.folioview;

import static com.briviza.a340.TestThreads.get;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briviza.a340.LibraryActivity;
import com.briviza.a340.R;
import com.briviza.a340.TestFolios;
import com.briviza.a340.TestThreads;
import com.briviza.a340.folioview.model.FolioViewModel;
import com.briviza.a340.folioview.view.FolioDrawerLayout;
import com.briviza.a340.library.model.LibraryModel;
import com.briviza.a340.model.Folio;
import com.briviza.a340.model.ScrollPosition;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** FolioActivity's jobs once a folio is open, through the real graph. */
@RunWith(RobolectricTestRunner.class)
public class FolioScreenTest {
    /**
     * TemporaryFolder gives each test fresh folders and deletes them afterwards, so folios written
     * by one test never reach another.
     */
    @Rule public TemporaryFolder _tmp = new TemporaryFolder();
    /**
     * Set by every intent call, so after a second folio is opened shownUrl strips that folio's
     * folder, not the first one's.
     */
    private File _dir;

    private Intent intent(String orientation, String binding) throws Exception {
        _dir = TestFolios.write(_tmp.newFolder(), "f1", orientation, binding, 3);
        return new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra("folio_dir", _dir.getPath());
    }

    /** Opens a folio of 3 articles and lets its parse end. */
    private ActivityController<FolioActivity> open(String orientation, String binding) throws Exception {
        // setup runs create, start, postCreate, resume and visible before the background work is
        // drained.
        ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent(orientation, binding)).setup();
        TestThreads.idle();
        return controller;
    }

    private static FolioViewModel viewModel() {
        return get(FolioViewModel.class);
    }

    private static void idle(long ms) {
        // idleFor advances the main looper's clock, so posts delayed by up to ms run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static FolioDrawerLayout root(FolioActivity activity) {
        return (FolioDrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static WebView shown(FolioActivity activity) {
        return (WebView) ((ViewGroup) root(activity).getChildAt(0)).getChildAt(0);
    }

    private String shownUrl(FolioActivity activity) {
        WebView webView = shown(activity);
        return webView == null ? null : shadowOf(webView).getLastLoadedUrl().replace("file://" + _dir, "");
    }

    private static void tap(FolioActivity activity) {
        // A down and an up at the same point 10 ms apart; idling 400 ms lets the activity's
        // delayed tap handling run.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 300, 0));
        idle(400);
    }

    @Test
    public void showsFocusArticleAndToc() throws Exception {
        FolioActivity activity = open("both", "left").get();
        // A left-bound folio opens on its first article, a right-bound one on its last, a2 of
        // three.
        assertEquals("/a0/index.html", shownUrl(activity));
        ListView toc = (ListView) root(activity).getChildAt(1);
        assertEquals(3, toc.getAdapter().getCount());
        // The row for the third article: child 0 shows the image from toc.png and child 1 the
        // title text.
        ViewGroup row = (ViewGroup) toc.getAdapter().getView(2, null, toc);
        assertEquals("Article 2", ((TextView) row.getChildAt(1)).getText().toString());
        assertNotNull(((ImageView) row.getChildAt(0)).getDrawable());

        FolioActivity right = open("both", "right").get();
        assertEquals("/a2/index.html", shownUrl(right));
    }

    @Test
    public void tapsToggleHud() throws Exception {
        ActivityController<FolioActivity> controller = open("both", "left");
        FolioActivity activity = controller.get();
        assertEquals("Folio f1", activity.getActionBar().getTitle());
        assertEquals("Folio f1", activity.getTitle());
        // The HUD starts hidden, and once the window has focus it is expected to be full screen.
        assertFalse(activity.getActionBar().isShowing());
        controller.windowFocusChanged(true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        tap(activity);
        assertTrue(activity.getActionBar().isShowing());
        tap(activity);
        assertFalse(activity.getActionBar().isShowing());
        // A third tap shows the bar again; after 5000 ms with no taps it is expected to hide
        // itself.
        tap(activity);
        idle(5000);
        assertFalse(activity.getActionBar().isShowing());
    }

    @Test
    public void tocNavigatesAndBackReturns() throws Exception {
        FolioActivity activity = open("both", "left").get();
        FolioDrawerLayout root = root(activity);
        // FolioActivity's onCreateOptionsMenu skips the shadow's, so the test gives it a menu.
        RoboMenu menu = new RoboMenu(activity);
        // back is read from this menu, so its visibility reflects what the activity sets on the
        // item.
        activity.onCreateOptionsMenu(menu);
        MenuItem back = menu.findItem(R.id.folioview_backbutton);
        // The tap shows the HUD; opening the table of contents then hides the action bar, and the
        // menu key closes the drawer.
        tap(activity);
        shadowOf(activity).clickMenuItem(R.id.folioview_toc);
        assertTrue(root.isDrawerOpen(Gravity.LEFT));
        assertFalse(activity.getActionBar().isShowing());
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(root.isDrawerOpen(Gravity.LEFT));
        assertFalse(back.isVisible());

        root.openDrawer(Gravity.LEFT);
        ListView toc = (ListView) root.getChildAt(1);
        // Clicking row 1 shows a1, closes the drawer and shows the back item; back then returns to
        // a0 and hides itself.
        toc.performItemClick(null, 1, 1);
        assertFalse(root.isDrawerOpen(Gravity.LEFT));
        assertTrue(back.isVisible());
        assertEquals("/a1/index.html", shownUrl(activity));

        shadowOf(activity).clickMenuItem(R.id.folioview_backbutton);
        assertFalse(back.isVisible());
        assertEquals("/a0/index.html", shownUrl(activity));
    }

    @Test
    public void homeAndAbout() throws Exception {
        FolioActivity activity = open("both", "left").get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LibraryActivity.class.getName(), started.getComponent().getClassName());
        // CLEAR_TOP brings back a running library activity and finishes those above it instead of
        // stacking a new one.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        shadowOf(activity).clickMenuItem(R.id.folioview_about);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Folio folio = viewModel().getCurrentFolio();
        // The about text names the folio's and the focused article's localStorageId on two lines.
        assertEquals("Folio ID: " + folio.getLocalStorageId() + "\nArticle ID: " + folio.getArticles().get(0).getLocalStorageId(),
                shadowOf(dialog).getMessage().toString());
        // The positive button's text is compared against a string resource read by its numeric id.
        assertEquals(activity.getString(2131296339), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // A right-bound folio shows its last article, and the dialog names it.
        shadowOf(open("both", "right").get()).clickMenuItem(R.id.folioview_about);
        folio = viewModel().getCurrentFolio();
        assertTrue(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString()
                .endsWith("Article ID: " + folio.getArticles().get(2).getLocalStorageId()));
    }

    @Test
    public void orientation() throws Exception {
        // Android skips the rest of the lifecycle after a finish in onCreate, so only create runs.
        FolioActivity none = Robolectric.buildActivity(FolioActivity.class, intent("sideways", "left")).create().get();
        // An orientation value that maps to no supported setting makes the activity finish and
        // show the not-supported toast.
        assertTrue(none.isFinishing());
        assertEquals(none.getString(R.string.folio_orientation_not_supported), ShadowToast.getTextOfLatestToast());

        ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent("landscape", "left")).create();
        FolioActivity waiting = controller.get();
        // A landscape-only folio asks for sensor landscape and builds no content root while the
        // device is still in portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, waiting.getRequestedOrientation());
        assertNull(root(waiting));
        // The device turns as asked.
        RuntimeEnvironment.setQualifiers("+land");
        // After the turn, resuming is expected to replace the activity with one that builds its
        // view.
        controller.start().resume().visible();
        idle(10);
        assertNotSame(waiting, controller.get());
        assertNotNull(root(controller.get()));

        ActivityController<FolioActivity> both = open("both", "left");
        FolioActivity shown = both.get();
        // New qualifiers applied while paused recreate the activity on resume, and so does a
        // configurationChange while it is shown.
        both.pause();
        RuntimeEnvironment.setQualifiers("+port");
        both.resume();
        idle(10);
        assertNotSame(shown, both.get());
        shown = both.get();
        RuntimeEnvironment.setQualifiers("+land");
        both.configurationChange();
        idle(10);
        assertNotSame(shown, both.get());
    }

    @Test
    public void newIntentRecreatesForAnotherFolioOrReset() throws Exception {
        ActivityController<FolioActivity> controller = open("both", "left");
        FolioActivity first = controller.get();
        Folio folio = viewModel().getCurrentFolio();
        get(LibraryModel.class).getFolios().put("f1", folio);
        controller.newIntent(new Intent().putExtra("folioId", "f1"));
        idle(10);
        // The same folio id keeps the activity; isResetActivity, or a folder intent, recreates it.
        assertSame(first, controller.get());
        controller.newIntent(new Intent().putExtra("folioId", "f1").putExtra("isResetActivity", true));
        idle(10);
        assertNotSame(first, controller.get());
        FolioActivity second = controller.get();
        controller.newIntent(intent("both", "left"));
        idle(10);
        assertNotSame(second, controller.get());
    }

    @Test
    public void finishingReleasesEverything() throws Exception {
        ActivityController<FolioActivity> controller = open("both", "left");
        FolioActivity activity = controller.get();
        WebView webView = shown(activity);
        Folio folio = viewModel().getCurrentFolio();
        // finish comes before the lifecycle calls, so destroy runs as a real finish rather than a
        // configuration change.
        activity.finish();
        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertNull(viewModel().getCurrentFolio());
        assertNull(viewModel().getCurrentOrientation());
        // A change fired after destroy must leave the same WebView shown, so the finished activity
        // no longer reacts to the folio's changed signal.
        folio.setScrollPosition(new ScrollPosition(2));
        idle(10);
        assertSame(webView, shown(activity));
    }
}
