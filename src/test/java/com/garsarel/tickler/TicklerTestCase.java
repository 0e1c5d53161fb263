package com.garsarel.tickler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Launches Tickler as the app runs it. Robolectric gives the GL thread no surface, so the tests
 * call the renderer themselves with a GL10 stand-in that records the texture uploads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TicklerTestCase {
	ActivityController<Tickler> controller;
	Tickler activity;
	TicklerView view;
	TicklerThread thread;
	TicklerRenderer tr;
	SoundPlayer sound;
	/** What glCompressedTexImage2D was handed, one entry a texture upload. */
	final List<byte[]> uploads = new ArrayList<byte[]>();
	/** Vertices handed to glDrawArrays, six a quad; each draw must hold whole quads. */
	int drawn;
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				if (method.getName().equals("glCompressedTexImage2D")) {
					// duplicate reads the bytes without moving the position of the renderer's
					// buffer.
					ByteBuffer data = ((ByteBuffer) args[7]).duplicate();
					// For glCompressedTexImage2D, args[6] is imageSize and args[7] the data.
					byte[] bytes = new byte[(int) args[6]];
					data.get(bytes);
					uploads.add(bytes);
				} else if (method.getName().equals("glDrawArrays")) {
					// For glDrawArrays(mode, first, count), the count must be a multiple of six.
					assertEquals("vertices in one draw, six a quad", 0, (int) args[2] % 6);
					drawn += (int) args[2];
				} else if (method.getName().equals("glGenTextures")) {
					// This hands out texture names 1, 2 and so on, because 0 is reserved in GL for
					// no texture.
					for (int i = 0; i < (int) args[0]; i++) ((int[]) args[1])[i] = i + 1;
				}
				// A proxy returning null for a boolean or int method throws on unboxing, so those
				// methods get false or 0.
				return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
			});

	@Before
	public void mediaInfo() {
		// Without it MediaPlayer.create returns null and the sound thread dies.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
	}

	void launch() {
		// setup runs the activity through create, start and resume, and makes it visible.
		controller = Robolectric.buildActivity(Tickler.class).setup();
		activity = controller.get();
		view = (TicklerView) activity.findViewById(R.id.tickler);
		thread = ReflectionHelpers.getField(view, "thread");
		tr = ReflectionHelpers.getField(thread, "tr");
		sound = thread.getSound();
	}

	/** The GL thread's part once the surface exists: a 320x480 screen, so scale is 1. */
	void surface() {
		tr.onSurfaceCreated(gl, null);
		tr.onSurfaceChanged(gl, 320, 480);
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Body coordinates (y up, origin at the body's centre) to screen pixels on the 320x480 screen. */
	void tap(int bx, int by) {
		// Body y grows upward and screen y downward. For example, tap(0, -60) lands at 160,300.
		touch(MotionEvent.ACTION_DOWN, 160 + bx, 240 - by);
		touch(MotionEvent.ACTION_UP, 160 + bx, 240 - by);
	}

	int played(int resId) {
		return shadowOf((android.media.SoundPool) ReflectionHelpers.getField(sound, "soundPool"))
				.getResourcePlaybacks(resId).size();
	}

	void idleMain() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app's threads run in real time, so the tests wait for what they do. */
	static void waitFor(String what, BooleanSupplier condition) {
		// Each wait has 5 s; the test fails if the condition is still false after that.
		long until = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < until);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
