/*
 * Names the configuration service. Its initial update, inherited from the stateless base, is
 * empty.
 */
package com.briviza.a340.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConfigurationApi extends StatelessApiService
{
	@Inject
	public ConfigurationApi()
	{
	}

	@Override
	public String getName()
	{
		return "configurationService";
	}
}
