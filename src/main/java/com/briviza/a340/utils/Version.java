/*
 * Parses dotted text into an int array and compares two arrays part by part, reading absent parts
 * as zero, so 1.2 equals 1.2.0 and 1.10 is above 1.9.
 */
package com.briviza.a340.utils;

/**
 * A dotted version such as 1.1, compared part by part.
 */
public class Version implements Comparable<Version>
{
	private final int[] _parts;

	public Version(int major, int minor)
	{
		_parts = new int[] { major, minor };
	}

	private Version(int[] parts)
	{
		_parts = parts;
	}

	/** @throws NumberFormatException when a part is not a number */
	public static Version fromString(String version)
	{
		// split drops trailing empty pieces, so "1.2." reads as 1.2, while "1..2" throws
		// NumberFormatException from its empty middle part.
		String[] strings = version.trim().split("\\.");
		int[] parts = new int[strings.length];
		for (int i = 0; i < strings.length; i++)
		{
			parts[i] = Integer.parseInt(strings[i]);
		}
		return new Version(parts);
	}

	@Override
	public int compareTo(Version other)
	{
		int length = Math.max(_parts.length, other._parts.length);
		for (int i = 0; i < length; i++)
		{
			int mine = i < _parts.length ? _parts[i] : 0;
			int theirs = i < other._parts.length ? other._parts[i] : 0;
			if (mine != theirs)
			{
				// Only -1, 0 or 1 are returned, never the raw difference.
				return mine < theirs ? -1 : 1;
			}
		}
		return 0;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < _parts.length; i++)
		{
			if (i > 0)
			{
				builder.append('.');
			}
			builder.append(_parts[i]);
		}
		return builder.toString();
	}
}
