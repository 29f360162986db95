/*
 * Declares ViewFactory as a public class with no fields or methods.
 */
package com.briviza.a340.utils.factories;

public class ViewFactory
{
}
