/*
 * Passes single-finger down and move positions to the animation thread and turns a two-finger
 * spread that starts on the body into a resize. resizing is 0 before a two-pointer gesture, 1
 * while resizing and -1 once the gesture is refused; it goes back to 0 whenever the pointer count
 * is not two. setTargets must run before the first event.
 */
package com.garsarel.tickler;

import android.view.MotionEvent;

/**
 * A touch controller for multitouch systems
 */
class MultiTouchHandler implements TouchHandler {
    static {
        // This class must not be used in a pre-Eclair version of Android.
        try {
        	// getField throws when the constant is missing, and rethrowing stops the class from
        	// initializing.
        	MotionEvent.class.getField("ACTION_MASK");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }    

    /** The thread that generates animation */
    private TicklerThread thread;
    private TicklerRenderer tr;
    private int resizeXFromDist;
    private int resizeYFromDist;
    private int resizing;
    private IntPair intPair = new IntPair();

    /**
     * Handles a motion event
     * 
     * @param event The event that happened
     */
	@Override
    public void onTouchEvent(MotionEvent event) {
	int action = event.getAction();

	// The action is compared unmasked, so a second finger's down or up events reach only
	// resizeHandling.
	switch (action) {
	case MotionEvent.ACTION_DOWN:
	    thread.touchDown((int) event.getX(), (int) event.getY());
	    break;
	case MotionEvent.ACTION_MOVE:
	    thread.touchMove((int) event.getX(), (int) event.getY());
	    break;
	}
	resizeHandling(event);
    }
    
    private void resizeHandling(MotionEvent event) {
        if (event.getPointerCount() != 2) {
            // resizeClear goes out only if a resize was running, not after a refused gesture.
            if (resizing == 1) thread.resizeClear();
            resizing = 0;
        	return;
        }
        if (resizing == 0) {
            int x1 = (int) event.getX(0);
            int y1 = (int) event.getY(0);
            int x2 = (int) event.getX(1);
            int y2 = (int)event.getY(1);
            if (tr.isBodyTouch(x1, y1) && tr.isBodyTouch(x2, y2)) {
                // Dividing by tr.scale gives the starting spread in unscaled units, the same units
                // as later moves.
                resizeXFromDist = (int)(Math.abs(x2 - x1) / tr.scale);
                resizeYFromDist = (int)(Math.abs(y2 - y1) / tr.scale);
                if (thread.resizeSet(256, 256)) {
                	resizing = 1;
                } else {
                	resizing = -1;
                }
            } else {
                resizing = -1;
            }
            return;
        } 
        if (resizing != 1)
        	return;
        // resizing mode
        int x1 = (int) event.getX(0);
        int y1 = (int) event.getY(0);
        int x2 = (int) event.getX(1);
        int y2 = (int)event.getY(1);
        int dx = (int)(Math.abs(x2 - x1) / tr.scale) - resizeXFromDist;
        int dy = (int)(Math.abs(y2 - y1) / tr.scale) - resizeYFromDist;
        // Widening by 160 in x gives (160 + 320) * 256 / 320 = 384, 1.5 times; pinching in is
        // clamped to 256.
        int sx = (dx + 320) * 256 / 320;
        int sy = (dy + 480) * 256 / 480;
        if (sx < 256) sx = 256;
        if (sy < 256) sy = 256;
        if (!thread.resizeSet(sx, sy)) {
        	resizing = -1;
        }
        return;        
    }

    @Override
    public void setTargets(TicklerThread thread, TicklerRenderer tr) {
	this.thread = thread;
	this.tr = tr;
    }
}
