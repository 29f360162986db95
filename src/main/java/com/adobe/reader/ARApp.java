/*
 * Declares a class with no fields or methods and only the default constructor.
 */
package com.adobe.reader;

public class ARApp
{
}
