package com.garsarel.tickler;

//A helper class for wrapping an Int pair so we can pass &int

class IntPair { 
	/**
	 * Fields start at zero.
	 */
	int x;
	int y;
}
