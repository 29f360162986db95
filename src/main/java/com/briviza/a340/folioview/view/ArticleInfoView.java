/*
 * Declares a public class with no declared members beyond Object's inherited ones.
 */
package com.briviza.a340.folioview.view;

public class ArticleInfoView
{
}
