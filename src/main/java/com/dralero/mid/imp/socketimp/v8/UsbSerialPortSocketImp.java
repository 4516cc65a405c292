/*
 * Forwards every call to a SerialPortManager chosen by serialType at construction, which is the
 * only state kept. The three open overloads differ only in how much line configuration they pass
 * along: nothing, the baud rate, or baud rate with data bits, stop bits, parity and flow control.
 * Each overload also passes on the SerialReceiver.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.serial.SerialPortManager;
import com.dralero.mid.inf.UsbSerialPortInf;

class UsbSerialPortSocketImp implements UsbSerialPortInf {

    private SerialPortManager serialPortManager;

    public UsbSerialPortSocketImp(Context context, int serialType) {
        serialPortManager = SerialPortManager.getManager(context, serialType);
    }

    @Override
    public void open(SerialPortManager.SerialReceiver receiver) throws Exception {
        serialPortManager.open(receiver);
    }

    @Override
    public void open(int baudRate, SerialPortManager.SerialReceiver receiver) throws Exception {
        serialPortManager.open(baudRate, receiver);
    }

    @Override
    public void open(int baudRate, byte dataBits, byte stopBits, byte parity, byte flowControl, SerialPortManager.SerialReceiver receiver) throws Exception {
        serialPortManager.open(baudRate, dataBits, stopBits, parity, flowControl, receiver);
    }

    @Override
    public void close() throws Exception {
        serialPortManager.close();
    }

    @Override
    public void send(byte[] data) throws Exception {
        serialPortManager.send(data);
    }

}
