/*
 * Declares an injectable singleton with an empty constructor and no state.
 */
package com.briviza.a340.image;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injected by FolioActivity, which uses none of it yet.
 */
@Singleton
public class BitmapPool
{
	@Inject
	public BitmapPool()
	{
	}
}
