/*
 * Exposes the currently open folio to the page as "readingService.currentFolio". On activation
 * init builds the change handler, signals are attached to the current folio, and the handler is
 * subscribed to the view model's current-folio signal before the snapshot is returned. When the
 * folio changes, signals move from the old folio to the new one and a full currentFolio update is
 * pushed to every attached mediator.
 */
package com.briviza.a340.jsapi;

import com.briviza.a340.debug.log.DpsLog;
import com.briviza.a340.debug.log.DpsLogCategory;
import com.briviza.a340.folioview.model.FolioViewModel;
import com.briviza.a340.model.Folio;
import com.briviza.a340.signal.ChangeSignalMessage;
import com.briviza.a340.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService
{
	private FolioViewModel _folioViewModel;
	private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

	@Override
	public String getName()
	{
		return "readingService";
	}

	@Inject
	public ReadingApi(FolioViewModel folioViewModel)
	{
		_folioViewModel = folioViewModel;
	}

	@Override
	protected JSONObject getInitJson()
	{
		JSONObject initJson = null;
		try
		{
			initJson = getFolioUpdateJson(getCurrentFolio());
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
		return initJson;
	}

	@Override
	public JSONObject onActivate()
	{
		init();
		// init must run before the handler is added below, or a null handler would be registered.
		addFolioSignals(getCurrentFolio());
		_folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);
		return super.onActivate();
	}

	@Override
	protected void sendFolioUpdate(JSONObject folioJson, Folio folio) throws JSONException
	{
		JSONObject update = new JSONObject();
		update.put("update", folioJson);
		// Every per-folio change is sent to "readingService.currentFolio", whichever folio raised
		// it.
		sendUpdate(update, "currentFolio");
	}
	
	@Override
	protected void init()
	{
		super.init();
		_currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>()
		{
			@Override
			public void onDispatch(ChangeSignalMessage<Folio> message)
			{
				onCurrentFolioChanged(message.getOldValue(), message.getNewValue());
			}
		};
	}

	private Folio getCurrentFolio()
	{
		return _folioViewModel.getCurrentFolio();
	}
	
	private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio)
	{
		// Signals are moved first so only the current folio's changes reach the page; a null new
		// folio sends no update.
		removeFolioSignals(oldFolio);
		if (newFolio != null)
		{
			addFolioSignals(newFolio);
			try
			{
				// No destination is given, so the path is "readingService"; sendJsonUpdate then
				// overwrites the "path" key with that same value.
				sendUpdate(getFolioUpdateJson(newFolio));
			}
			catch (JSONException e)
			{
				DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			}
		}
	}

	private JSONObject getFolioUpdateJson(Folio folio) throws JSONException
	{
		JSONObject message = new JSONObject();
		message.put("path", getName());
		JSONObject update = new JSONObject();
		update.put("currentFolio", getFolioJson(folio));
		message.put("update", update);
		return message;
	}
}
