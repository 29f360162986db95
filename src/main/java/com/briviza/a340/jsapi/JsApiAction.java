/*
 * Builds one action from a page's JSON message. The action and destination keys are required; the
 * path and method keys are optional.
 */
package com.briviza.a340.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action that a page sends to a service: add or call, with the service's name as its
 * destination and an optional path and method.
 */
public class JsApiAction
{
	public final String action;
	private final String _destination;
	private final String _path;
	private final String _method;

	public JsApiAction(JSONObject json) throws JSONException
	{
		// getString throws JSONException when the key is missing, so no action is built without
		// both required keys.
		action = json.getString("action");
		_destination = json.getString("destination");
		// optString with a null fallback leaves an absent field as null.
		_path = json.optString("path", null);
		_method = json.optString("method", null);
	}

	public String getDestination()
	{
		return _destination;
	}

	public String getPath()
	{
		return _path;
	}

	public String getMethod()
	{
		return _method;
	}
}
