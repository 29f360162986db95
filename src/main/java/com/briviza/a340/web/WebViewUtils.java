/*
 * Declares WebViewUtils as a public class with no fields or methods.
 */
package com.briviza.a340.web;

public class WebViewUtils
{
}
