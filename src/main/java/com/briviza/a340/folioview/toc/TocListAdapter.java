/*
 * Backs a list of the folio's articles, one row per article. The count and the items are read from
 * the folio on every call, and each row's id is its position. Images come from the shared
 * BitmapFactory, which decodes each file only once.
 */
package com.briviza.a340.folioview.toc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briviza.a340.image.BitmapFactory;
import com.briviza.a340.model.Article;
import com.briviza.a340.model.Folio;

/**
 * The folio's articles as rows: TOC image (once the article is parsed) and title.
 */
public class TocListAdapter extends BaseAdapter {
    private final Context _context;
    private final Folio _folio;
    private final BitmapFactory _bitmapFactory;

    public TocListAdapter(Context context, Folio folio, BitmapFactory bitmapFactory) {
        _context = context;
        _folio = folio;
        _bitmapFactory = bitmapFactory;
    }

    @Override
    public int getCount() {
        return _folio.getArticles().size();
    }

    @Override
    public Article getItem(int position) {
        return _folio.getArticles().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row must be one built here: a LinearLayout with the image at child 0 and the
        // text at child 1. The casts below rely on that order.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(_context);
            row.addView(new ImageView(_context));
            row.addView(new TextView(_context));
        }
        Article article = getItem(position);
        ImageView image = (ImageView) row.getChildAt(0);
        if (article.getTocImage() == null) {
            // Cleared so that a recycled row does not keep the previous article's image.
            image.setImageBitmap(null);
        } else {
            image.setImageBitmap(_bitmapFactory.getBitmap(_folio.getArticleFileUri(article, article.getTocImage()).getPath()));
        }
        ((TextView) row.getChildAt(1)).setText(article.getTitle());
        return row;
    }
}
