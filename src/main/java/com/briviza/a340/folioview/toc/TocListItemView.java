/*
 * Declares an empty public class whose instances carry no fields or behaviour.
 */
package com.briviza.a340.folioview.toc;

public class TocListItemView
{
}
