/*
 * Names the settings service. The stateless base supplies an empty update as its initial message.
 */
package com.briviza.a340.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SettingsApi extends StatelessApiService
{
	@Inject
	public SettingsApi()
	{
	}

	@Override
	public String getName()
	{
		return "settingsService";
	}
}
