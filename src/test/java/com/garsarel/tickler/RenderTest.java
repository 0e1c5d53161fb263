/*
 * Checks texture uploads through the recording GL10. The surface uploads two atlases, and the
 * first frame uploads the background and draws 14 quads. Later frames upload nothing until the
 * background changes, and the intro sound plays once however many frames follow.
 */
package com.garsarel.tickler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.InputStream;

import org.junit.Test;

public class RenderTest extends TicklerTestCase {
	private byte[] raw(int id) throws Exception {
		try (InputStream in = activity.getResources().openRawResource(id)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void texturesReachGlWholeAndANewBackgroundLoadsOnTheNextFrame() throws Exception {
		launch();
		surface();
		assertEquals(2, uploads.size());
		// Each expected size is 1024 plus a width-times-height product, and the whole raw resource
		// must equal the bytes uploaded.
		assertEquals(1024 + 1024 * 512, uploads.get(0).length);
		assertArrayEquals(raw(R.raw.la1_0), uploads.get(0));
		assertEquals(1024 + 512 * 128, uploads.get(1).length);
		assertArrayEquals(raw(R.raw.la2_0), uploads.get(1));

		tr.onDrawFrame(gl);
		assertEquals(3, uploads.size());
		assertArrayEquals(raw(R.raw.back1_0), uploads.get(2));
		// Background; trousers, two arms, two legs, body, eyes, two irises, lashes, nose, mouth; info.
		assertEquals(14 * 6, drawn);
		tr.onDrawFrame(gl);
		assertEquals(3, uploads.size());

		// The new texture loads lazily: nothing is uploaded until the next onDrawFrame.
		view.setSBBackground(5);
		tr.onDrawFrame(gl);
		assertEquals(4, uploads.size());
		assertEquals(1024 + 512 * 512, uploads.get(3).length);
		assertArrayEquals(raw(R.raw.back5_0), uploads.get(3));
	}

	@Test
	public void theFirstFrameAfterTheSurfaceIsCreatedPlaysTheIntroOnce() throws Exception {
		launch();
		surface();
		tr.onDrawFrame(gl);
		waitFor("the intro", () -> played(R.raw.sbi_transition_interfacev1) == 1);
		for (int i = 0; i < 5; i++) {
			tr.onDrawFrame(gl);
		}
		Thread.sleep(200);
		assertEquals(1, played(R.raw.sbi_transition_interfacev1));
	}
}
