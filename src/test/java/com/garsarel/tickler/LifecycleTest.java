/*
 * Pauses the activity while the intro has played, the dance music runs and settings are open. It
 * checks that pause ends the music player and holds the renderer's time still, and that resume
 * resets the pose, brings back the tickler screen and replays the intro on the next frame. It also
 * checks that one visit writes one TrackingHelper log line.
 */
package com.garsarel.tickler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class LifecycleTest extends TicklerTestCase {
	@Test
	public void pauseSilencesAndStopsAndResumeResetsAndPlaysTheIntroAgain() throws Exception {
		launch();
		surface();
		tr.onDrawFrame(gl);
		waitFor("the intro", () -> played(R.raw.sbi_transition_interfacev1) == 1);
		view.setSBBackground(14);
		touch(MotionEvent.ACTION_DOWN, 290, 300);
		waitFor("the music", () -> ReflectionHelpers.<Boolean>getField(sound, "musicPlaying"));
		MediaPlayer music = ReflectionHelpers.getField(sound, "music");
		view.showSettings();

		controller.pause();
		waitFor("silence", () -> shadowOf(music).getState() == ShadowMediaPlayer.State.END);
		// Gives the other threads time to settle before tr.now is sampled. Equal values 200 ms
		// apart then show nothing advanced it while paused.
		Thread.sleep(50);
		long frame = tr.now;
		// A hand-set arm pose gives resume something it must undo.
		tr.leftArm = 7;
		Thread.sleep(200);
		assertEquals(frame, tr.now);

		controller.resume();
		waitFor("the pose reset", () -> tr.leftArm == 1);
		assertEquals(View.GONE, activity.findViewById(R.id.settingscont).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ticklercont).getVisibility());
		surface();
		tr.onDrawFrame(gl);
		waitFor("the intro again", () -> played(R.raw.sbi_transition_interfacev1) == 2);
	}

	@Test
	public void eachVisitIsMeasured() {
		launch();
		controller.pause();
		assertEquals(1, ShadowLog.getLogsForTag("TrackingHelper").size());
		assertEquals(true, ShadowLog.getLogsForTag("TrackingHelper").get(0).msg.contains("Tickler"));
	}
}
