/*
 * A memberless class with no supertype beyond Object and no methods.
 */
package com.briviza.a340.content.overlays;

public class FullscreenVideoActivity
{
}
