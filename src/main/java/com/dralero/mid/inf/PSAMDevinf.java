/*
 * Declares the PSAM slot contract. The caller opens the slot, resets the card to get its ATR
 * bytes, exchanges raw APDU byte arrays through send, picks a transfer rate with setETU, and
 * powers down through close.
 */
package com.dralero.mid.inf;

/**
 * PSAM卡支持接触式和非接触操作
 * PSAM卡的操作接口
 */
public interface PSAMDevinf {
    String jarVersion = "1.3.5";

    /**
     * 打开Slot卡
     * 如果不需要使用SLOT卡时需要先关闭SLOT卡
     * @throws Exception
     */
    void open() throws Exception;

    /**
     * 卡片复位
     * @return 卡片复位数据 ATR
     * @throws Exception
     */
    byte[] cardReset() throws Exception;

    /**
     * 卡片下电
     * @throws Exception
     */
    void close() throws Exception;

    /**
     * 发送APDU指令
     * @param data 发送数据 遵循ISO7816
     * @return 返回的指令
     * @throws Exception
     */
    byte[] send(byte[] data) throws Exception;

    /**
     * 设置传输速率
     * 默认0:9600   1:19200   2:38400   3:57600
     * @param baudRate
     * @throws Exception
     */
    void setETU(byte baudRate) throws Exception;
}
