package com.briviza.a340.jsapi;

import com.briviza.a340.debug.log.DpsLog;
import com.briviza.a340.debug.log.DpsLogCategory;
import com.google.common.base.Strings;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * Base for a named service. One instance can serve several mediators, and every one of them
 * receives its updates.
 */
public abstract class JsApiService
{
	protected boolean _active = false;
	/**
	 * Copy-on-write lets sendUpdate iterate while activate() adds a mediator. As a set, it ignores
	 * a mediator that activates again.
	 */
	protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<JsApiMediator>();

	// Service name on the JavaScript side. Messages from the bridge are scoped by service name (similar to namespaces)
	public abstract String getName();
	protected abstract JSONObject getInitJson();

	/** Activate the service. This will trigger a full update (i.e. a call to getInitJson). Should be overriden by derived class to initialize its state. */
	public JSONObject onActivate()
	{
		return getInitJson();
	}

	/**
	 * Called by a JsApiMediator when its JS API has been initialized.
	 * 
	 * @return Initialization data
	 **/
	public JSONObject activate(JsApiMediator mediator)
	{
		// The mediator is registered even when the init JSON comes back null.
		_mediators.add(mediator);
		JSONObject json = null;
		// onActivate() runs once per instance, because _active is never reset here. Later
		// mediators only get getInitJson().
		if (!_active)
		{
			_active = true;
			json = onActivate();
		}
		else
		{
			json = getInitJson();
		}
		return json;
	}

	/** Passes the action to add/call for further processing */
	public void processAction(JsApiAction action)
	{
		if (action.action.equals("add"))
		{
			add(action);
		}
		else if (action.action.equals("call"))
		{
			call(action);
		}
		else
		{
			DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
		}
	}

	protected void add(JsApiAction action)
	{
		// Override me
	}

	protected void call(JsApiAction action)
	{
		// Override me
	}

	protected void sendUpdate(JSONObject data)
	{
		sendUpdate(data, null);
	}

	/**
	 * Send JS update from a service to all mediators attached to it.
	 * 
	 * @param message
	 *            The message you want to send.
	 * @param destination
	 *            The location of the object you're updating, relative to the service. E.g. "currentFolio.settings"
	 */
	protected void sendUpdate(JSONObject message, String destination)
	{
		// Updates sent before the first activation are dropped.
		if (_active)
		{
			String name = getName();
			// A null or empty destination targets the service root. Example: "libraryService" plus
			// "folioMap" gives "libraryService.folioMap".
			if (!Strings.isNullOrEmpty(destination))
			{
				name += "." + destination;
			}

			for (JsApiMediator mediator : _mediators)
			{
				mediator.sendJsonUpdate(message, name);
			}
		}
	}
}
