/*
 * Declares an outer class and a nested static SdkBinder class, neither with members.
 */
package com.adobe.dps.sdk;

public class ViewerSdkService
{
	public static class SdkBinder
	{
	}
}
