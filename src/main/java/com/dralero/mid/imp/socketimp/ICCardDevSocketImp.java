/*
 * Drives a smart card through ICCardNative, mirroring the ICCard2 implementation. open and close
 * must return 0, while reset and APDU exchange strip a leading 0x00 status and otherwise return
 * null once checkResponse has passed the reply. senAsync uses the instance's operateCardExtend
 * with the status in byte 1. sendApduDirectly is declared by the interface but always throws.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.ICCardNative;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.ICCardDevInf;

/**
 * 名称：ICCardDevSocketImp
 * 描述：智能卡底层操作实现类
 */
class ICCardDevSocketImp extends AbstractDev implements ICCardDevInf {

    /**
     * Only senAsync uses this instance; the other methods call static ICCardNative methods.
     */
    private ICCardNative icCard = new ICCardNative();

    public ICCardDevSocketImp() throws Exception {

    }

    /**
     * 打开智能卡设备
     *
     * @throws Exception
     */
    @Override
    public void open() throws Exception {
        int result = ICCardNative.devOpen();
        // Any non-zero result raises an IndicationException with no arguments.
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
        byte[] indication = ICCardNative.resetCard();
        checkResponse(indication);
        // A leading 0x00 marks success: a 5-byte reply returns the 4 bytes after it. Otherwise the
        // method returns null.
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
        byte[] indication = ICCardNative.operateCard(send_apud);
        checkResponse(indication);
        // This uses the same status handling as cardReset, so only a 0x00 first byte yields data.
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
        int result = ICCardNative.devClose();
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
        // checkCard's int is narrowed to its low 8 bits.
        return (byte) ICCardNative.checkCard();
    }

    /**
     * 智能卡下电
     *
     * @throws Exception
     */
    @Override
    public void halt() throws Exception {
        // Command 9 is sent with no data. A null reply means success; otherwise the first reply
        // byte becomes the exception's second argument.
        byte[] indication = ICCardNative.doCmdSync(9, null);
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
            // The first two reply bytes are dropped, so an 8-byte reply returns 6 bytes.
            System.arraycopy(indication, 2, data, 0, data.length);
            return data;
        }
        return null;
    }

    /**
     * 不支持该接口
     *
     * @param apduData APDU指令
     * @throws Exception 总是抛出
     */
    @Override
    public byte[] sendApduDirectly(byte[] apduData) throws Exception {
        // This always throws a plain Exception, so callers of this implementation cannot use
        // direct APDU sending.
        throw new Exception("The interface is nonsupport");
    }

}
