/*
 * Declares JavascriptEventToViewerGesture as a public class with no fields or methods.
 */
package com.briviza.a340.webview;

public class JavascriptEventToViewerGesture
{
}
