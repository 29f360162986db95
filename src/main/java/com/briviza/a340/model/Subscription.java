/*
 * Declares Subscription as a public class with no fields or methods.
 */
package com.briviza.a340.model;

public class Subscription
{
}
