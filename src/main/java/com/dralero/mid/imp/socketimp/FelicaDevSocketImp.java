/*
 * Sends FeliCa card commands through the static RFCardNative.operateFelica call and unwraps the
 * replies. Every command method follows the same sequence: validate the arguments, build a request
 * whose first byte is a command code followed by the IDm and any parameters, send it, pass the raw
 * reply to the inherited checkResponse, require the reply's second byte to equal the command code
 * plus one, and return the reply from index 2 onward. A mismatched reply code always becomes an
 * IndicationException(0x08, 0xEF). The class holds no fields, so each call stands alone and shares
 * no state with the others.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.RFCardNative;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.FelicaDevInf;

import java.io.ByteArrayOutputStream;

/**
 * The class is package-private, so code outside this package can reach it only through
 * FelicaDevInf.
 */
class FelicaDevSocketImp extends AbstractDev implements FelicaDevInf {
    public FelicaDevSocketImp() throws Exception {
        // The RFCardNative instance is built and dropped at once, and every command below uses the
        // static operateFelica instead. Any exception from this constructor propagates, which
        // aborts construction of the device object.
        new RFCardNative();
    }

    /**
     * 读取Felica Service Request
     *
     * @param idm      FelicaL3Indication的IDm
     * @param node     节点个数，最大为32
     * @param nodeCode 节点代码，长度不小于node << 1
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] requestService(byte[] idm, byte node, byte[] nodeCode) throws Exception {
        // The IDm must be exactly 8 bytes here, so the request is always 10 bytes plus the length
        // of nodeCode.
        if (idm == null || idm.length != 8) {
            throw new IllegalArgumentException("illegal IDm");
        }
        // node is a signed byte, so 33 to 127 and every negative value are rejected. Only 1 to 32
        // reach the request, where it is sent as a single count byte.
        if (node < 1 || node > 32) {
            throw new IllegalArgumentException("illegal node");
        }
        // Each node code takes two bytes, so node = 3 needs at least 6 bytes. A longer array is
        // not trimmed, and every byte of nodeCode is sent.
        if (nodeCode == null || nodeCode.length < (node << 1)) {
            throw new IllegalArgumentException("illegal nodeCode");
        }
        // Request layout is 0x02, the 8-byte IDm, the node count, then the node codes. For
        // example, node = 2 with 4 code bytes gives a 14-byte request.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(0x02);
        bos.write(idm);
        // write(int) keeps only the low 8 bits, so the byte value goes out unchanged.
        bos.write(node);
        bos.write(nodeCode);
        byte[] pReq = bos.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, and pReq is already a separate copy taken
        // by toByteArray.
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        // The inherited checkResponse sees the raw reply before any index is read below.
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x03) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        // The payload is everything after the first two bytes, so a 12-byte reply yields 10 bytes.
        // Byte 0 is never inspected in this method.
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 检测 Felica Request Respond
     *
     * @param idm FelicaL3Indication的IDm
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] requestRespond(byte[] idm) throws Exception {
        // An 8-byte IDm is enforced, so the request is always 9 bytes.
        if (idm == null || idm.length != 8) {
            throw new IllegalArgumentException("illegal IDm");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Command code 0x04 is followed only by the IDm, with no other parameter.
        bos.write(0x04);
        bos.write(idm);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x05) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        // As in every command here, the first two reply bytes are dropped and the rest is
        // returned.
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 读取Felica卡无加密数据
     *
     * @param idm        FelicaL3Indication的IDm
     * @param service    服务个数，最大16个
     * @param nodeCode   节点代码，长度不小于service << 1
     * @param blockCount 块个数
     * @param blockList  块索引
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] readWithoutEncryption(byte[] idm, byte service, byte[] nodeCode, byte blockCount, byte[] blockList) throws Exception {
        if (idm == null || idm.length != 8) {
            throw new IllegalArgumentException("illegal IDm");
        }
        // service is limited to 1 to 16, half the node limit of requestService.
        if (service < 1 || service > 16) {
            throw new IllegalArgumentException("illegal service");
        }
        // Two bytes are needed per service code, so service = 16 needs at least 32 bytes. Extra
        // bytes are still sent.
        if (nodeCode == null || nodeCode.length < (service << 1)) {
            throw new IllegalArgumentException("illegal nodeCode");
        }
        // The bounds allow two to three bytes per block, so blockList must be between 2 ×
        // blockCount and 3 × blockCount bytes long. For example, blockCount = 4 allows 8 to 12
        // bytes. blockCount = 0 admits only an empty list. A negative blockCount is always
        // rejected, because even an empty list exceeds its negative upper bound.
        if (blockList == null || blockList.length < (blockCount << 1) || blockList.length > (blockCount * 3)) {
            throw new IllegalArgumentException("illegal blockList");
        }
        // Request layout is 0x06, IDm, service count, node codes, block count, then the block
        // list. With service = 1, 2 code bytes, blockCount = 1 and 2 list bytes, the request is 15
        // bytes.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(0x06);
        bos.write(idm);
        bos.write(service);
        bos.write(nodeCode);
        bos.write(blockCount);
        bos.write(blockList);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x07) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 向Felica卡写无加密数据
     *
     * @param idm        FelicaL3Indication的IDm
     * @param service    服务个数，最大16个
     * @param nodeCode   节点代码，长度不小于service << 1
     * @param blockCount 块个数
     * @param blockList  块索引
     * @param blockData  需要写入的数据
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] writeWithoutEncryption(byte[] idm, byte service, byte[] nodeCode, byte blockCount, byte[] blockList, byte[] blockData) throws Exception {
        if (idm == null || idm.length != 8) {
            throw new IllegalArgumentException("illegal IDm");
        }
        if (service < 1 || service > 16) {
            throw new IllegalArgumentException("illegal service");
        }
        // Node codes and the service count follow the same two-bytes-per-service rule as
        // readWithoutEncryption.
        if (nodeCode == null || nodeCode.length < (service << 1)) {
            throw new IllegalArgumentException("illegal nodeCode");
        }
        // The block list bounds are the same as in readWithoutEncryption: blockCount = 2 allows 4
        // to 6 bytes.
        if (blockList == null || blockList.length < (blockCount << 1) || blockList.length > (blockCount * 3)) {
            throw new IllegalArgumentException("illegal blockList");
        }
        // The header matches the read command except for code 0x08. Block data, if any, is
        // appended after the block list.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(0x08);
        bos.write(idm);
        bos.write(service);
        bos.write(nodeCode);
        bos.write(blockCount);
        bos.write(blockList);
        // blockData is optional, and null appends nothing. Its length is not checked against
        // blockCount, so whatever is given is passed on unchanged.
        if (blockData != null) {
            bos.write(blockData);
        }
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x09) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 向Felica卡搜索服务代码
     *
     * @param idm FelicaL3Indication的IDm
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] searchServiceCode(byte[] idm) throws Exception {
        // Only null is rejected here. Unlike requestService, an IDm of any length, even empty, is
        // copied into the request as it is.
        if (idm == null) {
            throw new IllegalArgumentException("illegal IDm");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The request is code 0x0A followed by the IDm bytes, so an 8-byte IDm gives 9 bytes.
        bos.write(0x0A);
        bos.write(idm);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x0B) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 向Felica卡请求系统代码
     *
     * @param idm FelicaL3Indication的IDm
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] requestSystemCode(byte[] idm) throws Exception {
        // An 8-byte IDm is enforced here, giving a fixed 9-byte request.
        if (idm == null || idm.length != 8) {
            throw new IllegalArgumentException("illegal IDm");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Command code 0x0C is followed only by the IDm.
        bos.write(0x0C);
        bos.write(idm);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x0D) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 向Felica卡请求服务認証1
     *
     * @param idm FelicaL3Indication的IDm
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] authentication1(byte[] idm) throws Exception {
        // Only a null IDm is rejected, and its length is not checked.
        if (idm == null) {
            throw new IllegalArgumentException("illegal IDm");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The request consists only of 0x10 and the idm bytes, with no other parameter.
        bos.write(0x10);
        bos.write(idm);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x11) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 向Felica卡请求服务認証2
     *
     * @param idm FelicaL3Indication的IDm
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] authentication2(byte[] idm) throws Exception {
        // Only a null IDm is rejected, so any length passes.
        if (idm == null) {
            throw new IllegalArgumentException("illegal IDm");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The request consists only of 0x12 and the idm bytes.
        bos.write(0x12);
        bos.write(idm);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x13) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 向Felica卡读取数据
     *
     * @param idm FelicaL3Indication的IDm
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] read(byte[] idm) throws Exception {
        // Only a null IDm is rejected, so any length passes.
        if (idm == null) {
            throw new IllegalArgumentException("illegal IDm");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The request consists only of 0x14 and the idm bytes.
        bos.write(0x14);
        bos.write(idm);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x15) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 向Felica卡写数据
     *
     * @param idm FelicaL3Indication的IDm
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] write(byte[] idm) throws Exception {
        // Only a null IDm is rejected, so any length passes.
        if (idm == null) {
            throw new IllegalArgumentException("illegal IDm");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The request consists only of 0x16 and the idm bytes. This write method takes no separate
        // data argument.
        bos.write(0x16);
        bos.write(idm);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x17) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 检测 Felica Request Service v2
     *
     * @param idm      FelicaL3Indication的IDm
     * @param node     节点个数
     * @param nodeCode 节点代码，长度不小于node << 1
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] requestServicev2(byte[] idm, byte node, byte[] nodeCode) throws Exception {
        // IDm length is enforced here, as in requestService.
        if (idm == null || idm.length != 8) {
            throw new IllegalArgumentException("illegal IDm");
        }
        // There is no range check on node, unlike requestService. With node = 0 or a negative
        // node, node << 1 is not positive, so any non-null nodeCode passes, including an empty
        // one.
        if (nodeCode == null || nodeCode.length < (node << 1)) {
            throw new IllegalArgumentException("illegal nodeCode");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The layout matches requestService but uses code 0x32.
        bos.write(0x32);
        bos.write(idm);
        bos.write(node);
        bos.write(nodeCode);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x33) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 检测 Felica system status
     *
     * @param idm FelicaL3Indication的IDm
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] getSystemStatus(byte[] idm) throws Exception {
        // Only a null IDm is rejected, so any length passes.
        if (idm == null) {
            throw new IllegalArgumentException("illegal IDm");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The request consists only of 0x38 and the idm bytes.
        bos.write(0x38);
        bos.write(idm);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x39) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 检测 Felica specification version
     *
     * @param idm     FelicaL3Indication的IDm
     * @param reserve 保留字段，长度为2
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] requestSpecificationVersion(byte[] idm, byte[] reserve) throws Exception {
        if (idm == null || idm.length != 8) {
            throw new IllegalArgumentException("illegal IDm");
        }
        // reserve must be exactly 2 bytes, so together with the 8-byte IDm the request is always
        // 11 bytes: 0x3C, IDm, reserve.
        if (reserve == null || reserve.length != 2) {
            throw new IllegalArgumentException("illegal reserve");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(0x3C);
        bos.write(idm);
        bos.write(reserve);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x3D) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 检测 Felica set mode
     *
     * @param idm     FelicaL3Indication的IDm
     * @param reserve 保留字段，长度为2
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] resetMode(byte[] idm, byte[] reserve) throws Exception {
        if (idm == null || idm.length != 8) {
            throw new IllegalArgumentException("illegal IDm");
        }
        // This has the same 2-byte reserve rule as requestSpecificationVersion, giving an 11-byte
        // request led by 0x3E.
        if (reserve == null || reserve.length != 2) {
            throw new IllegalArgumentException("illegal reserve");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(0x3E);
        bos.write(idm);
        bos.write(reserve);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x3F) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 向Felica卡请求服务認証1 v2
     *
     * @param idm FelicaL3Indication的IDm
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] authentication1v2(byte[] idm) throws Exception {
        // Only a null IDm is rejected, so any length passes.
        if (idm == null) {
            throw new IllegalArgumentException("illegal IDm");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The request consists only of 0x40 and the idm bytes.
        bos.write(0x40);
        bos.write(idm);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x41) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 向Felica卡请求服务認証2 v2
     *
     * @param idm FelicaL3Indication的IDm
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] authentication2v2(byte[] idm) throws Exception {
        // Only a null IDm is rejected, so any length passes.
        if (idm == null) {
            throw new IllegalArgumentException("illegal IDm");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The request consists only of 0x42 and the idm bytes.
        bos.write(0x42);
        bos.write(idm);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x43) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 向Felica卡读取数据 v2
     *
     * @param idm FelicaL3Indication的IDm
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] readv2(byte[] idm) throws Exception {
        // Only a null IDm is rejected, so any length passes.
        if (idm == null) {
            throw new IllegalArgumentException("illegal IDm");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The request consists only of 0x44 and the idm bytes.
        bos.write(0x44);
        bos.write(idm);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x45) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 向Felica卡写数据 v2
     *
     * @param idm FelicaL3Indication的IDm
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] writev2(byte[] idm) throws Exception {
        // Only a null IDm is rejected, so any length passes.
        if (idm == null) {
            throw new IllegalArgumentException("illegal IDm");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The request consists only of 0x46 and the idm bytes.
        bos.write(0x46);
        bos.write(idm);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x47) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        return data;
    }

    /**
     * 向Felica卡更新随机ID
     *
     * @param idm FelicaL3Indication的IDm
     * @return FelicaL3Indication的IndicationPkt数据段
     * @throws Exception 传入参数异常，停止服务等异常
     */
    @Override
    public byte[] updateRandomID(byte[] idm) throws Exception {
        // Only a null IDm is rejected, so any length passes.
        if (idm == null) {
            throw new IllegalArgumentException("illegal IDm");
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The request consists only of 0x4C and the idm bytes.
        bos.write(0x4C);
        bos.write(idm);
        byte[] pReq = bos.toByteArray();
        bos.close();
        // 下发请求包
        byte[] indication = RFCardNative.operateFelica(pReq);
        checkResponse(indication);
        // 判断指示包头是否满足要求
        if (indication[1] != (byte) 0x4D) {
            throw new DraleroApiException.IndicationException(0x08, 0xEF);
        }
        byte[] data = new byte[indication.length - 2];
        System.arraycopy(indication, 2, data, 0, indication.length - 2);
        // The caller receives a fresh array holding only the payload after the two header bytes.
        return data;
    }
}
