/*
 * Wraps the contactless card service behind one instance per process. onServiceStart stores the
 * IRFCard proxy that every other method calls through. Most methods forward their arguments
 * unchanged and pass the returned status to DeviceErrorHandler.throwException. They then return
 * the payload carried in BinderRet. A RemoteException becomes a neutral value (null, false, 0 or
 * -1) in most earlier methods and DeviceUnkownException in the parameter, M1 storage, ECP and VAS methods. The
 * two VAS methods are the only ones that reshape data, packing the transaction strings into one
 * byte block before the call.
 */
package com.lorrivia.dev.rfcard;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.base.Permission;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;
import com.lorrivia.dev.error.RFCardException;
import com.lorrivia.dev.util.SHAUtil;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@DeviceName(bName = "xzf_device_rfcard", sName = "DeviceRFCardService")
@Permission("android.permission.CLOUDPOS_CONTACTLESS_CARD")
public class RFLegacyManager extends AbstractDeviceManager {

    /**
     * Null until onServiceStart runs; every card call dereferences it, so the service must have
     * connected before any of them is used.
     */
    private IRFCard rfCard;
    /**
     * Shared by every caller in the process and built on first use by getManager.
     */
    private static RFLegacyManager instance;

    private RFLegacyManager(Context context) throws DeviceBaseException {
        super(context);
    }

    public static synchronized RFLegacyManager getManager(Context context) throws DeviceBaseException {
        // The first caller's context builds the instance; later calls return that same instance
        // and ignore the context they pass.
        if (instance == null) {
            instance = new RFLegacyManager(context);
        }
        return instance;
    }

    /**
     * 寻卡,(支持TypeA, TypeB)
     *
     * @return <br>
     * 0---枚举失败 <br>
     * A---A类卡信息: [UID 长度(1byte) UID ATS或者ATR 长度(1byte)]<br>
     * B---B类卡信息: [PUPI 长度(1bytes) PUPI]
     * @throws DeviceBaseException
     */

    public byte[] reset() throws DeviceBaseException {
        try {
            BinderRet ret = rfCard.reset();
            // The status is checked by DeviceErrorHandler.throwException before the payload is
            // read; only if that call returns does the data go back to the caller.
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            // A failed binder call surfaces only as null, so callers must check for null as well
            // as catch DeviceBaseException.
            return null;
        }
    }

