/*
 * Hands out a Bitmap as printer blocks one at a time: set the bitmap and the align mode (a
 * PrintCmd mode), process, then next() while hasNext(). The blocks are those of
 * BitMapHandle.createPrintBmp.
 */
package com.dralero.mid.util;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class BitMapHandler {

	private Bitmap bitmap;
	private int align;
	private ArrayList<byte[]> blocks = new ArrayList<byte[]>();
	private int index;

	/** Blocks in the 0x1D 0x2A command form, the only form this class makes. */
	public void setNewInterface() {
	}

	public void setAlign(int align) {
		this.align = align;
	}

	public void setBitmapResouce(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void process() {
		blocks = BitMapHandle.createPrintBmp(bitmap, align);
		index = 0;
	}

	public boolean hasNext() {
		return index < blocks.size();
	}

	public byte[] next() {
		return blocks.get(index++);
	}
}
