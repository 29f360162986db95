package com.briviza.a340.content.overlays.web;

/**
 * Declares a memberless class that extends and implements no type.
 */
public class WebOverlayView
{
}
