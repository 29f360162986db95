/*
 * Holds an article index that never changes; Folio tells the shared BEGINNING instance apart by
 * identity, not by its index of zero.
 */
package com.briviza.a340.model;

/**
 * Where a folio is read: the index of the article in focus.
 */
public class ScrollPosition
{
	/** The position of a folio never read. */
	public static final ScrollPosition BEGINNING = new ScrollPosition(0);

	private final int _focusIndex;

	public ScrollPosition(int focusIndex)
	{
		_focusIndex = focusIndex;
	}

	public int getFocusIndex()
	{
		return _focusIndex;
	}
}
