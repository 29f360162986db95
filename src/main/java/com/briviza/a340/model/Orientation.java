/*
 * Names the two screen orientations that DeviceUtils reports for the device.
 */
package com.briviza.a340.model;

public enum Orientation
{
	PORTRAIT,
	LANDSCAPE
}
