/*
 * Declares UpgradeHelper as a public class with no fields or methods.
 */
package com.briviza.a340.persistence;

public class UpgradeHelper
{
}
