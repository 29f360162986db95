/*
 * A class with no members; it neither extends nor implements any type.
 */
package com.briviza.a340;

public class HtmlLibraryFragment
{
}
