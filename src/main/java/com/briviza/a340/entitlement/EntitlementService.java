/*
 * A singleton AuthenticationProvider with an empty injectable constructor, needing no dependencies
 * and offering no methods of its own.
 */
package com.briviza.a340.entitlement;

import com.briviza.a340.auth.AuthenticationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the entitlement sign-in service: there is nothing to sign in to here.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider
{
	@Inject
	public EntitlementService()
	{
	}
}
