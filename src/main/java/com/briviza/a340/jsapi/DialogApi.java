/*
 * Names the dialog service. The stateless base supplies an empty update as its initial message.
 */
package com.briviza.a340.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DialogApi extends StatelessApiService
{
	@Inject
	public DialogApi()
	{
	}

	@Override
	public String getName()
	{
		return "dialogService";
	}
}
