/*
 * A singleton AuthenticationProvider with an injectable no-argument constructor and no members, so
 * the graph can supply it without other dependencies.
 */
package com.briviza.a340.distribution;

import com.briviza.a340.auth.AuthenticationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the distribution sign-in service: there is nothing to sign in to here.
 */
@Singleton
public class DistributionService implements AuthenticationProvider
{
	@Inject
	public DistributionService()
	{
	}
}
