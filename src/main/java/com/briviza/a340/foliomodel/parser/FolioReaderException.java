/*
 * A checked exception from FolioXmlReader, built either from its own message or by wrapping the
 * parser or I/O exception as its cause.
 */
package com.briviza.a340.foliomodel.parser;

/**
 * A folio or article file that can't be read.
 */
public class FolioReaderException extends Exception
{
	public FolioReaderException(String message)
	{
		super(message);
	}

	public FolioReaderException(Throwable cause)
	{
		super(cause);
	}
}
