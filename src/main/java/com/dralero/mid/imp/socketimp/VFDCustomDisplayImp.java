/*
 * Drives a display and its indicator lights over a serial port through static SerialPort2Native
 * calls. open must come before the other calls and close after them.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.SerialPort2Native;
import com.dralero.mid.inf.VFDCustomDisplayDevInf;

import java.io.ByteArrayOutputStream;

class VFDCustomDisplayImp extends AbstractDev implements VFDCustomDisplayDevInf {

	SerialPort2Native sp2native = new SerialPort2Native();
	
	public VFDCustomDisplayImp() throws Exception {
		
	}

	@Override
	public void open() throws Exception {
		SerialPort2Native.open((byte)1, 2400, (byte)0, (byte)0, (byte)0);
	}

	@Override
	public void close() throws Exception {
		SerialPort2Native.close();
	}

	@Override
	public void initial() throws Exception {
		SerialPort2Native.displayInit();
	}

	@Override
	public void display(byte[] content) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Every content write is preceded by the byte 0x01, so the native call receives
		// content.length + 1 bytes.
		out.write(0x01);
		
		out.write(content);
		SerialPort2Native.displaySetData(out.toByteArray());
	}

	@Override
	public void clear() throws Exception {
		SerialPort2Native.displayClear();
	}

	@Override
	public void ledctrl(byte[] state) throws Exception {
		SerialPort2Native.displaySetLight(state);
	}
}
