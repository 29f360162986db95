/*
 * Declares a class with no fields, no methods and no behavior.
 */
package com.briviza.a340.folioview.controller;

public class FolioViewUtils
{
}
