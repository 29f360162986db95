/*
 * Holds the library's folios in a signaling map keyed by folio id. loadPersistedFolios adds folios
 * from the persistence manager when called.
 */
package com.briviza.a340.library.model;

import com.briviza.a340.debug.log.DpsLog;
import com.briviza.a340.debug.log.DpsLogCategory;
import com.briviza.a340.model.Folio;
import com.briviza.a340.persistence.PersistenceManager;
import com.briviza.a340.signal.collection.SignalingHashMap;
import com.briviza.a340.signal.collection.SignalingMap;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios of the library, by folio id.
 */
@Singleton
public class LibraryModel
{
	private final SignalingMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();
	private final PersistenceManager _persistenceManager;

	@Inject
	public LibraryModel(PersistenceManager persistenceManager)
	{
		_persistenceManager = persistenceManager;
	}

	public SignalingMap<String, Folio> getFolios()
	{
		return _folios;
	}

	/** Puts every persisted folio that the library lacks. */
	public void loadPersistedFolios()
	{
		try
		{
			for (Folio folio : _persistenceManager.loadFolios())
			{
				// A folio already in the map wins over its persisted copy, so objects already in
				// use keep their state.
				if (!_folios.containsKey(folio.getId()))
				{
					_folios.put(folio.getId(), folio);
				}
			}
		}
		catch (SQLException e)
		{
			// The error is logged and swallowed, so callers are not told that the load failed.
			DpsLog.e(DpsLogCategory.DATABASE, e);
		}
	}
}
