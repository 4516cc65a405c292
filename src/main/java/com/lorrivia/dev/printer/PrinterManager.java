package com.lorrivia.dev.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.base.Permission;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;
import com.lorrivia.dev.error.PrinterException;
import com.lorrivia.dev.util.ByteArrayUtil;

import java.util.List;

/**
 * This class is used to control the printer device.<br/><br/>
 *
 * Use {@link #getManager(Context)} to get the instance.
 */

@DeviceName(bName = "xzf_device_printer", sName = "DevicePrinterService")
@Permission("android.permission.CLOUDPOS_PRINTER")
public class PrinterManager extends AbstractDeviceManager {

	public interface OnPrinterStateChangedListener {

		void onPrintFinished();

		void onPrintFailed(int reason, String message);
	}
	
	public static final int PRINT_BMP_MODE_DEFAULT = 0;

	public static final int PRINT_BMP_MODE_AUTO = 1;

	public static final int PRINT_BMP_MODE_DEFAULT_CENTER = 2;

	public static final int PRINT_BMP_MODE_AUTO_CENTER = 3;

	private static PrinterManager instance;

	private IPrinter printer;
	
	public static final int MAX_PRINT_PACK = 1800;
	
	/**
	 * Use {@link #getManager(Context)} to obtain the printer manager.<br/><br/>
	 *
	 * @throws DeviceBaseException Throws service exception if construct failed.
	 */
	private PrinterManager(Context context) throws DeviceBaseException {
		super(context);
	}


	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
	private short errorCode = 0;

	private static final Object lock = new Object();

	public static PrinterManager getManager(Context context) throws DeviceBaseException {

		if(instance == null) {
			instance = new PrinterManager(context);
		}

		return instance;

	}

	@Override
	protected void onServiceStart(IBinder binder) {
		printer = IPrinter.Stub.asInterface(binder);
	}