    /**
     * 寻卡,(支持TypeA, TypeB)
     *
     * @param way 表示方式:
     *            <br>
     *            bit0-寻卡方式:<br>
     *            0 – IDLE 所有当前为idle 状态的卡<br>
     *            1 – 所有状态的卡<br>
     *            bit1-选卡方式 :<br>
     *            0 :随机 ,通常是UID 大的先被寻到。<br>
     *            1 :指定。 UID小的卡先被枚举到。<br>
     *
     * @return <br>
     * 0---枚举失败 <br>
     * A---A类卡信息: [UID 长度(1byte) UID ATS或者ATR 长度(1byte)]<br>
     * B---B类卡信息: [PUPI 长度(1bytes) PUPI]
     * @throws DeviceBaseException
     */
    public byte[] reset(byte way) throws DeviceBaseException {
        try {
            // Uses the service's reset2 transaction with way unchanged; by the bit layout above,
            // way 0x03 asks for cards in any state with the smaller UID enumerated first.
            BinderRet ret = rfCard.reset2(way);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * 用于检测TypeA里是否有移动类型的卡
     *
     * @return
     * @throws DeviceBaseException
     */
    public byte[] wupaReset() throws DeviceBaseException {
        try {
            BinderRet ret = rfCard.wupaReset();
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * 停止操作 - 发送 HALT 命令给非接触卡，该命令使当前非接触卡进入HALT 状态
     *
     * @return
     * @throws DeviceBaseException
     */
    public boolean halt() throws DeviceBaseException {
        try {
            // The service answers with a status only: true means the binder call returned and
            // throwException let the status through, false means the binder call itself failed.
            int ret = rfCard.halt();
            DeviceErrorHandler.throwException(ret);
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * 获取非接触式IC 设备的状态
     *
     * @return <br>
     *         bit0: 0 - 卡不存在, 1 - 卡存在<br>
     *         bit1: 0 - 指示灯不显示, 1 - 指示灯显示<br>
     *         bit2: 0 - 蜂鸣器蜂鸣<br>
     *         bit3: 0 - 蜂鸣器不停地蜂鸣
     * @throws DeviceBaseException
     */
    public int state() throws DeviceBaseException {
        try {
            int ret = rfCard.state();
            // The same int serves as status and as bitmask: it is checked by throwException and,
            // if that returns, handed back as the card, indicator and buzzer bits.
            DeviceErrorHandler.throwException(ret);
            return ret;
        } catch (RemoteException e) {
            // On a binder failure 0 is returned, which reads as card absent with every other bit
            // clear.
            return 0x00;
        }
    }

    /**
     * 非接触式IC 卡检测
     * @return 服务调用失败时返回 -1
     */
    public int presentCheck(){
        try {
            // Unlike the other calls, the raw value is returned without passing through
            // DeviceErrorHandler, and -1 marks a failed binder call.
            return rfCard.presentCheck();
        } catch (RemoteException e) {
            return -1;
        }
    }

    /**
     * CPU 卡APDU 指令(支持TypeA, TypeB)
     *
     * @param cmd APDU CMD<br>
     *            [CLA INS P1 P2 Len Data(Optional) Le(Optional)]
     * @return [SW1 SW2 Data(Optional)]
     * @throws DeviceBaseException
     */
    public byte[] apdu(byte[] cmd) throws DeviceBaseException {
        try {
            BinderRet ret = rfCard.sendApdu(cmd);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * M1卡操作
     *
     * @return
     * @throws DeviceBaseException
     */
    public byte[] operaM1(byte[] cmd) throws DeviceBaseException {
        try {
            BinderRet ret = rfCard.operaM1(cmd);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Felica 操作
     *
     * @return
     * @throws DeviceBaseException
     */
    public byte[] operaFelica(byte[] cmd) throws DeviceBaseException {
        try {
            BinderRet ret = rfCard.operaFelica(cmd);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * ID 卡操作
     *
     * @param cmd
     * @return
     * @throws DeviceBaseException
     */
    public byte[] operaIDCard(byte[] cmd) throws DeviceBaseException {
        try {
            // Goes through the service's sendApduToIDCard transaction, not the sendApdu one used
            // by apdu.
            BinderRet ret = rfCard.sendApduToIDCard(cmd);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     *
     * RF-LED 操作
     *
     * @param value
     *
     * 00: 全灭 (缺省)
     *
     * 01: 全亮
     *
     * 02: 用户操作（判卡）
     *
     * 80: 全灭
     *
     * 81: 全亮
     *
     * 82: 用户操作（判卡）
     *
     * @return
     *
     * @throws DeviceBaseException
     */
    public boolean setLed(byte[] value) throws DeviceBaseException {
        try {
            int ret = rfCard.setLed(value);
            DeviceErrorHandler.throwException(ret);
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     *
     * 用 PWM 模块产生蜂鸣
     *
     * @param value
     *
     * 前两个字节代表蜂鸣时间，后两个字节代表间隔时间，单位毫秒；最多支持50组数据，缺省5组
     *
     * 有部分手机端不以这个为控制蜂鸣器的节奏。
     * <br> 说明: "0100 0100"的意思是PWM模块打开0.1秒，然后关闭0.1秒<br>"0100 0100 0100 0100 0100
     *         0100 0100 0400"这样的效果为发出6次"滴滴滴滴滴------滴"的效果
     *
     * @return
     *
     * @throws DeviceBaseException
     */
    public boolean pwmBeep(byte[] value) throws DeviceBaseException {
        try {
            int ret = rfCard.pwmBeep(value);
            DeviceErrorHandler.throwException(ret);
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     *
     * 获取当前卡的类型
     *
     * @return
     *
     * 0:M1卡
     *
     * 1:ULv卡
     *
     * 2:TYPEA
     *
     * 3:TYPEB
     *
     * 4:SZT
     *
     * 6:寻轨道
     *
     * 7:卡未激活
     *
     * 8:TYPEB轨道
     *
     * 5:TYPEB_SZT(已废弃)
     *
     * @throws DeviceBaseException
     */
    public byte getType() throws DeviceBaseException {
        int type;
        try {
            type = rfCard.getType();
            DeviceErrorHandler.throwException(type);
            // The int is narrowed to its low 8 bits, so a value of 0x103 would come back as 0x03;
            // all listed types fit in one byte.
            return (byte) type;
        } catch (RemoteException e) {
            return 0x00;
        }
    }

    /**
     *
     * 获取ATQA 应答数据
     *
     * @return
     *
     * @throws DeviceBaseException
     */
    public byte[] getATQA() throws  DeviceBaseException{
        try {
            BinderRet ret = rfCard.getATQA();
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     *
     * 设置 Felica 卡片的协议选项
     *
     * @param option
     *
     * 1：读淘宝公交卡专用，通常用来读电信异地交通卡
     *
     * 2：是否使用防冲突算法
     *
     * @param selections
     *
     * 1：说明：1 - 打开，0 – 关闭
     *
     * 2：协议选择列表：见下描述，共两个字节，每2bit表示一个协议，00、11无效；16个协议共32bit，获取卡片信息时按选择的顺序作为获取的顺序
     *
     * @throws DeviceBaseException
     */
    public void setFelicaParamaters (int option , byte[] selections) throws DeviceBaseException {
        try {
            int ret = rfCard.setFelicaParamaters(option, selections);
            // The status is checked, and a binder failure is printed and raised as
            // DeviceUnkownException.
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     *
     * 寻卡等相关参数设置
     *
     * @param mode
     *
     * 01：轨道卡寻卡超时清标志
     *
     * 02：清标志
     *
     * 03：碰撞设置
     *
     * 04：寻卡超时清标志
     *
     * 05：休眠唤醒模式
     *
     * @param status
     *
     * 01：1 - 打开， 0 – 关闭（irq1 轨道卡特定）
     *
     * 02：1 - 打开， 0 – 关闭 （irq0 内卡特定）
     *
     * 03：1 - 打开， 0 – 关闭
     *
     * 04：1 - 打开， 0 – 关闭
     *
     * 05：1 - 打开， 0 – 关闭
     *
     * @throws DeviceBaseException
     */
    public void paramsSettings (byte mode , byte status) throws DeviceBaseException {
        try {
            int ret = rfCard.paramsSettings(mode , status);
            // Same handling as setFelicaParamaters: a binder failure is printed and raised as
            // DeviceUnkownException.
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * 卡操作
     * @param pAPDU 命令
     * @return
     * @throws DeviceBaseException
     */
    public byte[] operaMifareUltralightC(byte[] pAPDU) throws DeviceBaseException {
        try {
            BinderRet ret = rfCard.operaMifareUltralightC(pAPDU);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * 卡操作
     * @param pAPDU
     * @return
     * @throws DeviceBaseException
     */
    public byte[] operaMifareUltralightEV1(byte[] pAPDU) throws DeviceBaseException {
        try {
            BinderRet ret = rfCard.operaMifareUltralightEV1(pAPDU);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * 卡操作
     * @param pAPDU APDU CMD
     * @return
     * @throws DeviceBaseException
     */
    public byte[] operaMifareNTAG2xx(byte[] pAPDU) throws DeviceBaseException {
        try {
            BinderRet ret = rfCard.operaMifareNTAG2xx(pAPDU);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     *
     * 获取卡片 Type2 的信息
     *
     * @throws DeviceBaseException
     */
    public byte getType2() throws DeviceBaseException {
        int type;
        try {
            type = rfCard.getType2();
            DeviceErrorHandler.throwException(type);
            // Narrowed to one byte the same way as getType, with 0x00 on binder failure.
            return (byte) type;
        } catch (RemoteException e) {
            return 0x00;
        }
    }

    @Override
    protected void onServiceStart(IBinder service) {
        // This is the only assignment of rfCard; each call replaces the reference that all card
        // methods use.
        rfCard = IRFCard.Stub.asInterface(service);
    }

    /**
     *
     * 强制M1 读卡状态
     * @return 成功返回 true，服务调用失败返回 false
     * @throws DeviceBaseException
     */
    public boolean forceM1Style() throws DeviceBaseException {
        try {
            int rsp = rfCard.forceM1Style();
            DeviceErrorHandler.throwException(rsp);
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     *
     * 读M1卡的块数据
     * @param bBlock 块地址
     * @return 块数据
     * @throws DeviceBaseException
     */
    public byte[] readM1Storage(byte bBlock) throws DeviceBaseException {
        try {
            BinderRet ret = rfCard.readM1Storage(bBlock);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            // From here on binder failures are not mapped to a neutral value but raised as
            // DeviceUnkownException, so a null return cannot be mistaken for a failed call.
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     *
     * 写M1卡块数据
     * @param bBlock 块地址
     * @param bOffset 块数据偏移量
     * @throws DeviceBaseException
     */
    public void writeM1Storage(byte bBlock , byte bOffset) throws DeviceBaseException {
        try {
            // Only the block address and offset cross the binder; no data bytes are passed from
            // this side.
            int rsp = rfCard.writeM1Storage(bBlock, bOffset);
            DeviceErrorHandler.throwException(rsp);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }


    /**
     * 寻卡,(支持TypeA, TypeB)
     *
     * @param way 表示方式:
     *            <br>
     *            bit0-寻卡方式:<br>
     *            0 – IDLE 所有当前为idle 状态的卡<br>
     *            1 – 所有状态的卡<br>
     *            bit1-选卡方式 :<br>
     *            0 :随机 ,通常是UID 大的先被寻到。<br>
     *            1 :指定。 UID小的卡先被枚举到。<br>
     *
     * @param bHaltProtocol 停止状态的保持参数集合
     * @param msbAuthStyle 发送给后台验证的一次性密钥的字节段
     * @param msbVasStyle 虚拟读卡的方式(比如:0:不循环, 1:循环)
     * @return
     * @throws DeviceBaseException
     */
    public int stateWithECP(int way , int bHaltProtocol , int msbAuthStyle , int msbVasStyle ) throws DeviceBaseException {
        try {
            // The service's int is returned as is, with no status check, unlike resetWithECP
            // below.
            return rfCard.stateWithECP(way , bHaltProtocol , msbAuthStyle , msbVasStyle);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();

        }
    }

    /**
     * 寻卡,(支持TypeA, TypeB)
     * 此为支持动态密钥的寻卡接口
     * @param way
     * @param bHaltProtocol
     * @param msbAuthStyle
     * @param msbVasStyle
     * @return
     * @throws DeviceBaseException
     */
    public byte[] resetWithECP(int way , int bHaltProtocol , int msbAuthStyle , int msbVasStyle) throws DeviceBaseException {
        try {
            // Same four arguments as stateWithECP, but the reply is a BinderRet whose status goes
            // through throwException.
            BinderRet ret = rfCard.resetWithECP(way , bHaltProtocol , msbAuthStyle , msbVasStyle);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * 读取发送给后台的绿色密钥数据
     *
     * @param vasStyle   见于参数设置项
     * @param signFlags  见于参数设置项
     * @param appidKey   433-appID | xxx1-key1 | xxx2-key2 | ...
     * @param txs        TranSDU、交易状态
     * @return
     * @throws DeviceBaseException
     */
    public byte[] getVASData(int vasStyle, int signFlags, String appidKey, String... txs) throws DeviceBaseException {
        try {
            // len counts strings, not bytes; the block sent is len × 32 bytes long.
            int len = 0;
            byte[] vasTx = null;
            // With varargs, a call with no strings gives an empty array rather than null, so len
            // is 0 and vasTx is empty; vasTx stays null only when null is passed explicitly.
            if (txs != null){
                len = txs.length;
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                for (String s: txs){
                    byte[] s_ = s.getBytes("GBK");
                    // Each string becomes a fixed 32-byte field: shorter encodings are padded with
                    // zero bytes and longer ones cut, so "AB" gives 2 bytes then 30 zeros, and a
                    // 40-byte encoding keeps its first 32.
                    byte[] copy = Arrays.copyOf(s_, 32);
                    outputStream.write(copy);
                }
                vasTx = outputStream.toByteArray();
            }
            byte[] bytes = null;
            // appidKey crosses the binder as its GBK bytes, or as null when absent.
            if (appidKey != null)
                bytes = appidKey.getBytes("GBK");

            BinderRet ret = rfCard.getVASData(vasStyle , signFlags , len, vasTx, bytes);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (DeviceBaseException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * 读取发送给后台的绿色密钥数据
     * @param vasStyle 见于参数设置项
     * @param signFlags 签名方式
     * @param appidKey 433-appID | xxx1-key1 | xxx2-key2 | ...
     * @param txs TranSDU、交易状态
     * @return
     * @throws DeviceBaseException
     */
    public byte[] getVASDataWithSha256(int vasStyle , int signFlags , String appidKey , String...txs) throws DeviceBaseException {
        try {
            int len = 0;
            byte[] vasTx = null;
            if (txs != null){
                // len is again the number of strings, but each string now contributes one digest
                // instead of a padded 32-byte field.
                len = txs.length;
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                for (String s: txs){
                    // Hashes the string's bytes in the platform default charset, whereas appidKey
                    // below is encoded as GBK.
                    byte[] bytes = SHAUtil.sha256(s.getBytes());
                    outputStream.write(bytes);
                }
                vasTx = outputStream.toByteArray();
            }
            byte[] bytes = null;
            if (appidKey != null)
                bytes = appidKey.getBytes("GBK");
            BinderRet ret = rfCard.getVASData(vasStyle , signFlags , len, vasTx, bytes);
            DeviceErrorHandler.throwException(ret.getRet());
            byte[] data = ret.getData();
            // Byte 1 of the reply is read as an extra status and byte 0 is not examined; a nonzero
            // byte 1 raises RFCardException carrying that value.
            if (data[1] != 0){
                throw new RFCardException((short) data[1]);
            }
            // On success the first two bytes are stripped, so a reply {x, 0, a, b, c} returns {a,
            // b, c}.
            return Arrays.copyOfRange(data , 2 , data.length);
        } catch (DeviceBaseException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

}
