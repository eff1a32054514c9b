/*
 * Picks an index weighted by the given values. Weights {2,3} become running totals {2,5}, so draws
 * 0-1 give 0 and draws 2-4 give 1.
 */
package com.brarirel.games.wordhell.utility;

public class RangeRandomizer extends Randomizer {

	private int[] m_seedRanges;
	
	public RangeRandomizer(int[] a_seedRanges)
	{
		super(0);
		int t_size = a_seedRanges.length;
		m_seedRanges = new int[t_size];
		
		for (int i = 0; i < t_size; i++)
		{
			m_seed += a_seedRanges[i]; 
			m_seedRanges[i] = m_seed;
		}
	}

	public int getNext()
	{
		return GenericUtil.findRange(m_seedRanges, super.getNext());
	}
}
