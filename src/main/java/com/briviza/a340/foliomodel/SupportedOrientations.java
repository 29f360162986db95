/*
 * Four values; FolioXmlReader maps a missing or unknown orientation attribute to NONE.
 */
package com.briviza.a340.foliomodel;

public enum SupportedOrientations
{
	NONE,
	PORTRAIT_ONLY,
	LANDSCAPE_ONLY,
	BOTH
}
