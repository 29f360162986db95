/*
 * Adds nothing to ContentImpl; it is the value type of Folio's parts map.
 */
package com.briviza.a340.model;

import com.briviza.a340.utils.ModificationKey;

/**
 * A part of a folio.
 */
public abstract class FolioPart extends ContentImpl
{
	protected FolioPart(ModificationKey modificationKey)
	{
		super(modificationKey);
	}
}
