/*
 * Declares an empty public class; only its implicit no-argument constructor exists.
 */
package com.briviza.a340.folioview.cache;

public class ArticleCacheUtilities
{
}
