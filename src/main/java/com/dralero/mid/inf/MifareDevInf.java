/*
 * Declares Mifare card operations on top of the RFID reader contract it extends: key
 * authentication, block read and write, and value-block creation, increase and decrease. Each
 * returns raw response bytes or throws Exception.
 */
package com.dralero.mid.inf;

/**
 * Mifare卡操作接口
 */
public interface MifareDevInf extends RFIDDevInf{
    int TYPE_KEYA = 0;
    int TYPE_KEYB = 1;
    String jarVersion = "1.3.5";

    int MODIFY_TYPE_WRITE = 0;  //写入
    int MODIFY_TYPE_MAKEVALUE = 1;  //转值块
    int MODIFY_TYPE_ADDVALUE = 2;   //增加值块
    int MODIFY_TYPE_REDUCEVALUE = 3;    //减小值块

    byte[] auth(int mode,byte block,byte[] key,byte[] id) throws Exception;
    byte[] readBlock(byte blockNo) throws Exception;
    byte[] writeBlock(byte blockNo,byte[] buf) throws Exception;
    byte[] makeValueBlock(byte blockNo,byte[] value) throws Exception;
    byte[] addValue(byte blockNo,byte[] buf) throws Exception;
    byte[] reduceValue(byte blockNo,byte[] buf) throws Exception;
    byte[] delivery(byte oprType) throws Exception;
    byte[] recovery(byte oprType) throws Exception;
    byte[] readM1Storage(byte index) throws Exception;
    /**
     * Unlike the other members, it takes a single byte of data and returns nothing.
     */
    void writeM1Storage(byte index,byte buf) throws Exception;
}
