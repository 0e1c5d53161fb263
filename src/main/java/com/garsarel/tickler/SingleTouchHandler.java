/*
 * Sends single-pointer down and move events, with int-truncated coordinates, to the thread given
 * in setTargets; other actions are dropped.
 */
package com.garsarel.tickler;

import android.view.MotionEvent;

class SingleTouchHandler implements TouchHandler
{
	private TicklerThread thread;

	public void onTouchEvent(MotionEvent e)
	{
		switch (e.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			thread.touchDown((int)e.getX(), (int)e.getY());
			break;

		case MotionEvent.ACTION_MOVE:
			thread.touchMove((int)e.getX(), (int)e.getY());
			break;
		}
	}

	public void setTargets(TicklerThread thread, TicklerRenderer tr)
	{
		this.thread = thread;
	}
}
