/*
 * Stand-in for the platform's DCEP kernel service (bName xzf_device_dcep): a hardware wallet kept
 * as plain state. Store data personalises it; active init/active make the hardware wallet, open
 * init/open open it under the secure element's id with a payment limit; payments are logged until a
 * sync (init, operation, finish) hands them over as the DC string and clears them. Every step that
 * continues an earlier one must carry that step's transaction index. MACs are the first 4 bytes of
 * SHA-256 over a device secret and the step's fields. Wrong arguments answer ERROR_ARGS, a step
 * out of order ERROR_SERVICE_NOT_INIT.
 */
package com.lorrivia.service;

import android.os.IInterface;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.dcep.ApduCmd;
import com.lorrivia.dev.dcep.CMDList;
import com.lorrivia.dev.dcep.CertsInfo;
import com.lorrivia.dev.dcep.GetDeviceRes;
import com.lorrivia.dev.dcep.IDCEPKernelServer;
import com.lorrivia.dev.dcep.InforRet;
import com.lorrivia.dev.dcep.KeyInfo;
import com.lorrivia.dev.dcep.OutInfo;
import com.lorrivia.dev.dcep.ParamInfo;
import com.lorrivia.dev.dcep.PayCompleteReq;
import com.lorrivia.dev.dcep.SEInfo;
import com.lorrivia.dev.dcep.SignStruct;
import com.lorrivia.dev.dcep.StoreDataS1Req;
import com.lorrivia.dev.dcep.StoreDataS2Req;
import com.lorrivia.dev.dcep.SyncFinishReq;
import com.lorrivia.dev.dcep.SyncFinishRes;
import com.lorrivia.dev.dcep.SyncInitReq;
import com.lorrivia.dev.dcep.SyncInitRes;
import com.lorrivia.dev.dcep.SyncOperationReq;
import com.lorrivia.dev.dcep.SyncOperationRes;
import com.lorrivia.dev.dcep.WalletActiveInitReq;
import com.lorrivia.dev.dcep.WalletActiveInitRes;
import com.lorrivia.dev.dcep.WalletActiveReq;
import com.lorrivia.dev.dcep.WalletActiveRes;
import com.lorrivia.dev.dcep.WalletOpenInitReq;
import com.lorrivia.dev.dcep.WalletOpenInitRes;
import com.lorrivia.dev.dcep.WalletOpenReq;
import com.lorrivia.dev.dcep.WalletOpenRes;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.util.SHAUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCEPKernelService extends IDCEPKernelServer.Stub {
    private static final BinderRet ARGS = new BinderRet(DeviceErrorHandler.ERROR_ARGS);
    private static final BinderRet ORDER = new BinderRet(DeviceErrorHandler.ERROR_SERVICE_NOT_INIT);
    private final String imei;
    private final String seid;
    private final byte[] secret = new byte[16];
    private final List<String> applet = new ArrayList<>();
    private final List<String> payments = new ArrayList<>();
    private final List<byte[]> apdus = new ArrayList<>();
    private final Map<Integer, byte[]> keys = new HashMap<>();
    private HashMap<String, Object> params = new HashMap<>();
    private List<String> certs = new ArrayList<>();
    private int sm2Mode;
    private boolean s1Done;
    private String parentWalletID;
    private String hardwareWalletID;
    private String stage;
    private String transIndex;
    private int atc;
    private long limit;
    private boolean active;
    private boolean open;
    private String syncDc;

    public DCEPKernelService(String imei, String seid) {
        this.imei = imei;
        this.seid = seid;
        new SecureRandom().nextBytes(secret);
    }

    private String mac(String... fields) {
        StringBuilder sb = new StringBuilder(new String(secret, java.nio.charset.StandardCharsets.ISO_8859_1));
        for (String f : fields) {
            sb.append('|').append(f);
        }
        byte[] h = SHAUtil.sha256(sb.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        return String.format("%02X%02X%02X%02X", h[0], h[1], h[2], h[3]);
    }

    /** Starts a step that a later one continues with the returned transaction index. */
    private String begin(String step) {
        stage = step;
        atc++;
        transIndex = String.format("%08d", atc);
        return transIndex;
    }

    /** True when the request continues the pending step; it ends that step. */
    private boolean ends(String step, String index) {
        if (!step.equals(stage) || !transIndex.equals(index)) {
            return false;
        }
        stage = null;
        return true;
    }

    private static BinderRet ok(android.os.Parcelable obj) {
        return new BinderRet(0, null, obj);
    }

    private static InforRet info(String error) {
        InforRet ret = new InforRet();
        ret.setError(error);
        return ret;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public BinderRet GetDeviceInfo() {
        GetDeviceRes res = new GetDeviceRes();
        res.setIMEI(imei);
        res.setSCIC(seid);
        res.setSDUC(String.valueOf(applet.size()));
        res.setPPEIC(hardwareWalletID);
        res.setMC(mac(imei, seid));
        return ok(res);
    }

    @Override
    public synchronized BinderRet StoreDataS1(StoreDataS1Req s1Req) {
        if (s1Req == null || empty(s1Req.getEncryptAppletData()) || empty(s1Req.getMAC())) {
            return ARGS;
        }
        applet.clear();
        applet.add(s1Req.getEncryptAppletData());
        s1Done = true;
        active = open = false;
        payments.clear();
        return ok(info("0000"));
    }

    @Override
    public synchronized BinderRet StoreDataS2(StoreDataS2Req s2Req) {
        if (!s1Done) {
            return ORDER;
        }
        if (s2Req == null || empty(s2Req.getData())) {
            return ARGS;
        }
        applet.add(s2Req.getMode() + ":" + s2Req.getCiphertext() + ":" + s2Req.getData());
        return ok(info("0000"));
    }

    @Override
    public synchronized BinderRet StoreDataCMD(CMDList cCmd) {
        if (cCmd == null || cCmd.getCmdList().isEmpty()) {
            return ARGS;
        }
        applet.addAll(cCmd.getCmdList());
        s1Done = true;
        return ok(info("0000"));
    }

    @Override
    public synchronized BinderRet WalletActiveInit(WalletActiveInitReq aIReq) {
        if (applet.size() < 2) {
            return ORDER;
        }
        if (aIReq == null || empty(aIReq.getParentWalletID())) {
            return ARGS;
        }
        parentWalletID = aIReq.getParentWalletID();
        hardwareWalletID = String.format("%s%04d", seid, atc + 1);
        WalletActiveInitRes res = new WalletActiveInitRes();
        res.setParentWalletID(parentWalletID);
        res.setHardwareWalletID(hardwareWalletID);
        res.setTransIndex(begin("active"));
        res.setATC(String.valueOf(atc));
        res.setMAC1(mac(parentWalletID, hardwareWalletID, transIndex, aIReq.getTimeStamp()));
        return ok(res);
    }

    @Override
    public synchronized BinderRet WalletActive(WalletActiveReq aReq) {
        if (aReq == null || empty(aReq.getMAC2()) || !ends("active", aReq.getTransIndex())) {
            return ARGS;
        }
        active = true;
        WalletActiveRes res = new WalletActiveRes();
        res.setTransResult("00");
        res.setMAC3(mac(hardwareWalletID, aReq.getTransIndex(), aReq.getMAC2()));
        return ok(res);
    }

    @Override
    public synchronized BinderRet WalletOpenInit(WalletOpenInitReq oIReq) {
        if (!active) {
            return ORDER;
        }
        if (oIReq == null || !seid.equals(oIReq.getSEID()) || !parentWalletID.equals(oIReq.getParentWalletID())) {
            return ARGS;
        }
        try {
            limit = Long.parseLong(oIReq.getWltLmt());
        } catch (NumberFormatException e) {
            return ARGS;
        }
        WalletOpenInitRes res = new WalletOpenInitRes();
        res.setParentWalletID(parentWalletID);
        res.setHardwareWalletID(hardwareWalletID);
        res.setTransIndex(begin("open"));
        res.setATC(String.valueOf(atc));
        res.setMAC1(mac(hardwareWalletID, transIndex, oIReq.getWltLmt(), oIReq.getWltTxnCd()));
        return ok(res);
    }

    private BinderRet opened(String index, String mac2) {
        if (empty(mac2) || !ends("open", index)) {
            return ARGS;
        }
        open = true;
        WalletOpenRes res = new WalletOpenRes();
        res.setTransResult("00");
        res.setMAC3(mac(hardwareWalletID, index, mac2));
        return ok(res);
    }

    @Override
    public synchronized BinderRet WalletOpen(WalletOpenReq oReq) {
        return oReq == null ? ARGS : opened(oReq.getTransIndex(), oReq.getMAC2());
    }

    /** Command forms carry the step's fields as a list: transaction index, MAC (, DC). */
    @Override
    public synchronized BinderRet WalletOpenCMD(CMDList cCmd) {
        List<String> c = cCmd == null ? new ArrayList<>() : cCmd.getCmdList();
        return c.size() < 2 ? ARGS : opened(c.get(0), c.get(1));
    }

    @Override
    public synchronized BinderRet SignP10(String wId) {
        if (!active) {
            return ORDER;
        }
        if (!hardwareWalletID.equals(wId)) {
            return ARGS;
        }
        SignStruct res = new SignStruct();
        res.setSign(mac("P10", wId, parentWalletID));
        return ok(res);
    }

    @Override
    public synchronized BinderRet PayComplete(PayCompleteReq pReq) {
        if (!open) {
            return ORDER;
        }
        long amount;
        try {
            amount = Long.parseLong(pReq.getTransactionAmount());
        } catch (NumberFormatException e) {
            return ARGS;
        }
        if (amount <= 0 || amount > limit) {
            return ARGS;
        }
        payments.add(amount + "@" + pReq.getTimeStamp());
        return ok(info("0000"));
    }

    @Override
    public synchronized BinderRet SyncInit(SyncInitReq sReq) {
        if (!open) {
            return ORDER;
        }
        if (sReq == null || !parentWalletID.equals(sReq.getParentWalletID())) {
            return ARGS;
        }
        SyncInitRes res = new SyncInitRes();
        res.setParentWalletID(parentWalletID);
        res.setHardwareWalletID(hardwareWalletID);
        res.setTransIndex(begin("sync"));
        res.setATC(String.valueOf(atc));
        res.setMAC1(mac(hardwareWalletID, transIndex, sReq.getTimeStamp()));
        return ok(res);
    }

    private BinderRet operation(String index, String mac2) {
        if (empty(mac2) || !ends("sync", index)) {
            return ARGS;
        }
        stage = "finish";
        syncDc = String.join(";", payments);
        SyncOperationRes res = new SyncOperationRes();
        res.setDC(syncDc);
        res.setMAC3(mac(hardwareWalletID, index, syncDc));
        return ok(res);
    }

    @Override
    public synchronized BinderRet SyncOperation(SyncOperationReq sReq) {
        return sReq == null ? ARGS : operation(sReq.getTransIndex(), sReq.getMAC2());
    }

    @Override
    public synchronized BinderRet SyncOperationCMD(CMDList cCmd) {
        List<String> c = cCmd == null ? new ArrayList<>() : cCmd.getCmdList();
        return c.size() < 2 ? ARGS : operation(c.get(0), c.get(1));
    }

    private BinderRet finish(String index, String dc, String mac4) {
        if (empty(mac4) || !String.valueOf(syncDc).equals(dc) || !ends("finish", index)) {
            return ARGS;
        }
        payments.subList(0, dc.isEmpty() ? 0 : dc.split(";").length).clear();
        SyncFinishRes res = new SyncFinishRes();
        res.setTransResult("00");
        res.setMAC5(mac(hardwareWalletID, index, dc, mac4));
        return ok(res);
    }

    @Override
    public synchronized BinderRet SyncFinish(SyncFinishReq fReq) {
        return fReq == null ? ARGS : finish(fReq.getTransIndex(), fReq.getDC(), fReq.getMAC4());
    }

    @Override
    public synchronized BinderRet SyncFinishCMD(CMDList cCmd) {
        List<String> c = cCmd == null ? new ArrayList<>() : cCmd.getCmdList();
        return c.size() < 3 ? ARGS : finish(c.get(0), c.get(2), c.get(1));
    }

    @Override
    public synchronized BinderRet confirmResult(String wId) {
        if (hardwareWalletID == null || !hardwareWalletID.equals(wId)) {
            return ARGS;
        }
        return ok(info(open ? "0000" : "0001"));
    }

    /** oType names what to read: walletId, parentWalletId, limit or unsynced (payments not yet synced). */
    @Override
    public synchronized BinderRet getWalletInfo(String oType) {
        String out;
        if ("walletId".equals(oType)) {
            out = hardwareWalletID;
        } else if ("parentWalletId".equals(oType)) {
            out = parentWalletID;
        } else if ("limit".equals(oType)) {
            out = String.valueOf(limit);
        } else if ("unsynced".equals(oType)) {
            out = String.valueOf(payments.size());
        } else {
            return ARGS;
        }
        OutInfo info = new OutInfo();
        info.setOut(out);
        return ok(info);
    }

    /** Keeps each command and answers the SE's status word 90 00. */
    @Override
    public synchronized BinderRet sendApdu(ApduCmd apduCmd) {
        if (apduCmd == null || apduCmd.getApdu().length < 4) {
            return ARGS;
        }
        apdus.add(apduCmd.getApdu());
        return new BinderRet(0, new byte[]{(byte) 0x90, 0x00});
    }

    @Override
    public synchronized BinderRet setParam(ParamInfo pInfo) {
        params.putAll(pInfo.getMap());
        return new BinderRet(0);
    }

    @Override
    public synchronized BinderRet getParam() {
        ParamInfo info = new ParamInfo();
        info.setMap(new HashMap<>(params));
        return ok(info);
    }

    @Override
    public synchronized BinderRet writeKey(KeyInfo kInfo) {
        keys.put(kInfo.getKeyId(), kInfo.getBytes());
        return new BinderRet(0);
    }

    @Override
    public synchronized BinderRet setSM2Mode(int mode) {
        if (mode != 0 && mode != 1) {
            return ARGS;
        }
        sm2Mode = mode;
        return new BinderRet(0);
    }

    @Override
    public synchronized BinderRet setCerts(CertsInfo cInfo) {
        certs = new ArrayList<>(cInfo.getCertsList());
        return new BinderRet(0);
    }

    @Override
    public BinderRet getSEInfo() {
        SEInfo info = new SEInfo();
        info.setSEID(seid);
        return ok(info);
    }
}
