package com.briviza.a340.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.briviza.a340.MainApplication;
import com.briviza.a340.debug.log.DpsLog;
import com.briviza.a340.debug.log.DpsLogCategory;
import com.briviza.a340.utils.Version;
import com.briviza.a340.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Java side of a WebView bridge: parses events sent from JavaScript, routes actions to services by
 * name, and pushes service data back by running script in the WebView.
 */
public class JsApiMediator
{
	/**
	 * Threshold in characters, compared with the serialized message length: 1024 * 1024 =
	 * 1,048,576.
	 */
	public static int MESSAGE_CHUNK_SIZE = 1024 * 1024;
	/**
	 * Keyed by service name. Insertion order is kept, so services are activated and listed in
	 * _initialize in the order a subclass registered them. A repeated name replaces the service
	 * but keeps its first position.
	 */
	protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();

	private String _bridgeLocation = null;
	private Version _apiVersion = null;
	private String _apiId = null;
	private Boolean _canSendPartialInput = null;
	private WebView _webView = null;

	@Inject
	ThreadUtils _threadUtils;

	public JsApiMediator(WebView webView)
	{
		_webView = webView;
		// Injection must stay in this constructor. LibraryApiMediator reads its injected fields
		// right after super() returns.
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	/** 
	 * This method is called when data is passed from JavaScript to Android.
	 * @param message	Call passed in as a JSON string.
	 */
	@JavascriptInterface
	public void out(String message)
	{
		// A JSONException stops the whole batch. Array events before the failing one are already
		// processed, and the ones after it are dropped. A top-level value that is neither an array
		// nor an object is ignored without a log.
		try
		{
			// Incoming JSON is either an array of event objects or a single event object
			Object jsonObject = new JSONTokener(message).nextValue();
			if (jsonObject instanceof JSONArray)
			{
				JSONArray jsonArray = (JSONArray)jsonObject;
				int numEvents = jsonArray.length();
				for (int i = 0; i < numEvents; i++)
				{
					processJson(jsonArray.getJSONObject(i));
				}
			}
			else if (jsonObject instanceof JSONObject)
			{
				processJson((JSONObject)jsonObject);
			}
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", message);
		}
	}

	/**
	 * Send JSON update. Service that need to update their state should use this method.
	 * @param message Update data. Implementation adds a path field, so it shouldn't be set here.
	 * @param path Path to object that is updated.
	 */
	public void sendJsonUpdate(JSONObject message, String path)
	{
		try
		{
			// This changes the caller's object. Every mediator gets the same instance, and each
			// one writes the same path.
			message.put("path", path);
			JSONArray update = new JSONArray();
			update.put(message);
			sendToBridge(update, "_update");
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
	}

	/**
	 * The base class returns "", so only an event whose type is "" would match. Subclasses name
	 * the real ready and actions events.
	 */
	protected String getJsApiReadyEventType()
	{
		return "";
	}

	protected String getJsApiActionsEventType()
	{
		return "";
	}

	/**
	 * A service whose activation returns null is left out, and an empty array is still sent. This
	 * runs on every ready event, and services that are already active answer with getInitJson.
	 */
	private void initializeServices()
	{
		JSONArray array = new JSONArray();
		for (JsApiService service : _services.values())
		{
			JSONObject serviceInitJson = service.activate(this);
			if (serviceInitJson != null)
			{
				array.put(serviceInitJson);
			}
		}
		sendToBridge(array, "_initialize");
	}

	private void processJson(JSONObject message) throws JSONException
	{
		// A missing "event" or "type" throws, and out() logs it.
		JSONObject event = message.getJSONObject("event");
		String eventType = event.getString("type");
		if (eventType.equals("BridgeInitialized"))
		{
			// Every later script call is made on this object.
			_bridgeLocation = event.getString("bridgeLocation");
		}
		else if (eventType.equals(getJsApiReadyEventType()))
		{
			_apiVersion = Version.fromString(event.getString("version"));
			_apiId = event.getString("id");
			DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(), _apiVersion, _apiId);
			// Version and id are set first because sending reads _apiVersion through
			// canSendPartialInput().
			initializeServices();
		}
		else if (eventType.equals(getJsApiActionsEventType()))
		{
			JSONArray actions = event.getJSONArray("actions");
			int numActions = actions.length();
			for (int i = 0; i < numActions; i++)
			{
				JsApiAction action = new JsApiAction(actions.getJSONObject(i));
				// Actions for an unregistered service name are dropped without a log.
				if (_services.containsKey(action.getDestination()))
				{
					_services.get(action.getDestination()).processAction(action);
				}
			}
		}
	}
	
	/**
	 * Computed once, at the first send, from whatever _apiVersion is then. A later ready event
	 * with another version does not change it. Example: 1.1 gives true, 1.0 gives false.
	 */
	private boolean canSendPartialInput()
	{
	    if (_canSendPartialInput == null)
	    {
	        _canSendPartialInput = _apiVersion.compareTo(new Version(1,0)) > 0;	            
	    }
	    
	    return _canSendPartialInput;
	}

	private void sendToBridge(JSONArray data, String type)
	{
		final String messageString = data.toString();
		if (canSendPartialInput() && messageString.length() > MESSAGE_CHUNK_SIZE)
		{
			// The message is always sent whole
		}

		// WebView calls must run on the UI thread. out() is called by the WebView on a background
		// thread.
		_threadUtils.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The JSON goes in unquoted as a script literal, and the type goes in single
				// quotes. Example: javascript:B.input([{...}],'_update').
				_webView.loadUrl(String.format(Locale.US, "javascript:%s.input(%s,'%s')", _bridgeLocation, messageString, type));
			}
		});
	}

	/** @return the id reported by the JS API */
	public String getId()
	{
		// Null until the ready event arrives.
		return _apiId;
	}
}
