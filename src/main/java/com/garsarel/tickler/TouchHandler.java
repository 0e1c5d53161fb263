package com.garsarel.tickler;

import android.view.MotionEvent;

/**
 * Implementations need a public no-argument constructor, since TicklerView creates one by
 * reflection.
 */
interface TouchHandler
{
	// Set up targets; implementations are constructed with no arguments
	void setTargets(TicklerThread thread, TicklerRenderer tr);
	
	// Notify of touch
	void onTouchEvent(MotionEvent e);
}
