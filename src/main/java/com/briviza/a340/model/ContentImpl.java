/*
 * Holds the stored id, title and installed flag shared by folios and their parts, and gates each
 * change on a ModificationKey. A setter runs checkKey, then writes the field, then calls changed,
 * so a wrong key throws before any field moves and handlers on the changed signal always see the
 * new value.
 */
package com.briviza.a340.model;

import com.briviza.a340.signal.Signal;
import com.briviza.a340.utils.ModificationKey;
import com.j256.ormlite.field.DatabaseField;

/**
 * A piece of content: a folio or one of its parts. Only the holder of its modification key may
 * change what it shows.
 */
public abstract class ContentImpl
{
	@DatabaseField(id = true)
	protected String localStorageId;
	@DatabaseField
	protected String id;
	@DatabaseField
	protected String title;
	@DatabaseField
	protected boolean installed;

	/**
	 * Not marked as a database field, so it is never stored; checkKey compares it by identity,
	 * never by equals.
	 */
	private ModificationKey modificationKey;
	private final Signal<ContentImpl> _changedSignal = new Signal<ContentImpl>();

	protected ContentImpl(ModificationKey modificationKey)
	{
		this.modificationKey = modificationKey;
	}

	public String getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getLocalStorageId()
	{
		return localStorageId;
	}

	public boolean isInstalled()
	{
		return installed;
	}

	public void setInstalled(ModificationKey key, boolean installed)
	{
		checkKey(key);
		this.installed = installed;
		changed();
	}

	public Signal<ContentImpl> getChangedSignal()
	{
		return _changedSignal;
	}

	/** @throws IllegalArgumentException for a key that is not this content's */
	protected void checkKey(ModificationKey key)
	{
		if (key != modificationKey)
		{
			throw new IllegalArgumentException("Not this content's modification key: " + localStorageId);
		}
	}

	protected void changed()
	{
		_changedSignal.dispatch(this);
	}
}
