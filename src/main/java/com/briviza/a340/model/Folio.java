/*
 * Models a folio as stored content plus two in-memory collections that addArticle fills together:
 * the articles in insertion order and a map of parts keyed by article id. The reading position is
 * kept twice: focusIndex is the stored column, null at the beginning, and _scrollPosition is
 * rebuilt from it on first read. setViewable and setScrollPosition fire the changed signal, and
 * persist hands the folio to the injected PersistenceManager.
 */
package com.briviza.a340.model;

import android.net.Uri;

import com.briviza.a340.MainApplication;
import com.briviza.a340.foliomodel.SupportedOrientations;
import com.briviza.a340.persistence.PersistenceManager;
import com.briviza.a340.utils.ModificationKey;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A folio: a magazine issue kept in a folder, with its articles in reading order.
 */
@DatabaseTable(tableName = "folio")
public class Folio extends ContentImpl
{
	@DatabaseField
	boolean viewable;
	@DatabaseField
	boolean rightBinding;
	@DatabaseField
	SupportedOrientations supportedOrientations = SupportedOrientations.NONE;
	@DatabaseField
	String baseUri;
	/** Null while the folio is at BEGINNING. */
	@DatabaseField
	Integer focusIndex;

	@Inject
	PersistenceManager _persistenceManager;

	private ScrollPosition _scrollPosition = ScrollPosition.BEGINNING;
	private final List<Article> _articles = new ArrayList<Article>();
	private final Map<String, FolioPart> _partsMap = new LinkedHashMap<String, FolioPart>();

	/**
	 * Makes a fresh key that no caller can reach, so setViewable and setInstalled on a folio built
	 * this way always throw.
	 */
	Folio()
	{
		this(new ModificationKey());
	}

	private Folio(ModificationKey modificationKey)
	{
		super(modificationKey);
		// Runs on every constructor path, so _persistenceManager is set before persist can be
		// called; MainApplication's graph must already exist.
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	public Folio(ModificationKey modificationKey, String localStorageId, String id, String title, Uri baseUri,
			SupportedOrientations supportedOrientations, boolean rightBinding)
	{
		this(modificationKey);
		this.localStorageId = localStorageId;
		this.id = id;
		this.title = title;
		this.baseUri = baseUri.toString();
		this.supportedOrientations = supportedOrientations;
		this.rightBinding = rightBinding;
	}

	public boolean isViewable()
	{
		return viewable;
	}

	public void setViewable(ModificationKey key, boolean viewable)
	{
		checkKey(key);
		this.viewable = viewable;
		changed();
	}

	public boolean isRightBinding()
	{
		return rightBinding;
	}

	public SupportedOrientations getSupportedOrientations()
	{
		return supportedOrientations;
	}

	public Uri getBaseUri()
	{
		return Uri.parse(baseUri);
	}

	/** @return a file of the article's folder, which is named by the article's id */
	public Uri getArticleFileUri(Article article, String fileName)
	{
		return Uri.withAppendedPath(getBaseUri(), article.getId() + "/" + fileName);
	}

	/** @return the articles in reading order */
	public List<Article> getArticles()
	{
		return Collections.unmodifiableList(_articles);
	}

	/** @return the parts by id */
	public Map<String, FolioPart> getPartsMap()
	{
		return Collections.unmodifiableMap(_partsMap);
	}

	/** Adds the article at the end. */
	public void addArticle(Article article)
	{
		_articles.add(article);
		// A second article with the same id replaces the first in the map, while both stay in the
		// list.
		_partsMap.put(article.getId(), article);
	}

	public ScrollPosition getScrollPosition()
	{
		// Identity check against BEGINNING: a stored index replaces the default once, then the
		// cached object is returned.
		if (_scrollPosition == ScrollPosition.BEGINNING && focusIndex != null)
		{
			_scrollPosition = new ScrollPosition(focusIndex);
		}
		return _scrollPosition;
	}

	public void setScrollPosition(ScrollPosition scrollPosition)
	{
		_scrollPosition = scrollPosition;
		// BEGINNING maps to a null column and reads back as BEGINNING; any other position, even
		// new ScrollPosition(0), stores its index.
		focusIndex = scrollPosition == ScrollPosition.BEGINNING ? null : scrollPosition.getFocusIndex();
		changed();
	}

	/** Writes the folio and its articles to the database. */
	public void persist() throws SQLException
	{
		_persistenceManager.persist(this);
	}
}
