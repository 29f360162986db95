/*
 * Wraps an Android GestureDetector that reports the folio screen's taps and double taps to the
 * singleton listener. The detector is built on the first event rather than at construction.
 */
package com.briviza.a340.folioview.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;

/**
 * Feeds the folio screen's touches to the shared {@link FolioViewGestureListener}.
 */
public class FolioViewGestureDetector {
    private final Context _context;
    private final FolioViewGestureListener _listener;

    /** Made at the first touch, on the main thread, whose looper the detector's handler needs. */
    private GestureDetector _detector;

    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
        _context = context;
        _listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (_detector == null) {
            _detector = new GestureDetector(_context, _listener);
        }
        // Returns true when the detector consumed the event.
        return _detector.onTouchEvent(event);
    }
}
