/*
 * Renaming a constant renames its tag, because DpsLog passes name() verbatim.
 */
package com.briviza.a340.debug.log;

/**
 * The log categories; each one is the tag of its log lines.
 */
public enum DpsLogCategory
{
	ACTIVITY,
	DATABASE,
	FOLIO_CONTROLLER,
	FOLIO_VIEW,
	FOLIO_VIEWMODEL,
	JS_BRIDGE
}
