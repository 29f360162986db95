/*
 * Saves a folio row and then each of its article rows, and rebuilds folios by reading every folio
 * row and attaching the article rows whose folioLocalStorageId matches, sorted by article_index.
 * Both methods are synchronized on this instance, so a load never overlaps a save made through it.
 */
package com.briviza.a340.persistence;

import com.briviza.a340.model.Article;
import com.briviza.a340.model.Folio;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Writes folios with their articles to the database and reads them back.
 */
@Singleton
public class PersistenceManager
{
	private final ApplicationOpenHelper _helper;

	@Inject
	public PersistenceManager(ApplicationOpenHelper helper)
	{
		_helper = helper;
	}

	/** Creates or updates the folio and each of its articles. */
	public synchronized void persist(Folio folio) throws SQLException
	{
		Dao<Folio, String> folioDao = _helper.getDao(Folio.class);
		Dao<Article, String> articleDao = _helper.getDao(Article.class);
		// createOrUpdate keys on the id field, so saving twice updates rather than duplicates;
		// with no transaction, a failure midway leaves the folio row written with only some
		// articles.
		folioDao.createOrUpdate(folio);
		for (Article article : folio.getArticles())
		{
			articleDao.createOrUpdate(article);
		}
	}

	/** @return every persisted folio, with its articles in order */
	public synchronized List<Folio> loadFolios() throws SQLException
	{
		Dao<Article, String> articleDao = _helper.getDao(Article.class);
		List<Folio> folios = _helper.<Dao<Folio, String>, Folio>getDao(Folio.class).queryForAll();
		for (Folio folio : folios)
		{
			// SelectArg binds the id as a parameter instead of pasting it into the SQL text.
			List<Article> articles = articleDao.queryBuilder().orderBy("article_index", true).where()
					.eq("folioLocalStorageId", new SelectArg(folio.getLocalStorageId())).query();
			for (Article article : articles)
			{
				// addArticle appends, so the ascending article_index order becomes the folio's
				// reading order.
				folio.addArticle(article);
			}
		}
		return folios;
	}
}
