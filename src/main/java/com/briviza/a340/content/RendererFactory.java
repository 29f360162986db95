/*
 * Creates article WebViews, each with its own ReadingApiMediator bound to it, and holds them in a
 * list so that releaseResources can destroy them all together. As a singleton, it collects
 * WebViews from every caller until the next release.
 */
package com.briviza.a340.content;

import android.content.Context;
import android.webkit.WebView;

import com.briviza.a340.jsapi.ReadingApiMediator;
import com.briviza.a340.model.Article;
import com.briviza.a340.model.Folio;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the WebViews that render articles, and keeps them until they are released.
 */
@Singleton
public class RendererFactory
{
	private final List<WebView> _webViews = new ArrayList<WebView>();

	@Inject
	public RendererFactory()
	{
	}

	/**
	 * @return a WebView with JavaScript on and the reading bridge as "bridge", loading the
	 *         article's content page under the folio's base URI
	 */
	public WebView createRenderer(Context context, Folio folio, Article article)
	{
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// Off by default from target SDK 30; the pages are files of the folio's folder.
		webView.getSettings().setAllowFileAccess(true);
		// The mediator is constructed around this WebView, so every renderer has a bridge of its
		// own.
		webView.addJavascriptInterface(new ReadingApiMediator(webView), "bridge");
		webView.loadUrl(folio.getArticleFileUri(article, article.getContentPage()).toString());
		// Kept until releaseResources runs, so the factory holds a reference to the view and to
		// its context until then.
		_webViews.add(webView);
		return webView;
	}

	/** Destroys every WebView made and forgets them. */
	public void releaseResources()
	{
		for (WebView webView : _webViews)
		{
			webView.destroy();
		}
		// The list is cleared after destroying, so a second release has nothing left to destroy.
		_webViews.clear();
	}
}
