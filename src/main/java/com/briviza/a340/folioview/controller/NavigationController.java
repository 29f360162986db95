/*
 * Keeps a stack of scroll positions for the current folio. Each jump to an article pushes the
 * position being left. Going back pops the newest position and makes it the folio's position
 * again. Both moves announce themselves through signals with no payload. setCurrentFolio must be
 * called first, because both moves read and write _currentFolio.
 */
package com.briviza.a340.folioview.controller;

import android.app.Activity;
import android.content.Intent;

import com.briviza.a340.LibraryActivity;
import com.briviza.a340.MainApplication;
import com.briviza.a340.model.Folio;
import com.briviza.a340.model.ScrollPosition;
import com.briviza.a340.signal.Signal;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves the current folio between articles and keeps the positions left, so the reader can go
 * back to them.
 */
@Singleton
public class NavigationController {
    private final Signal<Void> _newPositionSavedSignal = new Signal<Void>();
    private final Signal<Void> _navigatedBackSignal = new Signal<Void>();
    /**
     * Works as a stack, since push and poll both act on the head. Example: from article 2, going
     * to 5 and then 7 saves 2, then 5. Going back restores 5, then 2. ArrayDeque refuses null, so
     * the folio's position must not be null when it is pushed.
     */
    private final Deque<ScrollPosition> _savedPositions = new ArrayDeque<ScrollPosition>();
    private Folio _currentFolio;

    @Inject
    public NavigationController() {
    }

    /** Forgets the saved positions. */
    public void setCurrentFolio(Folio folio) {
        _currentFolio = folio;
        _savedPositions.clear();
    }

    /** Saves the current position, then goes to the article. */
    public void goToArticle(int index) {
        _savedPositions.push(_currentFolio.getScrollPosition());
        _currentFolio.setScrollPosition(new ScrollPosition(index));
        _newPositionSavedSignal.dispatch(null);
    }

    public boolean canGoToPreviousReadingPosition() {
        return !_savedPositions.isEmpty();
    }

    /** Restores the last saved position; does nothing when none is saved. */
    public void goToLastSavedPosition() {
        ScrollPosition position = _savedPositions.poll();
        if (position != null) {
            _currentFolio.setScrollPosition(position);
            _navigatedBackSignal.dispatch(null);
        }
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    /** Starts the library screen from the current activity. */
    public void gotoLibrary() {
        Activity activity = MainApplication.getCurrentActivity();
        Intent intent = new Intent(activity, LibraryActivity.class);
        // If a library activity is already in the task, the activities above it are finished
        // rather than a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
