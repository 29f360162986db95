/*
 * Routes taps on the folio screen. A confirmed single tap that lands on a visible clickable view
 * under the root returns false, leaving it to that view. Every other single tap, and every double
 * tap, goes to the unhandled listener. Both the root and the listener are optional. Without a
 * listener, every tap returns false.
 */
package com.briviza.a340.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands the folio screen's taps on: a tap on a clickable view under the root belongs to that
 * view; other confirmed single taps, and double taps, go to the unhandled listener.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    private View _root;
    private GestureDetector.OnDoubleTapListener _unhandledListener;

    @Inject
    public FolioViewGestureListener() {
    }

    public void setRoot(View root) {
        _root = root;
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        _unhandledListener = listener;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Raw coordinates are relative to the screen, which matches getLocationOnScreen in the hit
        // test.
        if (_root != null && isOnClickableView(_root, (int) e.getRawX(), (int) e.getRawY())) {
            return false;
        }
        return _unhandledListener != null && _unhandledListener.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Double taps skip the clickable-view check, so a double tap on a button still reaches the
        // unhandled listener.
        return _unhandledListener != null && _unhandledListener.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return _unhandledListener != null && _unhandledListener.onDoubleTapEvent(e);
    }

    /** Whether the screen point is on a visible clickable view in view's tree. */
    private boolean isOnClickableView(View view, int x, int y) {
        // A view that is INVISIBLE or GONE ends the search here, and its children are never
        // checked.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The bounds are half-open. A view at screen position (0,150), sized 300 by 100, holds x
        // from 0 to 299 and y from 150 to 249. So (100,200) is inside and (300,200) is not.
        if (x < location[0] || y < location[1] || x >= location[0] + view.getWidth()
                || y >= location[1] + view.getHeight()) {
            return false;
        }
        if (view.isClickable()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isOnClickableView(group.getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }
}
