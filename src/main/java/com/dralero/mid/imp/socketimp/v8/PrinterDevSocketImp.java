/*
 * Drives the device printer through one PrinterManager: command and text bytes go to printSync,
 * bitmaps go to printBMPSync or printBMPFastSync, and barcodes are built here as command byte
 * frames before they are sent. The two-argument print is the core byte path, and the one-argument
 * print and both printExtend overloads pass into it. Manager failures go through changeException,
 * which turns a PrinterException into IndicationException with category 7. getPrintState uses the
 * same category for a non-zero state. open and close do nothing, so the printer can be used as
 * soon as the object is constructed.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.lorrivia.dev.error.PrinterException;
import com.lorrivia.dev.printer.PrinterDataParams;
import com.lorrivia.dev.printer.PrinterManager;
import com.dralero.mid.bean.PrintCmd;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.PrinterDevInf;
import com.dralero.mid.util.BitMapHandle;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

class PrinterDevSocketImp implements PrinterDevInf {

	/**
	 * The only state the class holds, fetched once in the constructor.
	 */
	private PrinterManager printerManager;

	public PrinterDevSocketImp(Context context) throws Exception {
		printerManager = PrinterManager.getManager(context);
	}

	/** PrinterManager needs no open or close. */
	@Override
	public void open() throws Exception {
	}

	@Override
	public void close() throws Exception {
	}

	@Override
	public void print(byte[] data) throws Exception {
		// A null prefix makes the two-argument print send data unchanged, without copying.
		print(null, data);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void printExtend(byte[] data) throws Exception {
		printExtend(null, data);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void printExtend(byte[] data1, byte[] data2) throws Exception {
		// Behaves exactly like print(data1, data2); the extended name adds no behaviour here.
		print(data1, data2);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void print(byte[] data1, byte[] data2) throws Exception {
		try {
			// With no prefix, data2 is sent as given, even when it is null. With a prefix the
			// arrays are joined, e.g. data1 {1,2} and data2 {3} become {1,2,3}, and a null data2
			// leaves just data1.
			if (data1 != null) {
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				byteStream.write(data1);
				if (data2 != null) {
					byteStream.write(data2);
				}
				data2 = byteStream.toByteArray();
				byteStream.close();
			}

			printerManager.printSync(data2);
		} catch (Exception e) {
			changeException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getPrintState() throws Exception {
		int result = printerManager.getState();

		// Any non-zero state code reaches the caller inside the exception instead of being
		// returned.
		if (result != 0) {
			throw new DraleroApiException.IndicationException(7, result);
		}

	}

	@Override
	public void sendCmd(byte[] data) throws Exception {
		try {
			printerManager.printSync(data);
		} catch (Exception e) {
			changeException(e);
		}
	}

	@Override
	public void printBMP(Bitmap bmp) throws Exception {
		printBMP(bmp, PrintCmd.PRINT_BMP_MODE_DEFAULT);
	}

	@Override
	public void printBMP(Bitmap bmp, int mode) throws Exception {
		try {

			printerManager.printBMPSync(bmp, mode);

		} catch (Exception e) {
			changeException(e);
		}

	}

	@Override
	public void printBarCode(byte[] pattern) throws Exception {
		// Frame layout is three fixed header bytes, a one-byte pattern length and then the
		// pattern. write(int) keeps only the low eight bits, so the length byte can hold only 0 to
		// 255.
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		byteStream.write(0x1d);
		byteStream.write(0x6b);
		byteStream.write(0x48);
		byteStream.write(pattern.length);
		byteStream.write(pattern);

		// Sends an empty buffer through the joining print path ahead of the barcode frame.
		print(new byte[] {}, null);

		try {
			printerManager.printSync(byteStream.toByteArray());
		} catch (Exception e) {
			changeException(e);
		}

		byteStream.close();
	}

	@Override
	public void setWaitingTimeout(int milliseconds) throws Exception {
		printerManager.setWaitingTimeout(milliseconds);
	}

	@Override
	public void printBMP(int offsetX, int width, int mapType, Bitmap bmp) throws Exception {
		// Rejects a band that ends past 384, e.g. offsetX 100 with width 300 gives 400 and throws,
		// while 84 with 300 passes.
		if (width + offsetX > 384) {
			throw new IllegalArgumentException("offset+width must less than 384.");
		}

		ArrayList<byte[]> printList = new ArrayList<byte[]>();
		// BitMapHandle returns the bitmap as a list of byte chunks, which replaces the empty list
		// created above.
		printList = BitMapHandle.createPrintBmp1(bmp, offsetX, width, mapType);

		for (int i = 0; i < printList.size(); i++) {
			// Each chunk is preceded by a 15 ms pause and followed by the same fixed three-byte
			// command. If a chunk fails with a non-printer exception, changeException only logs it
			// and the loop goes on to the next chunk.
			Thread.sleep(15);
			byte[] printerBmps = printList.get(i);
			// Logs the third byte of each chunk, then its index and length, so a chunk shorter
			// than three bytes makes this line throw.
			Log.d("PrinterDevSocketImp", (printerBmps[2] & 0xff) + "");
			Log.d("PrinterDevSocketImp", i + "张分割图长度：" + printerBmps.length);
			try {
				printerManager.printSync(printerBmps);
				printerManager.printSync(new byte[] {0x1d, 0x2F, 0x00});
			} catch (Exception e) {
				changeException(e);
			}

		}
	}

	@Override
	public void printBarCode(int widthX, int height, int leftSpan, int codeType, String barcodeData) throws Exception {

		// codeType -1 selects the default type byte 0x48; any other value must lie in 0x41 to 0x49
		// inclusive.
		if (codeType != -1 && (codeType > 0x49 || codeType < 0x41)) {
			throw new IllegalArgumentException("codetype not invalid...");
		}
		// getBytes encodes with the platform default charset.
		byte[] patternDat = barcodeData.getBytes();
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		// Each optional setting can be skipped by passing -1; otherwise it is sent as its own
		// command ahead of the barcode frame, with widthX and height cut to one byte.
		if (widthX != -1) {
			byteStream.write(new byte[] { 0x1d, 0x77, (byte) widthX });
		}
		if (height != -1) {
			byteStream.write(new byte[] { 0x1d, 0x68, (byte) height });
		}
		if (leftSpan != -1) {
			byteStream.write(new byte[] { 0x1d, 0x4c });
			byteStream.write(leftSpan);
			// leftSpan is written low byte first, e.g. 300 is written as 0x2C then 0x01.
			byteStream.write(leftSpan >> 8);
		}
		byteStream.write(0x1d);
		byteStream.write(0x6b);
		byteStream.write(codeType == -1 ? 0x48 : codeType);
		byteStream.write(patternDat.length);
		byteStream.write(patternDat);

		try {
			printerManager.printSync(byteStream.toByteArray());
		} catch (Exception e) {
			changeException(e);
		}

		byteStream.close();
	}

	@Override
	public void printLargeBMP(Bitmap bmp, boolean biiled) throws Exception {
		// Always throws, whatever the arguments.
		throw new Exception("The interface is useless");
	}

	@Override
	public void printBMPFast(Bitmap bmp, int mode) throws Exception {
		PrinterDataParams.Align align = PrinterDataParams.Align.left;
		// mode 0, 1 and 2 choose left, centre and right alignment; any other value keeps the left
		// default.
		switch (mode) {
		case 0:
			align = PrinterDataParams.Align.left;
			break;
		case 1:
			align = PrinterDataParams.Align.center;
			break;
		case 2:
			align = PrinterDataParams.Align.right;
			break;
		default:
			break;
		}
		try {
			printerManager.printBMPFastSync(bmp, align);
		} catch (Exception e) {
			changeException(e);
		}

	}

	// Printer errors are rethrown as indication errors; other exceptions are only logged
	private void changeException(Exception printerException) throws DraleroApiException.IndicationException {

		printerException.printStackTrace();
		if (printerException instanceof PrinterException) {
			int errorId = ((PrinterException) printerException).getErrorId();
			// The printer's own error id travels as the second argument, under the same category 7
			// as getPrintState.
			throw new DraleroApiException.IndicationException(7, errorId);
		}
	}

}
