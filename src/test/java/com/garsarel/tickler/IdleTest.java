/*
 * Checks how idleness escalates by backdating the thread's boredSince rather than waiting: past
 * 15.5 s the arms cross and a foot taps, and the two calls follow at 30.5 s and 45.5 s, each
 * played once. A touch then restores the arms and lashes.
 */
package com.garsarel.tickler;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class IdleTest extends TicklerTestCase {
	/** Makes the character look left alone for that long, instead of waiting. */
	private void leftAlone(long ms) {
		// The thread picks up the new value on its own schedule, so every check that follows waits
		// rather than asserting at once.
		ReflectionHelpers.setField(thread, "boredSince", System.currentTimeMillis() - ms);
	}

	@Test
	public void leftAloneItGetsBoredThenCallsOutUntilTouched() {
		launch();
		surface();
		leftAlone(15500);
		waitFor("arms crossed", () -> tr.leftArm == 2 && tr.rightArm == 2);
		waitFor("foot tapping", () -> tr.rightLeg == -1);
		leftAlone(30500);
		waitFor("hellooo", () -> played(R.raw.hellooo) == 1);
		leftAlone(45500);
		waitFor("hello, can you hear me", () -> played(R.raw.hellocanyouhearme) == 1);
		assertEquals(1, played(R.raw.hellooo));

		touch(MotionEvent.ACTION_DOWN, 20, 20);
		waitFor("boredom to end", () -> tr.leftArm == 1 && tr.lashes == TicklerRenderer.LASH_LASHES);
	}
}
