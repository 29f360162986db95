/*
 * Robolectric tests for four behaviours the folio screen relies on: the navigation history of a
 * folio's scroll position, how taps are routed around clickable views, delayed UI posts that can
 * replace earlier ones, and the mapping from supported orientations to an activity's requested
 * orientation. Each test gets its collaborators through TestThreads.get and checks results through
 * signals, return values or Robolectric shadows. No test depends on another.
 */
package com.briviza.a340.folioview;

import static android.content.pm.ActivityInfo.*;
import static com.briviza.a340.TestThreads.get;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.briviza.a340.foliomodel.SupportedOrientations;
import com.briviza.a340.folioview.controller.NavigationController;
import com.briviza.a340.folioview.gesture.FolioViewGestureListener;
import com.briviza.a340.model.Folio;
import com.briviza.a340.model.Orientation;
import com.briviza.a340.model.ScrollPosition;
import com.briviza.a340.utils.DeviceUtils;
import com.briviza.a340.utils.ModificationKey;
import com.briviza.a340.utils.concurrent.ThreadUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the folio screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class FolioViewRulesTest {
    @Test
    public void navigationSavesPositionsAndGoesBack() {
        Folio folio = new Folio(new ModificationKey(), "f", "f", "F", Uri.parse("file:///f"), SupportedOrientations.BOTH, false);
        NavigationController navigation = get(NavigationController.class);
        List<String> signals = new ArrayList<>();
        // The recorded signal order lets the last assertion check that each goToArticle saves
        // exactly once and that only a real step back sends "back".
        navigation.getNewPositionSavedSignal().add(o -> signals.add("saved"));
        navigation.getNavigatedBackSignal().add(o -> signals.add("back"));
        navigation.setCurrentFolio(folio);
        assertFalse(navigation.canGoToPreviousReadingPosition());
        // Traced: goToArticle(2) saves BEGINNING and goToArticle(1) saves 2. The history is now
        // [BEGINNING, 2] with focus 1, so going back yields 2 and then BEGINNING, newest first.
        navigation.goToArticle(2);
        navigation.goToArticle(1);
        assertEquals(1, folio.getScrollPosition().getFocusIndex());
        navigation.goToLastSavedPosition();
        assertEquals(2, folio.getScrollPosition().getFocusIndex());
        // One saved position (BEGINNING) is still left here. After the next step back the history
        // is empty.
        assertTrue(navigation.canGoToPreviousReadingPosition());
        navigation.goToLastSavedPosition();
        assertSame(ScrollPosition.BEGINNING, folio.getScrollPosition());
        assertFalse(navigation.canGoToPreviousReadingPosition());
        // Nothing to go back to: nothing moves, nothing is sent.
        navigation.goToLastSavedPosition();
        assertSame(ScrollPosition.BEGINNING, folio.getScrollPosition());
        // Two saves and two backs. The third goToLastSavedPosition added nothing.
        assertEquals(List.of("saved", "saved", "back", "back"), signals);
        // Setting the current folio clears the history, even when it is the same folio:
        // goToArticle(1) just saved a position, yet going back is no longer possible.
        navigation.goToArticle(1);
        navigation.setCurrentFolio(folio);
        assertFalse(navigation.canGoToPreviousReadingPosition());
    }

    @Test
    public void clickableViewKeepsItsTap() {
        // The root is 200x200 with a 50x50 button at its top-left corner. A tap at (10,10)
        // therefore lands on the button, and a tap at (100,100) lands on empty space.
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        root.addView(new Button(root.getContext()), new FrameLayout.LayoutParams(50, 50));
        int size = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        root.measure(size, size);
        root.layout(0, 0, 200, 200);
        List<String> got = new ArrayList<>();
        FolioViewGestureListener listener = new FolioViewGestureListener();
        listener.setRoot(root);
        listener.setUnhandledOnDoubleTapListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return got.add("tap " + (int) e.getX());
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return got.add("double");
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return got.add("event");
            }
        });
        // A single tap over the button returns false and is not forwarded, which leaves it to the
        // button. A tap on empty space goes to the unhandled listener and returns that listener's
        // result. Double taps are forwarded even over the button.
        assertFalse(listener.onSingleTapConfirmed(at(10)));
        assertTrue(listener.onSingleTapConfirmed(at(100)));
        assertTrue(listener.onDoubleTap(at(10)));
        assertTrue(listener.onDoubleTapEvent(at(10)));
        assertEquals(List.of("tap 100", "double", "event"), got);
    }

    /**
     * Both coordinates equal xy, so the hit test and the "tap" label in the listener use the same
     * number.
     */
    private static MotionEvent at(int xy) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy, xy, 0);
    }

    @Test
    public void postOnUiThreadWithReplaceKeepsTheLastPost() {
        ThreadUtils threadUtils = get(ThreadUtils.class);
        // A one-element array lets the lambda change the counter.
        int[] runs = {0};
        Runnable runnable = () -> runs[0]++;
        // With replace false, both posts stay queued and both run once 100 ms have passed, so runs
        // becomes 2.
        threadUtils.postOnUiThread(runnable, 100, false);
        threadUtils.postOnUiThread(runnable, 100, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, runs[0]);
        // With replace true, the 200 ms post replaces the 100 ms one. After 150 ms nothing has
        // run, and the single run comes at 200 ms, so the count ends at 3 rather than 4.
        threadUtils.postOnUiThread(runnable, 100, true);
        threadUtils.postOnUiThread(runnable, 200, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(2, runs[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(3, runs[0]);
    }

    @Test
    public void deviceUtilsMapsOrientations() {
        DeviceUtils deviceUtils = get(DeviceUtils.class);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        SupportedOrientations[] supported = {SupportedOrientations.PORTRAIT_ONLY, SupportedOrientations.LANDSCAPE_ONLY,
                SupportedOrientations.BOTH};
        // These arrays line up by index with supported. A false flag gives fixed orientations and
        // a true flag gives sensor variants; for example, LANDSCAPE_ONLY becomes
        // SCREEN_ORIENTATION_LANDSCAPE or SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
        int[] plain = {SCREEN_ORIENTATION_PORTRAIT, SCREEN_ORIENTATION_LANDSCAPE, SCREEN_ORIENTATION_UNSPECIFIED};
        int[] sensor = {SCREEN_ORIENTATION_SENSOR_PORTRAIT, SCREEN_ORIENTATION_SENSOR_LANDSCAPE, SCREEN_ORIENTATION_SENSOR};
        for (int i = 0; i < supported.length; i++) {
            deviceUtils.setRequestedOrientation(activity, supported[i], false);
            assertEquals(plain[i], activity.getRequestedOrientation());
            deviceUtils.setRequestedOrientation(activity, supported[i], true);
            assertEquals(sensor[i], activity.getRequestedOrientation());
        }
        // NONE maps to SCREEN_ORIENTATION_SENSOR even with the flag false, unlike BOTH, which
        // gives UNSPECIFIED.
        deviceUtils.setRequestedOrientation(activity, SupportedOrientations.NONE, false);
        assertEquals(SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());

        // getCurrentOrientation follows the configuration, which setQualifiers changes for the
        // rest of the test.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(Orientation.LANDSCAPE, deviceUtils.getCurrentOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        assertEquals(Orientation.PORTRAIT, deviceUtils.getCurrentOrientation());
    }
}
