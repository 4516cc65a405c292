/*
 * Declares a numbered serial port contract. A port is opened either by number or by a full line
 * setup of baud code, parity, data bits, stop bits and port. Data then moves as byte arrays
 * through send and receive until close. Only setTimeout declares no exception.
 */
package com.dralero.mid.inf;

/**
 * 串口信息接口
 */
public interface SerialPort7Inf {
    String jarVersion = "1.3.5";

    /**
     * 打开串口
     * @param num 0~5 串口号   3 保留用于调试
     * @throws Exception
     */
    public void open(int num) throws Exception;

    /**
     * 发送给串口数据
     * @param data APDU数据
     * @throws Exception
     */
    public void send(byte[] data) throws Exception;

    /**
     * 接收串口数据
     * @return APDU数据
     * @throws Exception
     */
    public byte[] receive() throws Exception;

    /**
     * 关闭打开的串口
     * @throws Exception
     */
    public void close() throws Exception;

    /**
     * 设置连接的波特率
     * 选择范围 0~8
     * 0:110   1:300   2:600   3:1200    4:2400    5:4800  6:9600   7:13400   8:115200
     * @param baudrate
     * @throws Exception
     */
    public void open(byte baudrate, int  Parityb ,byte dataBits, byte stopBits,byte portNum) throws Exception;

    void setTimeout(int TimeOut);
}
