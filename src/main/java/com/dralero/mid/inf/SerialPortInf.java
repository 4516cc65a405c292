/*
 * Declares a serial port contract like SerialPort7Inf, but with a no-argument open and a separate
 * int setBaudrate. Data moves as byte arrays through send and receive until close.
 */
package com.dralero.mid.inf;

/**
 * 串口信息接口
 */
public interface SerialPortInf {
    String jarVersion = "1.3.5";
    /**
     * 打开串口
     * @throws Exception
     */
    public void open() throws Exception;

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
     * setBaudrate and setTimeout declare no exception, so failures cannot surface from them as
     * checked exceptions, unlike open, send, receive and close.
     */
    void setBaudrate(int baudrate);

    /**
     * 关闭打开的串口
     * @throws Exception
     */
    public void close() throws Exception;

    /**
     *
     * @param baudrate 波特率选择
     * @param Parityb check起校验作用，default:0
     * @param dataBits 选择8
     * @param stopBits
     * @param portNum 默认值0
     * @throws Exception
     */
    public void open(byte baudrate, int  Parityb ,byte dataBits, byte stopBits,byte portNum) throws Exception;

    void setTimeout(int TimeOut);
}
