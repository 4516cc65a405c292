/*
 * Serial port over SerialPort2Native whose no-argument open uses the stored baud rate on port 99,
 * with 8 data bits, parity 0 and one stop bit. setBaudrate affects only a later open(), and
 * setTimeout sets how long receive waits.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.SerialPort2Native;
import com.dralero.mid.inf.SerialPortInf;

import java.io.ByteArrayOutputStream;

/**
 * 
 * 串口操作
 * 
 */
class SerialPortSocketImp extends AbstractDev implements SerialPortInf {

	private SerialPort2Native sp2native ;
	/**
	 * Receive wait in milliseconds, 60000 by default; setTimeout stores any value without checking
	 * it.
	 */
	private int TIME_OUT=1*60*1000;
	/**
	 * Read only by open(), so a new value from setBaudrate takes effect only if it is set before
	 * open().
	 */
	private int baudrate = 115200;
	public SerialPortSocketImp() throws Exception {
		super();
		sp2native = new SerialPort2Native() ;
	}

	/**
	 * 打开硬件串口设备
	 */

	@Override
	public void open() throws Exception {
		SerialPort2Native.open((byte)99,baudrate,(byte)8,(byte)0,(byte)1);
	}
	
	@Override
	public void open(byte port, int speed, byte dataBit,byte parity,byte stopBit) throws Exception {
		SerialPort2Native.open(port,speed,dataBit,parity,stopBit);
	}
	
	/**
	 * 关闭硬件串口设备
	 */
	@Override
	public void close() throws Exception {
		SerialPort2Native.close() ;
	}
	
	/**
	 * 发送指令
	 * 
	 * @param buf
	 *            待发送的数据
	 */
	@Override
	public void send(byte[] buf) throws Exception {
		ByteArrayOutputStream bao = new ByteArrayOutputStream() ;
		
		bao.write(buf);
		
		// The native send result is discarded.
		SerialPort2Native.sendData(bao.toByteArray());
	}

	/**
	 * 接收数据，等待时间为TIME_OUT
	 */
	@Override
	public byte[] receive() throws Exception { 
		// Returns the native read result unchanged; unlike the other serial port, no timeout
		// exception is raised here.
		return sp2native.receiveData(TIME_OUT);
	}
	@Override
	public void setTimeout(int time){
		TIME_OUT = time;
	}

	@Override
	public void setBaudrate(int baudrate) {
		this.baudrate = baudrate;
	}
}
