/*
 * Declares a class with no members; it parses nothing itself.
 */
package com.briviza.a340.entitlement;

public class EntitlementXmlParser
{
}
