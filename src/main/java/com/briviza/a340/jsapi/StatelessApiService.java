/*
 * Gives named services a fixed initial message, such as {"path":"dialogService","update":{}}. If
 * building the message fails, it logs the error and returns null. Subclasses supply only getName.
 */
package com.briviza.a340.jsapi;

import com.briviza.a340.debug.log.DpsLog;
import com.briviza.a340.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service for which nothing in the program holds state: it answers with an empty update and
 * handles no action.
 */
abstract class StatelessApiService extends JsApiService
{
	@Override
	protected JSONObject getInitJson()
	{
		try
		{
			return new JSONObject().put("path", getName()).put("update", new JSONObject());
		}
		catch (JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			return null;
		}
	}
}
