/*
 * A ListView whose only change is a white background, set at construction. Its rows come from
 * whatever adapter is attached.
 */
package com.briviza.a340.folioview.toc;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

/**
 * The table of contents: one row per article. Opaque, since it is a drawer over the content.
 */
public class TocListView extends ListView {
    public TocListView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }
}
