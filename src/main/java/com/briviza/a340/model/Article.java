/*
 * An ORMLite-mapped row for one article, stored under its folio's local storage id joined with its
 * own id. setParsed fills in the parse results and reports the change.
 */
package com.briviza.a340.model;

import com.briviza.a340.utils.ModificationKey;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An article of a folio: its index in the folio and, once parsed, its content page and table of
 * contents image (both relative to the article's folder).
 */
@DatabaseTable(tableName = "article")
public class Article extends FolioPart
{
	@DatabaseField(index = true)
	String folioLocalStorageId;
	/**
	 * The column avoids the name index, which is an SQL keyword.
	 */
	@DatabaseField(columnName = "article_index")
	int index;
	@DatabaseField
	String contentPage;
	@DatabaseField
	String tocImage;

	/**
	 * ORMLite builds rows through this no-argument constructor.
	 */
	Article()
	{
		super(new ModificationKey());
	}

	public Article(ModificationKey modificationKey, Folio folio, String id, String title, int index)
	{
		super(modificationKey);
		this.id = id;
		this.title = title;
		this.index = index;
		folioLocalStorageId = folio.getLocalStorageId();
		// Example: a folio storage id of F1 and an article id of a3 give F1/a3.
		localStorageId = folioLocalStorageId + "/" + id;
	}

	public int getIndex()
	{
		return index;
	}

	public boolean isParsed()
	{
		// Only the content page decides this, so a parsed article may still have no TOC image.
		return contentPage != null;
	}

	public String getContentPage()
	{
		return contentPage;
	}

	public String getTocImage()
	{
		return tocImage;
	}

	public void setParsed(String contentPage, String tocImage)
	{
		this.contentPage = contentPage;
		this.tocImage = tocImage;
		changed();
	}
}
