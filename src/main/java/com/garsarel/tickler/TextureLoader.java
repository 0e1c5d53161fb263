/*
 * Uploads textures through the given GL10 from raw resources split into 1 MB pieces. loadTexture
 * binds the texture id, sets linear filtering and edge clamping, then picks an upload path by the
 * compression constant. The raw paths upload 32-row bands, and the palette path makes one
 * compressed upload. ResReader joins the pieces named <resName>_<n> into one continuous stream. A
 * single direct ByteBuffer is shared by all loads and only grows.
 */
package com.garsarel.tickler;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TextureLoader
{
	private Resources res;
	private GL10 gl;
	
	TextureLoader(Resources res, GL10 gl)
	{
		this.res = res;
		this.gl = gl;
	}
	
	private static class ResReader
	{
		private Resources res;
		private String resName;
		private InputStream is;
		/**
		 * Absolute offset one past the last byte of the open piece, for example 1048576 for piece
		 * 0.
		 */
		private int isEndOff;
		private int off;

		ResReader(Resources res, String resName)
		{
			this.res = res;
			this.resName = resName;
		}

		private byte[] tmp = new byte[1024];

		void close()
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException ignore)
				{
					// Ignore
				}
				is = null;
			}
		}
		
		/**
		 * Fills exactly len bytes or throws. Pieces are opened lazily from the overall offset, and
		 * a read never crosses a piece end. For example, with off 1048000 and len 1000 the first
		 * read is limited to 576 bytes, reaching 1048576; that piece is closed, then piece 1 is
		 * opened for the other 424 bytes. A short read from the stream just repeats the loop.
		 */
		void read(byte[] buffer, int len) throws IOException
		{
			int bufOff = 0;

			while (len > 0)
			{
				if (is == null)
				{
					// Data is split into 1 MB raw resources named <resName>_<pieceNo>
					int pieceNo = off / (1024*1024);
					int resId = res.getIdentifier("com.garsarel.tickler:raw/" + resName + "_" + pieceNo,
							null, null);

					// getIdentifier returns 0 when no such resource exists.
					if (resId == 0) throw new RuntimeException("Could not find resource raw/" + resName + "_" + pieceNo);
					is = res.openRawResource(resId);
					isEndOff = (pieceNo+1)*1024*1024;
				}

				int rem = len;
				if (off+rem > isEndOff) rem = isEndOff - off;

				rem = is.read(buffer, bufOff, rem);
				if (rem < 0) throw new IOException("Unexpected end of resource");

				bufOff += rem;
				len -= rem;
				off += rem;

				if (off == isEndOff)
				{
					try
					{
						is.close();
					}
					catch (IOException ignore)
					{
						// Ignore
					}
					is = null;
				}
			}
		}

		/**
		 * Copies through the 1024-byte scratch array, 1024 bytes at a time, into the buffer at its
		 * current position.
		 */
		void read(ByteBuffer buffer, int len) throws IOException
		{
			while (len > 0)
			{
				int rem = len > 1024 ? 1024 : len;
				read(tmp, rem);
				buffer.put(tmp, 0, rem);
				len -= rem;
			}
		}
	}
	
	private ByteBuffer buffer;
	private int bufSize;
	
	/**
	 * Reallocates only when a larger size is asked for; smaller loads reuse the existing buffer.
	 */
	private void setBufSize(int size)
	{
		if (buffer == null || size > bufSize)
		{
			buffer = ByteBuffer.allocateDirect(size);
			bufSize = size;
		}
	}
	
	private void loadRawTexture(String resName, int w, int h, int type, int bytesPixel) throws IOException
	{
		// Passing null allocates storage for the full w by h texture; the data is then filled in
		// by the band uploads below.
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, w, h, 0,
				GL10.GL_RGBA, type, null);
		// One band is 32 rows, for example 512 wide in RGBA32 gives 512*32*4 = 65536 bytes.
		setBufSize(w*32*bytesPixel);

		ResReader rr = new ResReader(res, resName);
		try
		{
			for (int off = 0; off < h; off += 32)
			{
				// The buffer position is reset before the fill and again after it, so that GL
				// reads the band from the start.
				buffer.position(0);
				rr.read(buffer, w*32*bytesPixel);
				buffer.position(0);
				gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, off, w, 32,
						GL10.GL_RGBA, type, buffer);
			}
		}
		finally
		{
			rr.close();
		}
	}
	
	private void loadPaletteTexture(String resName, int w, int h) throws IOException
	{
		// For example, 256 by 256 gives 65536 index bytes plus 1024 palette bytes, 66560 in total.
		int bufToAlloc = w*h + 1024 /* 256-entry RGBA palette plus one index byte per pixel */;
		setBufSize(bufToAlloc);
		ResReader rr = new ResReader(res, resName);
		try
		{
			buffer.position(0);
			rr.read(buffer, bufToAlloc);
		}
		finally
		{
			rr.close();
		}
		buffer.position(0);

		int paletteFormat = GL10.GL_PALETTE8_RGBA8_OES;
		int paletteBytes = 1024;
		gl.glCompressedTexImage2D(GL10.GL_TEXTURE_2D, 0, paletteFormat, w, h, 0,
				paletteBytes + w*h, buffer);
	}

	void loadTexture(int tid, String resName, int w, int h, int compression) throws IOException
	{
		// Texture loading
		gl.glBindTexture(GL10.GL_TEXTURE_2D, tid);

		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

	    gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
	    gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

		// Any other compression value binds the texture and sets its parameters but uploads no
		// data.
		switch (compression)
		{
		case TLrgba32:
			loadRawTexture(resName, w, h, GL10.GL_UNSIGNED_BYTE, 4);
			break;

		case TLrgba16:
			loadRawTexture(resName, w, h, GL10.GL_UNSIGNED_SHORT_4_4_4_4, 2);
			break;

		case TLpalette:
			loadPaletteTexture(resName, w, h);
			break;
		}
	}
	
	public static final int TLrgba32 = 1;
	public static final int TLrgba16 = 2;
	public static final int TLpalette = 3;
}
