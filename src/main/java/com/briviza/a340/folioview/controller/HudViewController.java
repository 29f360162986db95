/*
 * Shows and hides the activity's action bar as a heads-up display whose title is the folio's. Each
 * show posts a delayed hide through ThreadUtils, so the bar goes away after HUD_TIMEOUT_MS unless
 * it is shown again. hideHud hides it at once and leaves any pending hide in place.
 */
package com.briviza.a340.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;

import com.briviza.a340.model.Folio;
import com.briviza.a340.utils.concurrent.ThreadUtils;

/**
 * The HUD is the activity's action bar, titled with the folio's title.
 */
public class HudViewController {
    private static final long HUD_TIMEOUT_MS = 5000;

    private final ActionBar _actionBar;
    private final ThreadUtils _threadUtils;

    /**
     * One shared instance, so every delayed hide posts the same Runnable object.
     */
    private final Runnable _hideHudRunnable = new Runnable() {
        @Override
        public void run() {
            hideHud();
        }
    };

    public HudViewController(Activity activity, Folio folio, ThreadUtils threadUtils) {
        _threadUtils = threadUtils;
        // The activity's title is the action bar's.
        activity.setTitle(folio.getTitle());
        // The activity must have an action bar, since this result is used with no null check.
        _actionBar = activity.getActionBar();
        // The Up button goes to the library (FolioActivity's android.R.id.home).
        _actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /** Shows the HUD and starts the timer that hides it. */
    public void showHud() {
        _actionBar.show();
        startHudTimer();
    }

    public void hideHud() {
        _actionBar.hide();
    }

    public boolean hudIsVisible() {
        return _actionBar.isShowing();
    }

    /** Hides the HUD after 5 s; a new start replaces the pending one. */
    public void startHudTimer() {
        _threadUtils.postOnUiThread(_hideHudRunnable, HUD_TIMEOUT_MS, true);
    }
}
