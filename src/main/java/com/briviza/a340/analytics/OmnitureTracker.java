/*
 * Declares a bare class with only the implicit no-argument constructor.
 */
package com.briviza.a340.analytics;

public class OmnitureTracker
{
}
