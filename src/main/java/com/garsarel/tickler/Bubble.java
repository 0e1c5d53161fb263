package com.garsarel.tickler;

// A helper class that represents a single bubble.

class Bubble {
	/**
	 * Plain fields with no defaults beyond zero; callers set all four.
	 */
	long fromTime;
	int fromY;
	int size;
	int x;
}
