/*
 * Runs as an Operation. work walks the folio's articles in two passes around the start index and
 * hands each article's XML stream to the reader. It replaces the progress after every article and
 * checks for cancellation before each one.
 */
package com.briviza.a340.library.operation;

import android.content.ContentResolver;

import com.briviza.a340.foliomodel.parser.FolioXmlReader;
import com.briviza.a340.model.Article;
import com.briviza.a340.model.Folio;

import java.util.List;

/**
 * The lazy parse of a folio: reads each article's Article.xml, from the start index to the last
 * article, then back from the start to the first. The first failure ends it.
 */
public class FolioParse extends Operation<FolioParse.Progress>
{
	/** Articles parsed of the total. */
	public static class Progress
	{
		private final int _parsed;
		private final int _total;

		Progress(int parsed, int total)
		{
			_parsed = parsed;
			_total = total;
		}

		public int getParsed()
		{
			return _parsed;
		}

		public int getTotal()
		{
			return _total;
		}
	}

	private final Folio _folio;
	private final int _startIndex;
	private final FolioXmlReader _reader;
	private final ContentResolver _contentResolver;

	FolioParse(Folio folio, int startIndex, FolioXmlReader reader, ContentResolver contentResolver)
	{
		_folio = folio;
		_startIndex = startIndex;
		_reader = reader;
		_contentResolver = contentResolver;
	}

	public String getFolioId()
	{
		return _folio.getId();
	}

	@Override
	protected void work() throws Exception
	{
		List<Article> articles = _folio.getArticles();
		int total = articles.size();
		int parsed = 0;
		_progress = new Progress(0, total);
		// The forward pass starts no lower than 0. Example with 5 articles and a start of 2: it
		// parses 2, 3 and 4. The backward pass then parses 1 and 0, for 5 in all.
		for (int i = Math.max(_startIndex, 0); i < total && !isCancelled(); i++)
		{
			parse(articles.get(i));
			// A new immutable Progress each time, so threads reading it always see a matching pair
			// of counts.
			_progress = new Progress(++parsed, total);
		}
		// Capped at total, so a start of 7 with 5 articles skips the forward pass and goes from 4
		// down to 0. A negative start makes this pass empty.
		for (int i = Math.min(_startIndex, total) - 1; i >= 0 && !isCancelled(); i--)
		{
			parse(articles.get(i));
			_progress = new Progress(++parsed, total);
		}
	}

	private void parse(Article article) throws Exception
	{
		_reader.readArticleXml(_contentResolver.openInputStream(_folio.getArticleFileUri(article, "Article.xml")), article);
	}
}
