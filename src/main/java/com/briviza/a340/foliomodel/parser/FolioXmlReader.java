/*
 * Parses folio XML with an Android pull parser in two steps. readTopLevelFolioXml builds a Folio
 * and its articles from the folio root and its article elements, and readArticleXml later fills in
 * one article's content and toc attributes. Both close the given stream whatever happens and wrap
 * parser and I/O errors in FolioReaderException. A missing or empty required attribute also fails,
 * with a message naming the element.
 */
package com.briviza.a340.foliomodel.parser;

import android.net.Uri;
import android.util.Xml;

import com.briviza.a340.foliomodel.SupportedOrientations;
import com.briviza.a340.model.Article;
import com.briviza.a340.model.Folio;
import com.briviza.a340.utils.ModificationKey;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads a folio's Folio.xml and its articles' Article.xml.
 */
@Singleton
public class FolioXmlReader
{
	@Inject
	public FolioXmlReader()
	{
	}

	/**
	 * @return the folio with its articles in order, none of them parsed, installed or viewable;
	 *         the articles share the folio's modification key
	 */
	public Folio readTopLevelFolioXml(InputStream stream, Uri base) throws FolioReaderException
	{
		try
		{
			XmlPullParser parser = open(stream, "folio");
			ModificationKey key = new ModificationKey();
			// The attributes are read while the parser still sits on the folio start tag, and
			// base's last path segment goes in as the second argument. id is required and title
			// may be null; the binding is right only for the exact text "right".
			Folio folio = new Folio(key, base.getLastPathSegment(), required(parser, "id"), parser.getAttributeValue(null, "title"),
					base, toOrientations(parser.getAttributeValue(null, "orientation")),
					"right".equals(parser.getAttributeValue(null, "binding")));
			int index = 0;
			// Scans the rest of the document flatly, so article elements count wherever they are
			// nested; index numbers them 0, 1, 2 in document order.
			while (parser.next() != XmlPullParser.END_DOCUMENT)
			{
				if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("article"))
				{
					folio.addArticle(new Article(key, folio, required(parser, "id"), parser.getAttributeValue(null, "title"), index++));
				}
			}
			return folio;
		}
		catch (XmlPullParserException | IOException e)
		{
			throw new FolioReaderException(e);
		}
		finally
		{
			// Runs on success and on every exception, including a FolioReaderException from open
			// or required.
			close(stream);
		}
	}

	/** Gives the article its content page and table of contents image. */
	public void readArticleXml(InputStream stream, Article article) throws FolioReaderException
	{
		try
		{
			XmlPullParser parser = open(stream, "article");
			// Only the root element's attributes are read. Both are evaluated before setParsed, so
			// if either is missing or empty nothing is set on the article.
			article.setParsed(required(parser, "content"), required(parser, "toc"));
		}
		catch (XmlPullParserException | IOException e)
		{
			throw new FolioReaderException(e);
		}
		finally
		{
			close(stream);
		}
	}

	/** @return a parser on the root element, which must have the given name */
	private static XmlPullParser open(InputStream stream, String root) throws XmlPullParserException, IOException,
			FolioReaderException
	{
		XmlPullParser parser = Xml.newPullParser();
		// A null encoding lets the parser detect it from the XML declaration or the byte order
		// mark.
		parser.setInput(stream, null);
		// nextTag skips the prolog and whitespace to the first start tag, and throws
		// XmlPullParserException if other text comes first.
		parser.nextTag();
		if (!root.equals(parser.getName()))
		{
			throw new FolioReaderException("Expected <" + root + "> but found <" + parser.getName() + ">");
		}
		return parser;
	}

	private static String required(XmlPullParser parser, String name) throws FolioReaderException
	{
		String value = parser.getAttributeValue(null, name);
		// An empty value counts as missing, so id="" fails just as a missing id does.
		if (value == null || value.isEmpty())
		{
			throw new FolioReaderException("<" + parser.getName() + "> lacks " + name);
		}
		return value;
	}

	private static SupportedOrientations toOrientations(String orientation)
	{
		// Matching is exact and case-sensitive: "Portrait" or a null attribute falls through to
		// NONE.
		if ("portrait".equals(orientation))
		{
			return SupportedOrientations.PORTRAIT_ONLY;
		}
		if ("landscape".equals(orientation))
		{
			return SupportedOrientations.LANDSCAPE_ONLY;
		}
		return "both".equals(orientation) ? SupportedOrientations.BOTH : SupportedOrientations.NONE;
	}

	private static void close(InputStream stream)
	{
		try
		{
			stream.close();
		}
		catch (IOException e)
		{
			// Nothing was left to read.
		}
	}
}
