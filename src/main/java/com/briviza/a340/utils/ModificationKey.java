package com.briviza.a340.utils;

/**
 * A token that a content object gives out to those allowed to change it.
 */
public class ModificationKey
{
}
