/*
 * Opens the app's SQLite database through OrmLite at schema version 1 and creates the folio and
 * article tables when the database file is first made. Creation errors are logged rather than
 * thrown, so onCreate completes even when a table was not made, and later queries against that
 * table fail instead.
 */
package com.briviza.a340.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.briviza.a340.debug.log.DpsLog;
import com.briviza.a340.debug.log.DpsLogCategory;
import com.briviza.a340.model.Article;
import com.briviza.a340.model.Folio;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's one database, with tables for folios and their articles.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper
{
	private static final String DATABASE_NAME = "folios.db";
	private static final int DATABASE_VERSION = 1;

	public ApplicationOpenHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
	{
		try
		{
			TableUtils.createTable(connectionSource, Folio.class);
			TableUtils.createTable(connectionSource, Article.class);
		}
		catch (SQLException e)
		{
			// Swallowing the error keeps the open from failing; the database keeps whichever
			// tables were created before it.
			DpsLog.e(DpsLogCategory.DATABASE, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion)
	{
	}
}
