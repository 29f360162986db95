/*
 * A class with no members and no supertype beyond Object.
 */
package com.briviza.a340.auth;

public class AuthenticationFragment
{
}
