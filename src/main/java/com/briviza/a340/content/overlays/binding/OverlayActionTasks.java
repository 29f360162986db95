/*
 * Declares an outer class with two nested static classes, OpenLinkActionTask and
 * ParallelActionTask, none with members.
 */
package com.briviza.a340.content.overlays.binding;

public class OverlayActionTasks
{
	public static class OpenLinkActionTask
	{
	}

	public static class ParallelActionTask
	{
	}
}
