/*
 * Drives a smart card through ICCard2Native. open and close require an int result of 0, while
 * reset and APDU exchange return a reply whose first byte is a status. A 0x00 status is stripped
 * and the rest returned; a non-zero status that passes checkResponse yields null rather than an
 * exception. senAsync instead goes through the icCard instance's operateCardExtend, reads its
 * status from byte 1 and returns data from byte 2.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.ICCard2Native;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.ICCard2DevInf;

/**
 * 名称：ICCard2DevSocketImp
 * 描述：智能卡底层操作实现类
 */
class ICCard2DevSocketImp extends AbstractDev implements ICCard2DevInf {

    /**
     * This is the only instance member. senAsync alone uses it, while every other method calls
     * static ICCard2Native methods.
     */
    private ICCard2Native icCard = new ICCard2Native();

    public ICCard2DevSocketImp() throws Exception {

    }

    /**
     * 打开智能卡设备
     *
     * @throws Exception
     */
    @Override
    public void open() throws Exception {
        int result = ICCard2Native.devOpen();
        // Any non-zero result, negative or positive, raises the same argument-less exception.
        if (result != 0) {
            throw new DraleroApiException.IndicationException();
        }
    }


    /**
     * IC卡复位
     *
     * @return 返回码值
     * @throws Exception
     */
    @Override
    public byte[] cardReset() throws Exception {
        byte[] indication = ICCard2Native.resetCard();
        checkResponse(indication);
        // A 5-byte reply led by 0x00 returns the 4 bytes after it. A null reply or any other
        // leading byte returns null.
        if (indication != null && indication[0] == 0x00) {
            byte[] data = new byte[indication.length - 1];
            System.arraycopy(indication, 1, data, 0, data.length);
            return data;
        }
        return null;
    }

    /**
     * 智能卡 APDU透传
     *
     * @param send_apud 需要发送的APDU指令
     * @return 返回码值
     * @throws Exception
     */
    @Override
    public byte[] send(byte[] send_apud) throws Exception {
        byte[] indication = ICCard2Native.operateCard(send_apud);
        checkResponse(indication);
        // The reply handling is the same as cardReset: a leading 0x00 is dropped and the rest
        // returned.
        if (indication != null && indication[0] == 0x00) {
            //状态码为0x00
            byte[] data = new byte[indication.length - 1];
            System.arraycopy(indication, 1, data, 0, data.length);
            return data;
        }
        return null;
    }

    /**
     * 关闭设备
     *
     * @throws Exception
     */
    @Override
    public void close() throws Exception {
        int result = ICCard2Native.devClose();
        if (result != 0) {
            throw new DraleroApiException.IndicationException();
        }
    }

    /**
     * 卡状态
     *
     * @return 返回码值
     * @throws Exception
     */
    @Override
    public byte status() throws Exception {
        // The int from checkCard is narrowed to its low 8 bits.
        return (byte) ICCard2Native.checkCard();
    }

    /**
     * 智能卡下电
     *
     * @throws Exception
     */
    @Override
    public void halt() throws Exception {
        // Command 9 is sent with no data. Success is a null reply; any non-null reply throws, with
        // its first byte as the exception's second argument.
        byte[] indication = ICCard2Native.doCmdSync(9, null);
        if (indication != null) {
            throw new DraleroApiException.IndicationException(3, indication[0]);
        }
    }

    /**
     * 智能卡 APDU透传
     *
     * @param reqPkt 需要发送的APDU指令
     * @return 返回码值
     * @throws Exception
     */
    @Override
    public byte[] senAsync(byte[] reqPkt) throws Exception {
        byte[] indication = icCard.operateCardExtend(reqPkt);
        //判断底层发回的指示包是否满足要求
        checkResponse(indication);
        /** 返回的协议为一应一答，直接返回UartIndication里面包含的数据段即可 */
        if (indication[1] != 0x00) {
            throw new DraleroApiException.IndicationException();
        }
        if (indication != null && indication[1] == 0x00) {
            //状态码为0x00
            byte[] data = new byte[indication.length - 2];
            // Two leading bytes are dropped, so a 6-byte reply returns 4 bytes.
            System.arraycopy(indication, 2, data, 0, data.length);
            return data;
        }
        return null;
    }


}
