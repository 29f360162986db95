/*
 * Names the device service. The stateless base supplies an empty update as its initial message.
 */
package com.briviza.a340.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceApi extends StatelessApiService
{
	@Inject
	public DeviceApi()
	{
	}

	@Override
	public String getName()
	{
		return "deviceService";
	}
}
