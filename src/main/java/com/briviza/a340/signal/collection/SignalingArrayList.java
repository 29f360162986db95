/*
 * Declares SignalingArrayList as a public class with no fields or methods.
 */
package com.briviza.a340.signal.collection;

public class SignalingArrayList
{
}
