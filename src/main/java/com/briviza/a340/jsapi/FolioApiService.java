/*
 * Base for services that push a folio summary to pages. init builds one handler, which subclasses
 * subscribe to a folio's changed signal and later unsubscribe. Each dispatch turns the folio into
 * JSON and passes it to sendFolioUpdate. init must run before addFolioSignals, or a null handler
 * is added.
 */
package com.briviza.a340.jsapi;

import com.briviza.a340.debug.log.DpsLog;
import com.briviza.a340.debug.log.DpsLogCategory;
import com.briviza.a340.model.ContentImpl;
import com.briviza.a340.model.Folio;
import com.briviza.a340.signal.Signal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that sends a folio's JSON to its pages whenever the folio changes.
 */
public abstract class FolioApiService extends JsApiService
{
	private Signal.Handler<ContentImpl> _folioChangedHandler = null;

	protected void init()
	{
		_folioChangedHandler = new Signal.Handler<ContentImpl>()
		{
			@Override
			public void onDispatch(ContentImpl content)
			{
				// The cast holds because the private handler is only ever added to folios, through
				// addFolioSignals.
				Folio folio = (Folio) content;
				try
				{
					sendFolioUpdate(getFolioJson(folio), folio);
				}
				catch (JSONException e)
				{
					// A JSON failure is logged, and that one update is skipped.
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}
			}
		};
	}

	protected void addFolioSignals(Folio folio)
	{
		if (folio != null)
		{
			folio.getChangedSignal().add(_folioChangedHandler);
		}
	}

	protected void removeFolioSignals(Folio folio)
	{
		if (folio != null)
		{
			// Removal needs the same handler instance that was added, which the shared field
			// provides.
			folio.getChangedSignal().remove(_folioChangedHandler);
		}
	}

	/** @return {id, title, isInstalled, isViewable}, or null for no folio */
	protected JSONObject getFolioJson(Folio folio) throws JSONException
	{
		if (folio == null)
		{
			return null;
		}
		JSONObject json = new JSONObject();
		json.put("id", folio.getId());
		json.put("title", folio.getTitle());
		json.put("isInstalled", folio.isInstalled());
		json.put("isViewable", folio.isViewable());
		return json;
	}

	protected abstract void sendFolioUpdate(JSONObject folioJson, Folio folio) throws JSONException;
}
