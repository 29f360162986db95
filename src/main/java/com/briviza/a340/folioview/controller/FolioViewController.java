/*
 * Assembles the folio screen from a FrameLayout for the article and a TocListView fed by a
 * TocListAdapter, both wrapped in a FolioDrawerLayout. One handler is subscribed to the changed
 * signals of the folio and of each of its articles. Any dispatch posts a refresh to the UI thread,
 * which picks the focus article again and redraws the table of contents. Tapping a row goes
 * through NavigationController and closes the drawer. onDestroy removes that handler from the same
 * signals.
 */
package com.briviza.a340.folioview.controller;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.briviza.a340.content.RendererFactory;
import com.briviza.a340.folioview.toc.TocListAdapter;
import com.briviza.a340.folioview.toc.TocListView;
import com.briviza.a340.folioview.view.FolioDrawerLayout;
import com.briviza.a340.image.BitmapFactory;
import com.briviza.a340.model.Article;
import com.briviza.a340.model.ContentImpl;
import com.briviza.a340.model.Folio;
import com.briviza.a340.model.ScrollPosition;
import com.briviza.a340.signal.Signal;
import com.briviza.a340.utils.concurrent.ThreadUtils;

import java.util.List;

/**
 * Builds the folio screen: the article in focus as content, the table of contents as the left
 * drawer. It follows the folio and its articles, so a move or a finished parse shows at once.
 */
public class FolioViewController {
    private final Folio _folio;
    private final Activity _activity;
    private final RendererFactory _rendererFactory;
    private final ThreadUtils _threadUtils;
    /**
     * Holds at most one renderer: the one for _shownArticle.
     */
    private final FrameLayout _content;
    private final TocListAdapter _tocAdapter;
    private final FolioDrawerLayout _view;

    /** The article whose renderer is in the content, null while none is. */
    private Article _shownArticle;

    /**
     * The same Runnable is posted for every change, and each run rereads the current state, so
     * several runs in a row give the same screen as one.
     */
    private final Runnable _refreshRunnable = new Runnable() {
        @Override
        public void run() {
            showFocusArticle();
            _tocAdapter.notifyDataSetChanged();
        }
    };

    /** Changes may come from the parse's thread, so the views are updated on the UI thread. */
    private final Signal.Handler<ContentImpl> _changedHandler = new Signal.Handler<ContentImpl>() {
        @Override
        public void onDispatch(ContentImpl content) {
            _threadUtils.runOnUiThread(_refreshRunnable);
        }
    };

    public FolioViewController(Folio folio, Activity activity, final NavigationController navigationController,
            RendererFactory rendererFactory, BitmapFactory bitmapFactory, ThreadUtils threadUtils) {
        _folio = folio;
        _activity = activity;
        _rendererFactory = rendererFactory;
        _threadUtils = threadUtils;

        _content = new FrameLayout(activity);
        _tocAdapter = new TocListAdapter(activity, folio, bitmapFactory);
        TocListView toc = new TocListView(activity);
        toc.setAdapter(_tocAdapter);
        toc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position is passed on as the article position to navigate to.
                navigationController.goToArticle(position);
                // _view is read when the click happens, by which time the constructor has assigned
                // it below, so it is not null here.
                _view.closeDrawer(Gravity.LEFT);
            }
        });
        _view = new FolioDrawerLayout(activity, _content, toc);

        // Subscribing before the first showFocusArticle means a parse that finishes between the
        // two still posts a refresh.
        folio.getChangedSignal().add(_changedHandler);
        for (Article article : folio.getArticles()) {
            article.getChangedSignal().add(_changedHandler);
        }
        // Shows the focus article now if it is already parsed; otherwise the content stays empty
        // until a change arrives.
        showFocusArticle();
    }

    public View getView() {
        return _view;
    }

    /** Stops following the folio and its articles. */
    public void onDestroy() {
        _folio.getChangedSignal().remove(_changedHandler);
        for (Article article : _folio.getArticles()) {
            article.getChangedSignal().remove(_changedHandler);
        }
    }

    /**
     * The article at the focus index; a right-bound folio at BEGINNING focuses its last article,
     * as FolioActivity starts the parse there. Null when the index is outside the folio.
     */
    private Article getFocusArticle() {
        List<Article> articles = _folio.getArticles();
        ScrollPosition position = _folio.getScrollPosition();
        int index = position.getFocusIndex();
        // Example: a right-bound folio of 5 articles at BEGINNING focuses index 4, the last
        // article, whatever focus index BEGINNING itself holds.
        if (position.equals(ScrollPosition.BEGINNING) && _folio.isRightBinding()) {
            index = articles.size() - 1;
        }
        // A negative index, one past the end, or an empty folio gives null, and so an empty
        // content area.
        return index >= 0 && index < articles.size() ? articles.get(index) : null;
    }

    /** Renders the focus article once parsed; the content stays empty until then. */
    private void showFocusArticle() {
        Article article = getFocusArticle();
        // Compared by identity, so the renderer is rebuilt only when another article takes focus
        // or the shown one loses it; a repeated refresh keeps the existing WebView.
        if (article != _shownArticle) {
            // Old renderers are only detached here; RendererFactory destroys them when its
            // releaseResources runs.
            _content.removeAllViews();
            _shownArticle = null;
            if (article != null && article.isParsed()) {
                _content.addView(_rendererFactory.createRenderer(_activity, _folio, article));
                _shownArticle = article;
                // The position names the article on screen (a right-bound folio at BEGINNING).
                if (article.getIndex() != _folio.getScrollPosition().getFocusIndex()) {
                    // Example: right-bound, 5 articles, at BEGINNING: the shown article has index
                    // 4, so the position becomes ScrollPosition(4) and later lookups take index 4
                    // directly. If this change dispatches a refresh, that refresh finds the same
                    // article and changes nothing.
                    _folio.setScrollPosition(new ScrollPosition(article.getIndex()));
                }
            }
        }
    }
}
