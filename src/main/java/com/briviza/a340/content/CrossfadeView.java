/*
 * A class with no fields or methods and only the default constructor.
 */
package com.briviza.a340.content;

public class CrossfadeView
{
}
