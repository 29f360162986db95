/*
 * Exposes the library's folio collection to the page under the service name "libraryService". On
 * activation it builds its handlers with init, subscribes them to the model's folio-map add and
 * remove signals, attaches per-folio signals to each folio already present, and returns a full
 * snapshot from getInitJson. Later additions and removals push incremental "add" and "remove"
 * messages through sendUpdate, which reaches every mediator this singleton is attached to. A
 * "view" call on a folioMap entry starts FolioActivity for that folio.
 */
package com.briviza.a340.jsapi;

import android.content.Intent;

import com.briviza.a340.MainApplication;
import com.briviza.a340.debug.log.DpsLog;
import com.briviza.a340.debug.log.DpsLogCategory;
import com.briviza.a340.folioview.FolioActivity;
import com.briviza.a340.library.model.LibraryModel;
import com.briviza.a340.model.Folio;
import com.briviza.a340.signal.Signal;
import com.briviza.a340.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LibraryApi extends FolioApiService
{
	private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
	private Signal.Handler<List<Folio>> _folioAddedHandler = null;
	private LibraryModel _libraryModel = null;
	/**
	 * Matches the whole path and captures the folio id, e.g. "folioMap['f1']" gives "f1"; this is
	 * the same form sendFolioUpdate builds.
	 */
	private static final Pattern FOLIO_PATH = Pattern.compile("folioMap\\['(.*)'\\]");

	@Override
	public String getName()
	{
		// This name is the key under which a mediator routes actions here, and the prefix of every
		// update path, e.g. "libraryService.folioMap".
		return "libraryService";
	}

	@Inject
	LibraryApi(LibraryModel libraryModel)
	{
		_libraryModel = libraryModel;
	}

	@Override
	public JSONObject onActivate()
	{
		// init must run first, or the two handlers registered below would still be null.
		init();

		SignalingMap<String, Folio> folioMap = _libraryModel.getFolios();
		// If the model has no map yet, nothing is subscribed and the snapshot carries an empty
		// folioMap array.
		if (folioMap != null)
		{
			folioMap.getAddSignal().add(_folioAddedHandler);
			folioMap.getRemoveSignal().add(_folioRemovedHandler);

			for (Folio folio : folioMap.values())
			{
				addFolioSignals(folio);
			}
		}

		return super.onActivate();
	}

	@Override
	protected JSONObject getInitJson()
	{
		JSONObject initJson = null;
		try
		{
			initJson = new JSONObject();
			initJson.put("path", getName());
			JSONObject update = new JSONObject();

			JSONArray folioMapJson = new JSONArray();
			SignalingMap<String, Folio> folios = _libraryModel.getFolios();
			// Serializes a clone rather than the live map, so folios added or removed by the model
			// during the loop don't change what is iterated.
			Map<String, Folio> foliosMap = folios != null ? folios.clone() : null;
			if (foliosMap != null)
			{
				for (Folio folio : foliosMap.values())
				{
					folioMapJson.put(getFolioJson(folio));
				}
			}
			
			update.put("folioMap", folioMapJson);
			// Resulting shape: {"path":"libraryService","update":{"folioMap":[folioJson,...]}}.
			initJson.put("update", update);
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			// A null result is skipped by the mediator when it builds the _initialize array, so
			// this service sends nothing at startup.
			initJson = null;
		}
		return initJson;
	}

	/** The page's view call on folioMap['ID'] opens that folio. */
	@Override
	protected void call(JsApiAction action)
	{
		// String.valueOf turns a null path into "null", which fails the pattern, so a missing path
		// is logged instead of throwing.
		Matcher matcher = FOLIO_PATH.matcher(String.valueOf(action.getPath()));
		Folio folio = matcher.matches() ? _libraryModel.getFolios().get(matcher.group(1)) : null;
		if (folio == null || !"view".equals(action.getMethod()))
		{
			DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown call %s on %s", action.getMethod(), action.getPath());
			return;
		}
		Intent intent = new Intent(MainApplication.getAppContext(), FolioActivity.class);
		intent.putExtra("folioId", folio.getId());
		// Required because the activity is started from the application context, not from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MainApplication.getAppContext().startActivity(intent);
	}

	@Override
	protected void init()
	{
		super.init();
		_folioAddedHandler = new Signal.Handler<List<Folio>>()
		{
			@Override
			public void onDispatch(List<Folio> folios)
			{
				onFolioAdded(folios);
			}
		};
		_folioRemovedHandler = new Signal.Handler<List<Folio>>()
		{
			@Override
			public void onDispatch(List<Folio> folios)
			{
				onFolioRemoved(folios);
			}
		};
	}

	@Override
	protected void sendFolioUpdate(JSONObject folioJson, Folio folio) throws JSONException
	{
		JSONObject update = new JSONObject();
		update.put("update", folioJson);
		// For id "f1" the update lands at "libraryService.folioMap['f1']".
		sendUpdate(update, "folioMap['" + folio.getId() + "']");
	}

	private void sendFolioMapUpdate(JSONObject folioMapJson) throws JSONException
	{
		sendUpdate(folioMapJson, "folioMap");
	}

	/**
	 * Attaches signals to each new folio, then sends {"add":[folioJson,...]} to
	 * "libraryService.folioMap"; an empty list still sends an empty add array.
	 */
	private void onFolioAdded(List<Folio> folios)
	{
		try
		{
			JSONObject folioMapJson = new JSONObject();
			JSONArray folioArray = new JSONArray();
			for (Folio folio : folios)
			{
				addFolioSignals(folio);
				folioArray.put(getFolioJson(folio));
			}
			
			folioMapJson.put("add", folioArray);
			sendFolioMapUpdate(folioMapJson);
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
	}
	
	/**
	 * Detaches signals first so removed folios stop producing updates; the page receives only
	 * their ids under "remove".
	 */
	private void onFolioRemoved(List<Folio> folios)
	{
		try
		{
			JSONObject folioMapJson = new JSONObject();
			
			JSONArray folioIdArray = new JSONArray();
			for (Folio folio : folios)
			{
				removeFolioSignals(folio);
				folioIdArray.put(folio.getId());
			}
			
			folioMapJson.put("remove", folioIdArray);
			sendFolioMapUpdate(folioMapJson);
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
	}
}
