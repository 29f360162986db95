/*
 * Makes operations using the shared XML reader and the injected context's content resolver, so
 * callers pass only the folio and the start index. Each call returns a new, unstarted operation.
 */
package com.briviza.a340.library.operation;

import android.content.Context;

import com.briviza.a340.foliomodel.parser.FolioXmlReader;
import com.briviza.a340.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the library's operations.
 */
@Singleton
public class OperationFactory
{
	private final FolioXmlReader _folioXmlReader;
	private final Context _context;

	@Inject
	public OperationFactory(FolioXmlReader folioXmlReader, Context context)
	{
		_folioXmlReader = folioXmlReader;
		_context = context;
	}

	/** @return the lazy parse of the folio, starting at the article with the given index */
	public FolioParse createFolioParse(Folio folio, int startIndex)
	{
		return new FolioParse(folio, startIndex, _folioXmlReader, _context.getContentResolver());
	}
}
