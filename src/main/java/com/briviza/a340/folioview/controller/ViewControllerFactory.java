/*
 * Holds the singletons that the folio screen's controllers need and passes them into each new
 * controller, so callers supply only the activity and the folio. Every call builds a new
 * controller, and the factory keeps none of them. The two methods take activity and folio in
 * opposite orders.
 */
package com.briviza.a340.folioview.controller;

import android.app.Activity;

import com.briviza.a340.content.RendererFactory;
import com.briviza.a340.image.BitmapFactory;
import com.briviza.a340.model.Folio;
import com.briviza.a340.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the folio screen's controllers with what they need from the graph.
 */
@Singleton
public class ViewControllerFactory {
    private final NavigationController _navigationController;
    private final RendererFactory _rendererFactory;
    private final BitmapFactory _bitmapFactory;
    private final ThreadUtils _threadUtils;

    @Inject
    public ViewControllerFactory(NavigationController navigationController, RendererFactory rendererFactory,
            BitmapFactory bitmapFactory, ThreadUtils threadUtils) {
        _navigationController = navigationController;
        _rendererFactory = rendererFactory;
        _bitmapFactory = bitmapFactory;
        _threadUtils = threadUtils;
    }

    public HudViewController createHudViewController(Activity activity, Folio folio) {
        return new HudViewController(activity, folio, _threadUtils);
    }

    /**
     * Every folio controller gets the same NavigationController instance, so they all share its
     * saved positions.
     */
    public FolioViewController createFolioController(Folio folio, Activity activity) {
        return new FolioViewController(folio, activity, _navigationController, _rendererFactory, _bitmapFactory,
                _threadUtils);
    }
}
