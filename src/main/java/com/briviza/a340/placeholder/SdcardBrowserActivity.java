/*
 * Declares SdcardBrowserActivity as a plain public class with no members.
 */
package com.briviza.a340.placeholder;

public class SdcardBrowserActivity
{
}
