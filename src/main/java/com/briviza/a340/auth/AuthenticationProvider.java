package com.briviza.a340.auth;

/**
 * A sign-in service.
 */
public interface AuthenticationProvider
{
}
