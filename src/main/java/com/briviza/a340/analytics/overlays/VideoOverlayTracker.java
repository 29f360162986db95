/*
 * A memberless class that neither extends nor implements any type.
 */
package com.briviza.a340.analytics.overlays;

public class VideoOverlayTracker
{
}
