/*
 * Shows the bundled library page in a WebView, with JavaScript on and a LibraryApiMediator exposed
 * to the page as bridge.
 */
package com.briviza.a340.library;

import android.content.Context;
import android.webkit.WebView;

import com.briviza.a340.jsapi.LibraryApiMediator;

/**
 * The library page in a WebView, joined to the library's services through the bridge.
 */
public class HtmlLibraryView extends WebView
{
	public HtmlLibraryView(Context context)
	{
		super(context);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new LibraryApiMediator(this), "bridge");
		// Loaded last, so the interface is already present when the page's scripts first run.
		loadUrl("file:///android_asset/library/index.html");
	}
}
