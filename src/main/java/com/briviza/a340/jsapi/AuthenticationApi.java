/*
 * Names the authentication service. Its initial update, inherited from the stateless base, is
 * empty.
 */
package com.briviza.a340.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AuthenticationApi extends StatelessApiService
{
	@Inject
	public AuthenticationApi()
	{
	}

	@Override
	public String getName()
	{
		return "authenticationService";
	}
}
