/*
 * The constructor injects the library model from the application graph, and onCreate sets an
 * HtmlLibraryView as the whole content. Every onResume asks the model to load its persisted folios
 * again.
 */
package com.briviza.a340;

import android.os.Bundle;

import com.briviza.a340.library.HtmlLibraryView;
import com.briviza.a340.library.model.LibraryModel;
import com.briviza.a340.utils.DpsActivity;

import javax.inject.Inject;

/**
 * The launcher: the library page, listing the library's folios.
 */
public class LibraryActivity extends DpsActivity
{
	@Inject
	LibraryModel _libraryModel;

	public LibraryActivity()
	{
		// Injection runs in the constructor, so MainApplication.onCreate must already have built
		// the graph.
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(new HtmlLibraryView(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		_libraryModel.loadPersistedFolios();
	}
}
