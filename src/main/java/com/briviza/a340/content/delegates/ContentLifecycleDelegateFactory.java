/*
 * Declares a class with no members and only its implicit constructor.
 */
package com.briviza.a340.content.delegates;

public class ContentLifecycleDelegateFactory
{
}
