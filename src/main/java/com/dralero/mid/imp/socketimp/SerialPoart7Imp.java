/*
 * Serial port over SerialPort7Native. One open takes only a baud rate and uses port 99, 8 data
 * bits, parity 0 and one stop bit; the other open takes every setting. Baud rates and timeouts of
 * zero or below fall back to 115200 and one minute. receive waits up to the current timeout and
 * turns a null read into SocketReadTimeoutException.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.SerialPort7Native;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.SerialPort7Inf;

/**
 * 串口操作
 */
class SerialPoart7Imp extends AbstractDev implements SerialPort7Inf {

    private final int BAUD_RATE = 115200;
    private final int TIMEOUT = 1 * 60 * 1000;
    /**
     * Read timeout in milliseconds, 60000 unless setTimeout changes it.
     */
    private int timeout = TIMEOUT;
    private int baudrate = BAUD_RATE;
    private SerialPort7Native serialPort7Native;

    public SerialPoart7Imp() throws Exception {
        super();
        serialPort7Native = new SerialPort7Native();
    }

    @Override
    public void open(int baudrate) throws Exception {
        if(baudrate <= 0){
            baudrate = BAUD_RATE;
        }
        this.baudrate = baudrate;
        SerialPort7Native.open((byte)99, this.baudrate, (byte)8, (byte)0, (byte)1);
    }

    @Override
    public void open(byte port, int baudrid,  byte dataBit, byte parity, byte stopBit) throws Exception {
        // Settings are passed straight through, and the stored baudrate is not updated.
        SerialPort7Native.open(port, baudrid, dataBit, parity, stopBit);
    }

    @Override
    public void close() throws Exception {
        SerialPort7Native.close();
    }

    @Override
    public void send(byte[] data) throws Exception {
        // Any nonzero native result throws an IndicationException without a code.
        if (SerialPort7Native.sendData(data) != 0){
            throw new DraleroApiException.IndicationException();
        }
    }

    @Override
    public byte[] receive() throws Exception {
        byte[] result = serialPort7Native.receiveData(timeout);
        if (result == null){
            throw new DraleroApiException.SocketReadTimeoutException();
        }
        return result;
    }

    @Override
    public void setTimeout(int time) {
        if(time <= 0){
            time = TIMEOUT;
        }
        this.timeout = time;
    }
}
