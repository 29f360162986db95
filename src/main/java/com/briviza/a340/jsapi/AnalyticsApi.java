/*
 * Names the analytics service. The stateless base supplies an empty update as its initial message.
 */
package com.briviza.a340.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsApi extends StatelessApiService
{
	@Inject
	public AnalyticsApi()
	{
	}

	@Override
	public String getName()
	{
		return "analyticsService";
	}
}
