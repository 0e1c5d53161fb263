package com.garsarel.tickler;

// One image in a texture atlas: where it sits in the texture and how big it is drawn

class AtlasEntry {
	/**
	 * x, y, tw and th are texture coordinates; sw and sh are the size on screen.
	 */
	short x;
	short y;
	int sw;
	int sh;
	short tw;
	short th;

	/**
	 * The casts keep only the low 16 bits, so texture values must fit in a short.
	 */
	AtlasEntry(int x, int y, int sw, int sh, int tw, int th) {
		this.x = (short)x;
		this.y = (short)y;
		this.sw = sw;
		this.sh = sh;
		this.tw = (short)tw;
		this.th = (short)th;
	}
}
