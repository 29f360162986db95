/*
 * Declares SignalFactory as a public class with no fields or methods.
 */
package com.briviza.a340.signal;

public class SignalFactory
{
}
