/*
 * Wraps FinancialAppNative calls for IC-card financial application commands, logs each command and
 * turns native failures into DraleroApiException.PBOCException. Native replies come in two shapes.
 * Some return an int, where any nonzero value means failure. Others return a byte array whose
 * first byte is a status, 0 for success, followed by a payload that is split off and returned.
 * Commands such as checkCard, online, print and the Ymodem download pass an ICCardAppMsgReport to
 * the native layer and return nothing, so their outcome reaches the caller only through that
 * report. The commands at the end are not supported and always throw a plain Exception.
 */
package com.dralero.mid.imp.socketimp;

import android.util.Log;

import com.dralero.dev_manager.FinancialAppNative;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.ICCardFinancialAppCmdInf;

import java.io.ByteArrayOutputStream;

/**
 * 功    能：IC卡金融应用 接口实现
 */
class ICCardFinancialAppCmdImp extends AbstractDev implements ICCardFinancialAppCmdInf {

    private static final String TAG = "ICCardFinancialAppCmdImp";
    /**
     * One native bridge per instance, and every command on this object is routed through it.
     */
    private FinancialAppNative financialappnative = new FinancialAppNative();
    /**
     * Timeout value passed unchanged to printData and downloadParamByYmodem.
     */
    private static final int TIME_OUT = 3600000;

    /**
     * 构造函数
     *
     * @throws Exception
     */
    public ICCardFinancialAppCmdImp() throws Exception {
    }

    @Override
    public void comTest() throws Exception {

        Log.d(TAG, "通信测试");
        // commTest reports success as 0, and any other value becomes a PBOCException that does not
        // carry the native code.
        int result = financialappnative.commTest();
        if (result != 0) {
            throw new DraleroApiException.PBOCException();
        }
        return;
    }

    @Override
    public byte[] paramsSettings(byte ktle, byte value) throws Exception {

        Log.d(TAG, "设置参数");
        // Builds a two-byte request with ktle first and then value.
        byte[] inbuf = {ktle, value};
        //输出数据byte[0] 应答码
        byte[] outbuf = financialappnative.setParam(inbuf);
        if (outbuf[0] != 0) {
            throw new DraleroApiException.PBOCException();
        }
        // A reply holding only the status byte yields null; otherwise the bytes after the status
        // are returned, e.g. {0, 5, 7} gives {5, 7}.
        if (outbuf.length > 1) {
            byte[] temp = new byte[outbuf.length - 1];
            System.arraycopy(outbuf, 1, temp, 0, temp.length);
            return temp;
        }
        return null;
    }

    @Override
    public byte paramsGetting(byte ktle) throws Exception {

        Log.d(TAG, "读取参数");
        //输入数据byte[0] 为ktle
        byte[] inbuf = {ktle};
        byte[] outbuf = financialappnative.readParam(inbuf);

        if (outbuf[0] != 0) {
            throw new DraleroApiException.PBOCException();
        }
        // Only the first payload byte is returned, so the reply must carry at least one byte after
        // the status; e.g. {0, 3, 9} returns 3 and ignores 9.
        byte[] temp = new byte[outbuf.length - 1];
        System.arraycopy(outbuf, 1, temp, 0, temp.length);

        return temp[0];
    }

    @Override
    public byte[] readStorageInfo()
            throws Exception {

        Log.d(TAG, "读取文件存储信息");
        byte[] outbuf = financialappnative.readFileStoreInfo();

        if (outbuf[0] != 0) {
            throw new DraleroApiException.PBOCException();
        }
        // Copies everything after the status byte, so a status-only reply gives an empty array
        // here rather than the null that paramsSettings returns.
        byte[] temp = new byte[outbuf.length - 1];
        System.arraycopy(outbuf, 1, temp, 0, temp.length);

        return temp;
    }

