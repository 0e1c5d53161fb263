/*
 * Gathers textured quads, each as two triangles of six vertices, into direct short buffers and
 * draws them with glDrawArrays only when the texture changes, the buffer fills or queueFlush is
 * called. queueBegin must run before any quad: it stores the GL object, resets both buffers and
 * points the vertex and texture arrays at them. Each vertex passes through the optional transform,
 * then scale, then scale2, all using 256 for 1.0.
 */
package com.garsarel.tickler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

// Collects multiple 2D quads into a single flush for efficiency.
// Also provides the ability to change transform and scaling.

class DrawQueue {
	private ShortBuffer vertBuffer;
	private ShortBuffer tcBuffer;
	private int curTex;
	private GL10 gl;
	private int[] transform;
	private boolean scaleEna;
	private boolean scale2Ena;
	private int scaleX;
	private int scaleY;
	private int scale2X;
	private int scale2Y;
	
	DrawQueue() {
		// 400 bytes hold 200 shorts; queueVert flushes at 192 of them: 96 vertices, 16 whole quads
		// per batch.
		ByteBuffer vbb = ByteBuffer.allocateDirect(400);
		vbb.order(ByteOrder.nativeOrder());
		vertBuffer = vbb.asShortBuffer();
		vbb = ByteBuffer.allocateDirect(400);
		vbb.order(ByteOrder.nativeOrder());
		tcBuffer = vbb.asShortBuffer();
	}
	
	void clearTransform() {
		transform = null;
	}
	
	void queueBegin(GL10 gl) {
		this.gl = gl;
	    // -1 makes the first queueQuad flush and bind, unless that quad passes -1 itself.
	    curTex = -1;
	    vertBuffer.position(0);
	    tcBuffer.position(0);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glVertexPointer(2, GL10.GL_SHORT, 0, vertBuffer);
		gl.glTexCoordPointer(2, GL10.GL_SHORT, 0, tcBuffer);
	}

	void queueFlush() {
		int pos = vertBuffer.position();
		if (pos > 0) {
			// Position counts shorts, two per vertex, so 192 stored shorts draw 96 vertices.
			gl.glDrawArrays(GL10.GL_TRIANGLES, 0, pos / 2);
			vertBuffer.position(0);
			tcBuffer.position(0);
		}
	}

	void queueQuad(int tex, int x, int y, int w, int h, short tx, short ty, short tw, short th) {
		if (tex != curTex) {
			queueFlush();
			gl.glBindTexture(GL10.GL_TEXTURE_2D, tex);
			curTex = tex;
		}
		// Sums are cut to 16 bits, so corners must stay within the short range.
		short x2 = (short)(x + w);
		short y2 = (short)(y + h);
		short tx2 = (short)(tx + tw);
		short ty2 = (short)(ty + th);

		// The two triangles share the edge from (x, y2) to (x2, y).
		queueVert((short)x, (short)y, tx, ty);
		queueVert((short)x, (short)y2, tx, ty2);
		queueVert((short)x2, (short)y, tx2, ty);
		queueVert((short)x2, (short)y, tx2, ty);
		queueVert((short)x, (short)y2, tx, ty2);
		queueVert((short)x2, (short)y2, tx2, ty2);
	}

	private void queueVert(short x, short y, short tx, short ty) {
		// Flushes after 16 quads, before a quad starts, so each draw holds whole triangles; both
		// buffers advance together, so one position check covers both.
		if (vertBuffer.position() == 192) {
			queueFlush();
		}
		if (transform  != null) {
			// With {256, 0, 10, 0, 256, 20} the point (5, 7) becomes (5 + 10, 7 + 20) = (15, 27);
			// the division truncates toward zero.
			int _x = (transform[0] * x + transform[1] * y) / 256 + transform[2];
			int _y = (transform[3] * x + transform[4] * y) / 256 + transform[5];
			x = (short) _x;
			y = (short) _y;
		}
		if (scaleEna) {
			// 512 doubles a coordinate and 128 halves it; the product is formed as an int before
			// the cast back to short.
			x = (short)(scaleX * x / 256);
			y = (short)(scaleY * y / 256);
		}
		if (scale2Ena) {
			x = (short)(scale2X * x / 256);
			y = (short)(scale2Y * y / 256);
		}
		vertBuffer.put(x);
		vertBuffer.put(y);
		tcBuffer.put(tx);
		tcBuffer.put(ty);
	}

	void scale(int scaleX, int scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		scaleEna = true;
	}
	
	void scaleClear() {
		scaleEna = false;
	}

	void scale2(int scale2X, int scale2Y) {
		this.scale2X = scale2X;
		this.scale2Y = scale2Y;
		scale2Ena = true;
	}
	
	void scale2Clear() {
		scale2Ena = false;
	}
	
	/**
	 * Only the reference is stored, so changing the array later affects every vertex queued
	 * afterwards until clearTransform.
	 */
	void setTransform(int[] transform) {
		this.transform = transform;
	}

}