	/**
	 * Sets the waiting timeout of the printer device.
	 *
	 * @param timeoutMs timeout
	 */
	public void setWaitingTimeout(int timeoutMs) {
		try {
			printer.setWaitingTimeout(timeoutMs);
		}catch (RemoteException e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Print synchronized
	 * 按包长累加，每批不超过{@link #MAX_PRINT_PACK}个字节分批打印
	 * @param builder data to print
	 */
	public void printSync(PrinterDataBuilder builder) throws DeviceBaseException {
		List<Integer> packLens = builder.getPackLens();
		byte[] totalData = builder.build();
		int start = 0, currentLength = 0;
		for (int i = 0; i < packLens.size(); i++) {
			if (currentLength + packLens.get(i) > MAX_PRINT_PACK) {
				byte[] pack = ByteArrayUtil.subArray(totalData, start, currentLength);
				printSync(pack);
				start += currentLength;
				currentLength = packLens.get(i);
			} else {
				currentLength += packLens.get(i);
			}
		}
		if (currentLength > 0) {
			byte[] pack = ByteArrayUtil.subArray(totalData, start, currentLength);
			printSync(pack);
		}
	}
	
	public void print(final PrinterDataBuilder builder, final OnPrinterStateChangedListener listener) {
		final MainThreadStateListener mainListener = new MainThreadStateListener(listener);
		new Thread() {
			@Override
			public void run() {
				try {
					printSync(builder);
					mainListener.onPrintFinished();
				} catch (DeviceBaseException e) {
					mainListener.onPrintError(e.getErrorId(), e.getErrorReason());
				}
			}
		}.start();
	}
	
	/**
	 * Print synchronized
	 * @param data data to print
	 */
	@Deprecated
	public void printSync(byte[] data) throws DeviceBaseException{
		try {
			synchronized (lock) {
				errorCode = 0;
				printer.print(data, stateListener);
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				DeviceErrorHandler.throwException(errorCode);
				if(errorCode != 0)
					throw new PrinterException(errorCode);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new DeviceUnkownException();
		}

	}

	/**
	 * Print data asynchronously.
	 *
	 * @param data Data to print
	 * @param listener State listener callback
	 */
	@Deprecated
	public void print(byte[] data, OnPrinterStateChangedListener listener) {
		MainThreadStateListener mainListener = new MainThreadStateListener(listener);
		try {
			printer.print(data, mainListener);
		} catch (RemoteException e) {
			e.printStackTrace();
			DeviceUnkownException error = new DeviceUnkownException();
			mainListener.onPrintError(error.getErrorId(), error.getErrorReason());
		}

	}

	/**
	 * 打印图片
	 *
	 * @param bitmap source
	 */

	public void printBMPSync(Bitmap bitmap) throws DeviceBaseException {
		printBMPFastSync(bitmap);
	}

	/**
	 * 打印图片，mode参数不起作用，打印效果和{@link #printBMPSync(Bitmap)}一致
	 *
	 * @param bitmap
	 *            bitmap source
	 * @param mode
	 * <br>
	 *            {@link #PRINT_BMP_MODE_DEFAULT} <br>
	 *            {@link #PRINT_BMP_MODE_AUTO}<br>
	 */
	public void printBMPSync(Bitmap bitmap, int mode) throws DeviceBaseException {
		printBMPFastSync(bitmap);
	}

	/**
	 * Print image asynchronously.
	 *
	 * @param bitmap Bitmap source
	 * @param listener State listener callback
	 */

	public void printBMP(Bitmap bitmap, OnPrinterStateChangedListener listener) {
		printBMPFast(bitmap,listener);
	}

	/**
	 * Print image asynchronously. mode参数不起作用，打印效果和
	 * {@link #printBMP(Bitmap, OnPrinterStateChangedListener)}一致
	 *
	 * @param bitmap
	 *            Bitmap source
	 * @param mode
	 * <br>
	 *            {@link #PRINT_BMP_MODE_DEFAULT}<br>
	 *            {@link #PRINT_BMP_MODE_AUTO}<br>
	 * @param listener
	 *            State listener callback
	 */

	public void printBMP(Bitmap bitmap, int mode, OnPrinterStateChangedListener listener) {
		printBMPFast(bitmap,listener);
	}


	/**
	 * fast Prints an image.
	 *
	 * @param bitmapSource Bitmap
	 *
	 */
	public void printBMPFastSync(Bitmap bitmapSource) throws DeviceBaseException{
		printBMPFastSync(bitmapSource, PrinterDataParams.Align.left);
	}

	/**
	 * fast Prints an image.
	 * @param bitmapSource Bitmap
	 * @param align Allignment
	 * the specified position in the printer
	 */
	public void printBMPFastSync(Bitmap bitmapSource,PrinterDataParams.Align align) throws DeviceBaseException{
		int mode = 0;
		switch (align) {
			case center:
				mode = 1;
				break;
			case right:
				mode = 2;
				break;
			default:
				mode = 0;
				break;
		}

		try {
			synchronized (lock) {
				errorCode = 0;
				printer.printBMPFast(bitmapSource,mode,stateListener);
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				DeviceErrorHandler.throwException(errorCode);
				if(errorCode != 0)
					throw new PrinterException(errorCode);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new DeviceUnkownException();
		}

	}




	/**
	 * fast  Print an image.
	 * @param bitmap Bitmap source
	 * @param listener State listener callback
	 */

	public void printBMPFast(Bitmap bitmap, OnPrinterStateChangedListener listener){
		printBMPFast(bitmap,PrinterDataParams.Align.left,listener);
	}

	/**
	 * fast Print an image.
	 *
	 * @param bitmap source
	 * @param align Allignment
	 * the specified position in the printer
	 */
	public void printBMPFast(Bitmap bitmap , PrinterDataParams.Align align, OnPrinterStateChangedListener listener){
		int mode = 0;
		switch (align) {
			case center:
				mode = 1;
				break;
			case right:
				mode = 2;
				break;
			default:
				mode = 0;
				break;
		}

		MainThreadStateListener mainListener = new MainThreadStateListener(listener);
		try {
			printer.printBMPFast(bitmap,mode, mainListener);
		} catch (RemoteException e) {
			e.printStackTrace();
			DeviceUnkownException error = new DeviceUnkownException();
			mainListener.onPrintError(error.getErrorId(), error.getErrorReason());
		}

	}

	/**
	 * Get printer state
	 *@return Printer state, or -1 if can't get state
	 */
	public int getState() {
		try {
		return printer.getPrintState();
		} catch (RemoteException e) {
			e.printStackTrace();
			return -1;
		}
		
	}
	


	
	/**
	 * Get black mark state, return the state of the black mark sensor,
	 * or -1 if can't get state
	 */
	public int getBlackMarkState() {
		try {
			return printer.getBlackMarkState();
		} catch (RemoteException e) {
			e.printStackTrace();
			return -1;

		}
	}

	
	private class MainThreadStateListener extends IPrinterStateChangedListener.Stub{
		
		private OnPrinterStateChangedListener listener;
		
		public MainThreadStateListener(OnPrinterStateChangedListener listener){
			this.listener = listener;
		}

		@Override
		public void onPrintFinished() {
			mainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					if(listener != null)
						listener.onPrintFinished();
				}
			});
		}

		@Override
		public void onPrintError(final int errorCode, final String message) {
			mainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					if(listener != null)
						listener.onPrintFailed(errorCode, message);
				}
			});
		}
		
	}
	
	private IPrinterStateChangedListener stateListener = new IPrinterStateChangedListener.Stub() {

		@Override
		public void onPrintFinished() {
			synchronized (lock) {
				errorCode = 0;
				lock.notify();
			}
		}

		@Override
		public void onPrintError(int errorCode, String message) {
			synchronized (lock) {
				PrinterManager.this.errorCode = (short) errorCode;
				lock.notify();
			}
		}

	};
}
