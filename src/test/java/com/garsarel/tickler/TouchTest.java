/*
 * Sends touches to the view and checks what each area does. A tap on the body plays one random tap
 * animation and ignores further taps while it runs. A tap on an eye winks that eye, and a tap
 * elsewhere raises bubbles capped at twenty. In the dance room a tap starts the music and the
 * dance. Two fingers on the body spread it until they lift.
 */
package com.garsarel.tickler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class TouchTest extends TicklerTestCase {
	private Animation playedAnimation() {
		// Finds the animation by its sound, since each tap animation has its own R.raw id. Null
		// means none has played yet.
		for (Animation a : Animation.animations) {
			if (played(a.sound) > 0) return a;
		}
		return null;
	}

	private int animationsPlayed() {
		// Sums plays across all tap animations, so an animation started by a second tap would show
		// as 2.
		return Arrays.stream(Animation.animations).mapToInt(a -> played(a.sound)).sum();
	}

	private boolean resting() {
		// Every tap animation sets at least one arm away from pose 1, so a running animation never
		// reads as resting.
		return tr.mouth == 0 && tr.leftArm == 1 && tr.rightArm == 1 && tr.leftLeg == 0 && tr.rightLeg == 0;
	}

	@Test
	public void aTapOnTheBodyPlaysAnAnimationOnlyWhenIdle() throws Exception {
		launch();
		surface();
		// Body point (0, -60) is pixel (160, 300), below the body's centre.
		tap(0, -60);
		waitFor("an animation's sound", () -> playedAnimation() != null);
		Animation a = playedAnimation();
		// Each frame sets the limbs before the mouth.
		waitFor("it talks", () -> tr.mouth != 0);
		int mouth = tr.mouth;
		assertTrue(Arrays.stream(a.frames).anyMatch(f -> f.selector == Animation.MOUTH && f.value == mouth));
		assertFalse(resting());
		// A second tap during the animation must not start another one.
		tap(0, -60);
		Thread.sleep(300);
		assertEquals(1, animationsPlayed());
		waitFor("the end of the animation", this::resting);
	}

	@Test
	public void aTapOnAnEyeWinksThatEye() {
		launch();
		surface();
		// (-36, 27) falls on the left eye and (34, 27) on the right.
		tap(-36, 27);
		waitFor("the left eye closed", () -> tr.lashes == TicklerRenderer.LASH_LEFTCLOSED);
		waitFor("the blink sound", () -> played(R.raw.sbi_eyeblinkv1) == 1);
		waitFor("the wink to end", () -> tr.lashes == TicklerRenderer.LASH_LASHES);
		tap(34, 27);
		waitFor("the right eye closed", () -> tr.lashes == TicklerRenderer.LASH_RIGHTCLOSED);
	}

	@Test
	public void aTapElsewhereRaisesABubbleForTwoSecondsAtMostTwentyAtOnce() {
		launch();
		surface();
		// (20, 20) is near the top-left corner, off the body.
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		waitFor("a bubble", () -> tr.bubbleCount == 1);
		waitFor("the single pop", () -> played(R.raw.sbi_bubbblepop_singlev1) == 1);
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		waitFor("the multiple pop", () -> played(R.raw.sbi_bubbblepop_mulitplev1) == 1);
		// Twenty-five more taps push past the cap, and the count must settle at 20.
		for (int i = 0; i < 25; i++) {
			touch(MotionEvent.ACTION_DOWN, 20, 20);
		}
		waitFor("twenty bubbles", () -> tr.bubbleCount == 20);
		// Twenty bubbles and the info icon share one texture: more quads than one draw holds.
		tr.onDrawFrame(gl);
		waitFor("the bubbles to go", () -> tr.bubbleCount == 0);
	}

	@Test
	public void aTapInTheDanceRoomStartsTheMusicAndTheDance() {
		launch();
		surface();
		// On the default background this spot only raises a bubble; the music needs background 14.
		touch(MotionEvent.ACTION_DOWN, 290, 300);
		waitFor("a bubble", () -> tr.bubbleCount == 1);
		assertFalse(ReflectionHelpers.<Boolean>getField(sound, "musicPlaying"));

		view.setSBBackground(14);
		touch(MotionEvent.ACTION_DOWN, 290, 300);
		waitFor("the music", () -> ReflectionHelpers.<Boolean>getField(sound, "musicPlaying"));
		MediaPlayer music = ReflectionHelpers.getField(sound, "music");
		assertNotNull(music);
		assertTrue(music.isPlaying());
		assertSame(Animation.dance, ReflectionHelpers.getField(thread, "anim"));
	}

	private void fingers(int action, int x1, int y1, int x2, int y2) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		int[][] at = { { x1, y1 }, { x2, y2 } };
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 160 + at[i][0];
			coords[i].y = 240 - at[i][1];
		}
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void twoFingersOnTheBodySpreadItAndLiftingFadesItBack() {
		launch();
		surface();
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		// Pointer index 1 goes in the action's index bits. Since fingers takes body coordinates,
		// (20 - 160, 240 - 20) is pixel (20, 20), off the body.
		fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 20 - 160, 240 - 20, 300 - 160, 240 - 20);
		fingers(MotionEvent.ACTION_MOVE, -160, 240, 160, 240);
		// A spread that starts off the body leaves the width at its resting 256.
		assertEquals(256, tr.resizeX);
		touch(MotionEvent.ACTION_UP, 20, 20);

		touch(MotionEvent.ACTION_DOWN, 110, 300);
		fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), -50, -60, 50, -60);
		fingers(MotionEvent.ACTION_MOVE, -100, -60, 100, -80);
		// The fingers start 100 px apart horizontally and level, and end 200 px apart with 20 px
		// between them vertically. So the width is (100 + 320) * 256 / 320 = 336 and the height is
		// (20 + 480) * 256 / 480 = 266, in integer division.
		assertEquals((100 + 320) * 256 / 320, tr.resizeX);
		assertEquals((20 + 480) * 256 / 480, tr.resizeY);
		touch(MotionEvent.ACTION_UP, 60, 300);
		// Lifting the last finger ends the gesture, and both axes return to 256.
		waitFor("the fade back", () -> tr.resizeX == 256 && tr.resizeY == 256);
	}
}
