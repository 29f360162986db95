/*
 * Configures the JS bridge for an article page: the event names it reports and the single reading
 * service it registers.
 */
package com.briviza.a340.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * Mediator for an article's page. It registers the reading service.
 */
public class ReadingApiMediator extends JsApiMediator
{
	@Inject
	ReadingApi _readingApi;

	public ReadingApiMediator(WebView webView)
	{
		super(webView);
		// The service is keyed by its own name.
		_services.put(_readingApi.getName(), _readingApi);
	}

	@Override
	protected String getJsApiReadyEventType()
	{
		return "ReadingAPIReady";
	}

	@Override
	protected String getJsApiActionsEventType()
	{
		return "ReadingAPIActions";
	}
}
