/*
 * Returns random ints from 0 to seed - 1; nextInt throws unless the seed is positive.
 */
package com.brarirel.games.wordhell.utility;

import java.util.Random;

public class Randomizer{
	private Random m_randomizer = new Random();
	protected int m_seed;
	
	public Randomizer(int a_seed)
	{
		m_seed = a_seed;
	}
	
	public int getNext()
	{
		return m_randomizer.nextInt(m_seed);
	}
}
