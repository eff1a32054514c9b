/*
 * Exposes a single public string constant named value.
 */
package com.brarirel;

public class Version
{
	public static final String value = "2176";
}