    @Override
    public void clearTransData() throws Exception {

        Log.d(TAG, "清除IC交易日志");
        int result = financialappnative.clearTransactionLog();
        if (result != 0) {
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public void checkCard(byte ktle, byte value,
                          ICCardAppMsgReport iccardappmsgreport) throws Exception {

        Log.d(TAG, "检卡命令...");
        // ktle and value go into the request buffer, and value is also passed on its own; the
        // detection result comes back through iccardappmsgreport, not a return value.
        byte[] inbuf = {ktle, value};
        financialappnative.checkCard(inbuf, value, iccardappmsgreport);

    }

    @Override
    public void cancelCheck(byte ktle,
                            ICCardAppMsgReport iccardappmsgreport) throws Exception {

        Log.d(TAG, "取消检测...");
        financialappnative.cancelCheck(ktle, iccardappmsgreport);
    }

    @Override
    public void abortKernel(byte ktle, ICCardAppMsgReport iccardappmsgreport)
            throws Exception {

        Log.d(TAG, "终止内核...");
        // Makes the same native cancelCheck call as cancelCheck, so for the same arguments both
        // methods send identical requests.
        financialappnative.cancelCheck(ktle, iccardappmsgreport);

    }

    @Override
    public void cancelCheckCard() throws Exception {

        Log.d(TAG, "取消检卡命令");
        // operationCancel takes no ktle, unlike cancelCheck, and any nonzero return is treated as
        // failure.
        int result = financialappnative.operationCancel();
        if (result != 0) {
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public byte[] collectBatchSent() throws Exception {

        Log.d(TAG, "采集批上送数据");
        byte[] outbuf = financialappnative.collectData();

        if (outbuf[0] != 0) {
            throw new DraleroApiException.PBOCException();
        }

        byte[] temp = new byte[outbuf.length - 1];
        System.arraycopy(outbuf, 1, temp, 0, temp.length);

        return temp;
    }

    @Override
    public void clearBatchSent() throws Exception {

        Log.d(TAG, "清空批上送数据");
        int result = financialappnative.clearCollectionData();
        if (result != 0) {
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public byte[] onlinePackage(byte[] inparam) throws Exception {

        Log.d(TAG, "联机打包");
        // inparam is forwarded unchanged, and the packed bytes after the status byte are returned.
        byte[] outbuf = financialappnative.onLinePackage(inparam);

        if (outbuf[0] != 0) {
            throw new DraleroApiException.PBOCException();
        }

        byte[] temp = new byte[outbuf.length - 1];
        System.arraycopy(outbuf, 1, temp, 0, temp.length);

        return temp;
    }

    @Override
    public void online(byte ktle, byte mode, byte[] abyte1,
                       ICCardAppMsgReport iccardappmsgreport) throws Exception {

        Log.d(TAG, "联机");
        // The request is ktle, then mode, then abyte1 when it is present, so a null abyte1 gives a
        // two-byte request; e.g. ktle 1, mode 2 and abyte1 {9} yield {1, 2, 9}.
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        bs.write(ktle);
        bs.write(mode);
        if (abyte1 != null) {
            bs.write(abyte1);
        }
        //联机
        financialappnative.onLine(bs.toByteArray(), mode, iccardappmsgreport);

        // The request bytes were already copied out by toByteArray, and closing a
        // ByteArrayOutputStream has no effect; the result of onLine arrives through
        // iccardappmsgreport.
        bs.close();
    }

    @Override
    public void saveTxnLog(byte[] abyte1) throws Exception {

        Log.d(TAG, "保存交易流水报文");
        int result = financialappnative.saveTransactionMessage(abyte1);
        if (result != 0) {
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public void updatePublicKey(byte[] abyte1) throws Exception {

        Log.d(TAG, "更新公钥");
        int result = financialappnative.updatePublicKey(abyte1);
        if (result != 0) {
            throw new DraleroApiException.PBOCException();
        }
    }


    @Override
    public byte[] buildPrinterData(byte[] abyte1) throws Exception {

        Log.d(TAG, "构建打印数据");
        byte[] outbuf = financialappnative.constructPrintData(abyte1);
        if (outbuf[0] != 0) {
            throw new DraleroApiException.PBOCException();
        }

        byte[] temp = new byte[outbuf.length - 1];
        System.arraycopy(outbuf, 1, temp, 0, temp.length);

        return temp;
    }

    @Override
    public void print(byte[] printbuf, ICCardAppMsgReport icCardAppMsgReport) throws Exception {

        // No status is checked here, and progress and completion come back through
        // icCardAppMsgReport.
        financialappnative.printData(printbuf, TIME_OUT, icCardAppMsgReport);

    }

    @Override
    public void ymodemPramasDownload(ICCardAppMsgReport loadProgressmode) throws Exception {

        // Passes null as the input buffer together with the shared TIME_OUT, and progress is
        // reported through loadProgressmode.
        financialappnative.downloadParamByYmodem(null, TIME_OUT, loadProgressmode);

    }

    @Override
    public void formartCoreSystem() throws Exception {

        // Uses the same int-status rule as the other commands, so any nonzero value raises
        // PBOCException.
        int result = financialappnative.formatKernelFileSystem();
        if (result != 0) {
            throw new DraleroApiException.PBOCException();
        }

    }

    @Override
    public int updateAIDParams(byte ktle, byte[] abyte1) throws Exception {

        Log.d(TAG, "AID参数更新");
        // The request is ktle followed by abyte1, which is left out when it is null; e.g. ktle
        // 0x01 with {0xAA} gives {0x01, 0xAA}.
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        bs.write(ktle);
        if (abyte1 != null) {
            bs.write(abyte1);
        }
        // Because any nonzero ret throws, a normal return from this method always yields 0.
        int ret = financialappnative.updateAIDParam(bs.toByteArray());
        if (ret != 0) {
            throw new DraleroApiException.PBOCException();
        }
        bs.close();
        return ret;
    }

    @Override
    public int updateCAPKParams(byte ktle, byte[] abyte1)
            throws Exception {
        Log.d(TAG, "CAPK参数更新");
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        bs.write(ktle);
        if (abyte1 != null) {
            bs.write(abyte1);
        }
        // Uses the same layout and return rule as updateAIDParams, namely ktle then abyte1, and a
        // normal return always yields 0.
        int ret = financialappnative.updateCAPublicKeyParam(bs.toByteArray());
        if (ret != 0) {
            throw new DraleroApiException.PBOCException();
        }
        bs.close();
        return ret;
    }

    @Override
    public byte[] aidParamRead(byte[] abyte1) throws Exception {
        Log.d(TAG, "AID参数读取");
        // abyte1 is passed to the native read unchanged, and the status byte is stripped from the
        // reply as in the other read commands.
        byte[] outbuf = financialappnative.aidParamRead(abyte1);
        if (outbuf[0] != 0) {
            throw new DraleroApiException.PBOCException();
        }

        byte[] temp = new byte[outbuf.length - 1];
        System.arraycopy(outbuf, 1, temp, 0, temp.length);

        return temp;
    }

    @Override
    public byte[] caPublicKeyParamRead(byte[] abyte1) throws Exception {

        Log.d(TAG, "读取参数");

        // Uses the same status check and payload stripping as aidParamRead.
        byte[] outbuf = financialappnative.caPublicKeyParamRead(abyte1);
        if (outbuf[0] != 0) {
            throw new DraleroApiException.PBOCException();
        }

        byte[] temp = new byte[outbuf.length - 1];
        System.arraycopy(outbuf, 1, temp, 0, temp.length);

        return temp;
    }

    /**
     * Nothing is released here, and financialappnative is left as it is.
     */
    @Override
    public void release() throws Exception {

    }

    @Override
    public void setInternalTest(byte ktle, byte[] abyte1,
                                ICCardAppMsgReport iccardappmsgreport) throws Exception {

        // The unsupported commands throw a plain Exception, not PBOCException.
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public int updateDRLParams(byte ktle, byte[] abyte1) throws Exception {

        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte[] drlParamRead(byte[] abyte1) throws Exception {

        throw new Exception("The interface is nonsupport");
    }

    @Override
    public void checkCardForAuth(byte ktle, byte value,
                                 ICCardAppMsgReport iccardappmsgreport) throws Exception {

        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte[] collectSettlementData() throws Exception {

        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte[] getExactErrorCode() throws Exception {

        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte[] getChecksum() throws Exception {

        throw new Exception("The interface is nonsupport");
    }

    @Override
    public void setPartKernelData(byte[] abyte1) throws Exception {
        throw new Exception("The interface is nonsupport");

    }
}
