/*
 * Declares the contactless reader contract that MifareDevInf builds on. It covers powering the
 * reader on, detecting card type and presence, resetting to get ATR bytes, reading status and
 * ATQA, exchanging APDUs, driving LEDs and a beeper, halting the field and powering off. Results
 * come back as raw bytes or small integers, and every call declares Exception.
 */
package com.dralero.mid.inf;

/**
 * RFID操作接口
 */
public interface RFIDDevInf {
    /**
     * Interface fields are implicitly static final, so MifareDevInf inherits this constant and its
     * own jarVersion hides it when read through that type.
     */
    String jarVersion = "1.3.5";

    /**
     * 打开RFID读卡芯片电源
     * 如果不需要使用RFID Reader时需要先关闭
     * @throws Exception
     */
    void open() throws Exception;

    /**
     * 检测感应到的卡的类型
     * @return 0~32767 卡类型
     * @throws Exception
     */
    int readCardType() throws Exception;

    /**
     * 检查卡的类型，不一定是所有卡
     * @return 0 返回卡   6~255 没有卡
     * @throws Exception
     */
    int presentCheck() throws Exception;

    /**
     * 设置卡的led灯
     * @param status 0~255 led灯设置
     * @param onTime 0~32767 灯常亮时间
     * @param offTime 0~32767 灯关闭时间
     * @throws Exception
     */
    void setLed(byte status, short onTime, short offTime) throws Exception;

    /**
     * 面向对象形式操作卡片,不建议使用
     * @param requestAttr 请求参数
     * @return 返回成功数据
     * @throws Exception
     */
    byte[] operaIDCard(byte[] requestAttr) throws Exception;

    /**
     * 复位
     * @return ATR数据
     * @throws Exception
     */
    byte[] reset() throws Exception;

    /**
     * Returns one status byte, whereas presentCheck and readCardType report through an int.
     */
    byte status() throws Exception;

    /**
     * The ATQA comes back as a raw byte array whose length the signature does not fix.
     */
    byte[] getATQA() throws Exception;

    /**
     * 底层封装了 三个需要配合使用的命令 0x20,0x93,0x70
     * @throws Exception
     */
    void forceM1Style() throws Exception;


    /**
     * 同步发送apdu
     * @param command  芯片apdu指令
     * @return 返回指令
     * @throws Exception
     */
    byte[] sendAsync(byte[] command) throws Exception;

    /**
     * Takes a byte array and returns nothing; any failure can only surface as the declared
     * Exception.
     */
    void pwmbeep(byte[] data) throws Exception;


    /**
     * 同sendAsync
     * @param data
     * @return
     * @throws Exception
     */
    byte[] send(byte[] data) throws Exception;

    /**
     * 关闭RFID Reader
     * @throws Exception
     */
    void close() throws Exception;

    /**
     * 停止射频场传输
     * @throws Exception
     */
    byte[] halt() throws Exception;

    /**
     * 设置led灯
     * @param xc 支持a,b,e,f多种模式
     * @param openTime 亮时间
     * @param closeTime 关闭时间
     * @param blinkMode 灯闪烁模式
     */
    void setLedNew(int xc ,int openTime,int closeTime,int blinkMode) throws Exception;

}
