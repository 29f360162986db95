/*
 * Builds folio folders on disk for tests: one Folio.xml listing every article, and per article a
 * folder named a0, a1, and so on, holding Article.xml, an index.html whose body names the article,
 * and the PNG. The folder layout and titles are what FolioScreenTest checks against.
 */
package com.briviza.a340;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Writes folio folders in the format of DESIGN.md for tests.
 */
public final class TestFolios
{
	/** A 1x1 solid PNG. */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	private TestFolios()
	{
	}

	/**
	 * Writes Folio.xml (title "Folio ID") and articles a0..a(N-1) titled "Article 0".., each with
	 * Article.xml, index.html and toc.png, into dir.
	 *
	 * @param orientation the orientation attribute, e.g. portrait, landscape, both
	 * @param binding the binding attribute, left or right
	 * @return dir
	 */
	public static File write(File dir, String id, String orientation, String binding, int articles) throws IOException
	{
		StringBuilder xml = new StringBuilder();
		// Example: id f1 gives a root tag with id "f1" and title "Folio f1", the title
		// FolioScreenTest expects on the action bar.
		xml.append("<folio id=\"").append(id).append("\" title=\"Folio ").append(id).append("\" orientation=\"")
				.append(orientation).append("\" binding=\"").append(binding).append("\">\n");
		for (int i = 0; i < articles; i++)
		{
			xml.append("    <article id=\"a").append(i).append("\" title=\"Article ").append(i).append("\"/>\n");
			File articleDir = new File(dir, "a" + i);
			// Needed before Files.write puts toc.png there, which creates no folders; the private
			// write helper makes its own parent folders.
			articleDir.mkdirs();
			write(new File(articleDir, "Article.xml"), "<article content=\"index.html\" toc=\"toc.png\"/>");
			write(new File(articleDir, "index.html"), "<html><body>Article " + i + "</body></html>");
			Files.write(new File(articleDir, "toc.png").toPath(), PNG);
		}
		xml.append("</folio>\n");
		write(new File(dir, "Folio.xml"), xml.toString());
		return dir;
	}

	private static void write(File file, String text) throws IOException
	{
		// Makes missing parent folders, so the caller's dir need not exist before Folio.xml is
		// written.
		file.getParentFile().mkdirs();
		// Files.write creates or truncates, so writing a folder twice replaces the earlier text.
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
