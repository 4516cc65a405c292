/*
 * Switches a HID feature by writing "1" or "0" to a fixed proc file, and opens the cash box
 * through a native call; release does nothing.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.SystemDevNative;
import com.dralero.mid.inf.CashierSysInf;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

class CashierSysImp extends AbstractDev implements  CashierSysInf {

	private static File hidFile=new File("/proc/sys/hid/enable");
	private static FileWriter fwriter;
	private static BufferedWriter bwriter;
	
	public CashierSysImp() throws Exception {
	}

	@Override
	public void openHID() throws Exception {
		// Both toggles do nothing when the proc file is absent, and each one closes its writer
		// after the single-character write.
		if(hidFile.exists()){
			FileWriter fwriter=new FileWriter(hidFile);
			BufferedWriter bwriter=new BufferedWriter(fwriter);
			bwriter.write("1");
			bwriter.flush();
			bwriter.close();
		}
	}

	@Override
	public void closeHID() throws Exception {
		if(hidFile.exists()){
			FileWriter fwriter=new FileWriter(hidFile);
			BufferedWriter bwriter=new BufferedWriter(fwriter);
			bwriter.write("0");
			bwriter.flush();
			bwriter.close();
		}
	}

	@Override
	public void popCashBox() throws Exception {
		SystemDevNative.popCashBox();
	}

	@Override
	public void release() throws Exception {
	}

}
