// Written here since the support library's DrawerLayout is served only as AARs.
package com.briviza.a340.folioview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The folio screen's root: the content, and over it a left drawer, closed at first. The only
 * drawer is the left one, so every gravity given is taken as {@link Gravity#LEFT}.
 */
public class FolioDrawerLayout extends FrameLayout {
    /**
     * Width in density-independent pixels. The constructor converts it to pixels.
     */
    private static final int DRAWER_WIDTH_DP = 280;

    private final View _leftDrawer;

    public FolioDrawerLayout(Context context, View content, View leftDrawer) {
        super(context);
        _leftDrawer = leftDrawer;
        // Content is added first, so the drawer, added later, is drawn above it in the
        // FrameLayout.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set to GONE before it is added, so the drawer starts closed and takes no layout space.
        leftDrawer.setVisibility(View.GONE);
        // Truncated to whole pixels. Density 2.0 gives 560, density 1.5 gives 420, and density
        // 1.33 gives 372.
        int width = (int) (DRAWER_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        addView(leftDrawer, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    public boolean isDrawerOpen(int gravity) {
        return _leftDrawer.getVisibility() == View.VISIBLE;
    }

    /**
     * Opening and closing only switch visibility between VISIBLE and GONE, with no animation.
     */
    public void openDrawer(int gravity) {
        _leftDrawer.setVisibility(View.VISIBLE);
    }

    public void closeDrawer(int gravity) {
        _leftDrawer.setVisibility(View.GONE);
    }
}
