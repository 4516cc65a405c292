/*
 * Declares a USB serial contract with only open, send and close, so incoming data can reach
 * callers only through the SerialPortManager.SerialReceiver handed to open. open takes three
 * forms: the receiver alone, a port number, or index, baud, data bits, stop bit and event bytes.
 */
package com.dralero.mid.inf;

import com.lorrivia.dev.serial.SerialPortManager;

/**
 * 串口信息接口
 */
public interface UsbSerialPortInf {
    String jarVersion = "1.3.5";
    /**
     * 打开USB串口 波特率默认9600
     * 需要自己调用closeUsbDevicesById 关闭USB
     *
     * @param serialReceiver :串口接收类
     * @param num            ：串口编号
     * @throws Exception
     */
    public void open(int num,SerialPortManager.SerialReceiver serialReceiver) throws Exception;

    public void open( SerialPortManager.SerialReceiver serialReceiver) throws Exception;

    public void open(int index, byte baudrate, byte databits, byte stopbit, byte event, SerialPortManager.SerialReceiver serialReceiver) throws Exception;

    /**
     * 发送给串口数据
     *
     * @param data APDU数据
     * @throws Exception
     */
    public void send(byte[] data) throws Exception;


    /**
     * 关闭打开的串口
     *
     * @throws Exception
     */
    public void close() throws Exception;

}
