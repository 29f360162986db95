/*
 * Caches decoded bitmaps by file path, so repeated requests share one Bitmap until
 * releaseResources empties the cache.
 */
package com.briviza.a340.image;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes image files once and keeps the bitmaps by path.
 */
@Singleton
public class BitmapFactory
{
	private final Map<String, Bitmap> _bitmaps = new HashMap<String, Bitmap>();

	@Inject
	public BitmapFactory()
	{
	}

	/** @return the file's bitmap, decoded at the first request; null if it cannot be decoded */
	public Bitmap getBitmap(String path)
	{
		// Uses containsKey rather than a null check on get, because a failed decode stores null. A
		// path that failed once is therefore never decoded again.
		if (!_bitmaps.containsKey(path))
		{
			_bitmaps.put(path, android.graphics.BitmapFactory.decodeFile(path));
		}
		return _bitmaps.get(path);
	}

	/** Drops every bitmap, recycling them when recycle is set. */
	public void releaseResources(boolean recycle)
	{
		if (recycle)
		{
			for (Bitmap bitmap : _bitmaps.values())
			{
				if (bitmap != null)
				{
					// Once recycled, a bitmap must not be drawn by any caller that received it
					// earlier.
					bitmap.recycle();
				}
			}
		}
		_bitmaps.clear();
	}
}
