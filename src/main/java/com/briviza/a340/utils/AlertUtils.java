/*
 * Declares AlertUtils as a public class with no fields or methods.
 */
package com.briviza.a340.utils;

public class AlertUtils
{
}
