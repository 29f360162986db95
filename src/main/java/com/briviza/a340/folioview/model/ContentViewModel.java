/*
 * Declares an empty public class, instantiable through its implicit default constructor.
 */
package com.briviza.a340.folioview.model;

public class ContentViewModel
{
}
