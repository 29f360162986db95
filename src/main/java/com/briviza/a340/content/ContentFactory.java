/*
 * A singleton with an injectable empty constructor; it holds no state and offers no methods.
 */
package com.briviza.a340.content;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injected by FolioActivity, which uses none of it yet.
 */
@Singleton
public class ContentFactory
{
	@Inject
	public ContentFactory()
	{
	}
}
