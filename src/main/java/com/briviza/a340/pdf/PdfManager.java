/*
 * Provides one stateless instance for the whole graph through its injectable constructor.
 */
package com.briviza.a340.pdf;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injected by FolioActivity, which uses none of it yet.
 */
@Singleton
public class PdfManager
{
	@Inject
	public PdfManager()
	{
	}
}
