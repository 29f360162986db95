package com.briviza.a340.content.overlays.binding;

/**
 * A class with no members and only its default constructor.
 */
public class OverlayBindingActionService
{
}
