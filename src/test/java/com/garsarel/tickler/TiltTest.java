/*
 * Feeds accelerometer readings through Robolectric's sensor manager and checks the reactions. A
 * sideways tilt makes the character grab with worried eyes, and upright lets go. A strong downward
 * reading plays the jump and lifts the body. A hard push along z splats the body wide before it
 * shrinks back. While settings show, a tilt does nothing.
 */
package com.garsarel.tickler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class TiltTest extends TicklerTestCase {
	private ShadowSensorManager sensors;
	private Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	@Before
	public void accelerometer() {
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		// Registering the accelerometer before launch lets the app find it when it starts
		// listening.
		sensors.addSensor(accelerometer);
	}

	private void send(float x, float y, float z) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { x, y, z }).build());
	}

	/** Keeps sending the reading, as the sensor does, until what it should do is done. */
	private void sendUntil(String what, float x, float y, float z, BooleanSupplier done) {
		// The reading is resent on every 10 ms poll of waitFor, until the check holds or 5 s pass.
		waitFor(what, () -> {
			send(x, y, z);
			return done.getAsBoolean();
		});
	}

	@Test
	public void tiltingGrabsJoltsJumpAndSplatButNotUnderSettings() throws Exception {
		launch();
		// 60 degrees to the right, then upright
		sendUntil("the grab", 8.5f, 4.9f, 0, () -> tr.eyes == TicklerRenderer.EYES_WORRIED && tr.leftArm == 3);
		sendUntil("letting go", 0, 9.8f, 0, () -> tr.eyes == TicklerRenderer.EYES_NORMAL && tr.leftArm == 1);
		sendUntil("the jump sound", 0, -20, 0, () -> played(R.raw.sbi_jumpv1) == 1);
		waitFor("the jump", () -> tr.bodyY > 0);
		// 256 is the resting width, so more than 1000 means roughly four times as wide.
		sendUntil("the splat", 0, 0, 20, () -> tr.resizeX > 1000);
		waitFor("the body to shrink back", () -> tr.resizeX == 256);

		view.showSettings();
		// Sends twenty tilted readings over about 200 ms, and none of them may cause a grab.
		for (int i = 0; i < 20; i++) {
			send(8.5f, 4.9f, 0);
			Thread.sleep(10);
		}
		assertEquals(TicklerRenderer.EYES_NORMAL, tr.eyes);
		assertTrue(tr.leftArm != 3);
	}
}
