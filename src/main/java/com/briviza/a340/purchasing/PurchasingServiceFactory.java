/*
 * Declares PurchasingServiceFactory as a public class with no fields or methods.
 */
package com.briviza.a340.purchasing;

public class PurchasingServiceFactory
{
}
