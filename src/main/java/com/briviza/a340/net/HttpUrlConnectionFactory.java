/*
 * Declares HttpUrlConnectionFactory as a public class with no fields or methods.
 */
package com.briviza.a340.net;

public class HttpUrlConnectionFactory
{
}
