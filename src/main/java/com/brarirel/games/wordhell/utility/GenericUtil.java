/*
 * Linear searches of an int array that return -1 when nothing matches: findIndexof finds the first
 * element equal to the value, and findRange finds the first element greater than it.
 */
package com.brarirel.games.wordhell.utility;

public class GenericUtil {
	static public int findIndexof(int[] a_array, int a_value)
	{
		int t_index = -1;
		int t_size = a_array.length;
		for(int i=0; i < t_size; i++)
		{
			if (a_value == a_array[i])
			{
				t_index = i;
				break;
			}
		}
		return t_index;
	}

	static public int findRange(int[] a_array, int a_value)
	{
		int t_index = -1;
		int t_size = a_array.length;
		for(int i=0; i < t_size; i++)
		{
			if (a_value < a_array[i])
			{
				t_index = i;
				break;
			}
		}
		return t_index;
	}
}
