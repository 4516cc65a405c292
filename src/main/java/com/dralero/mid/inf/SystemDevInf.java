/*
 * Declares terminal-wide queries and controls. These cover the PSAM number, system and firmware
 * versions, serial numbers, special serial data, a storage log, the beeper, the LED, polling on
 * and off, and a link test between chips. Most calls return raw byte arrays or Strings and declare
 * Exception; getFwVer, getHwVer and getHardWareSN declare none.
 */
package com.dralero.mid.inf;

/**
 * 系统信息接口
 *
 * 终端系统和模块的设备信息获取或配置。包括系统版本信息、蜂鸣器等
 *
 */
public interface SystemDevInf {
    String jarVersion = "1.3.5";

    /**
     * 读取PSAM卡号
     * @return
     */
    byte[] getPsamNo() throws Exception;

    /**
     * 获取系统psam、security、lcd 版本号
     * @return
     * @throws Exception
     */
    byte[] getSystemVersion() throws Exception;

    /**
     *
     * @return 序列号
     * @throws Exception
     */
    String readSerialNum() throws Exception;

    /**
     * Both serial numbers have an overload that takes a byte length beside the no-argument form.
     */
    String readSerialNum(byte length) throws Exception;

    String readManuSerialNum() throws Exception;

    public String readManuSerialNum(byte length)throws Exception ;

    public byte[] readVersion()throws Exception;

    /**
     * writeStorageLog takes a boxed Short index while readStorageLog takes a primitive short, so
     * the writer's index can be null at the call site and the reader's cannot.
     */
    public void writeStorageLog( Short index,  byte[] data)throws Exception;
    public byte[] readStorageLog( short index,  short len)throws Exception;

    /**
     * Special serial data is requested either by a short index and length or by raw request bytes.
     */
    public byte[]  readSpecialSn(short index,short length) throws Exception;
    public byte[]  readSpecialSn(byte[]data) throws Exception;
    public String  getFwVer();
    public String  getHwVer();
    public byte[]  getHardWareSN();

    /**
     * 蜂鸣器
     * @param times
     * @throws Exception
     */
    public void beeper(byte times) throws Exception;

    /**
     * led灯控制功能
     * @param which   0为所有灯    1为LED灯1,2为LED灯2,3为LED灯3
     * @param onTime  亮灯时间  单位(ms)
     * @param offTime  暗灯时间 单位(ms)
     * @throws Exception
     */
    public void setLed(byte which, short onTime,short offTime)throws Exception;

    /**
     * 关闭轮询
     * @throws Exception
     */
    public void closePolling()throws Exception;

    /**
     * 打开轮询
     * @throws Exception
     */
    public void openPolling()throws Exception;

    /**
     * 调试安全芯片和控制芯片的通信
     * 调试
     * @throws Exception
     */
    public void comTest()throws Exception;
}
