package com.lorrivia.dev.dcep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorrivia.dev.error.DeviceArgsException;
import com.lorrivia.service.DCEPKernelService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class DCEPManagerTest {
    private static final DCEPKernelService wallet = new DCEPKernelService("860000000000001", "SE0A01");
    private static final String PARENT = "0021000000000001";
    private static final String TS = "20240101120000";
    private DCEPManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CLOUDPOS_DCEP");
        ShadowServiceManager.addBinderService("xzf_device_dcep", IDCEPKernelServer.class,
                IDCEPKernelServer.Stub.asInterface(wallet));
        manager = DCEPManager.getManager(app);
    }

    private WalletOpenInitReq openInit(String seid) {
        WalletOpenInitReq req = new WalletOpenInitReq();
        req.setParentWalletID(PARENT);
        req.setSEID(seid);
        req.setWltLmt("50000");
        req.setWltTxnCd("01");
        req.setPswdFreeFlg("1");
        req.setTimeStamp(TS);
        return req;
    }

    /** Personalises the wallet, activates and opens it; returns the open step's result. */
    private WalletOpenRes provision() throws Exception {
        StoreDataS1Req s1 = new StoreDataS1Req();
        s1.setEncryptAppletData("A1B2C3D4");
        s1.setMAC("11223344");
        assertEquals("0000", manager.StoreDataS1(s1).getError());
        StoreDataS2Req s2 = new StoreDataS2Req();
        s2.setMode("01");
        s2.setCiphertext(1);
        s2.setData("E5F6");
        manager.StoreDataS2(s2);

        WalletActiveInitReq activeInit = new WalletActiveInitReq();
        activeInit.setParentWalletID(PARENT);
        activeInit.setTimeStamp(TS);
        WalletActiveInitRes activeInitRes = manager.WalletActiveInit(activeInit);
        assertEquals(PARENT, activeInitRes.getParentWalletID());
        WalletActiveReq active = new WalletActiveReq();
        active.setTransIndex(activeInitRes.getTransIndex());
        active.setMAC2("5A5A5A5A");
        assertEquals("00", manager.WalletActive(active).getTransResult());

        WalletOpenInitRes openInitRes = manager.WalletOpenInit(openInit(manager.getSEInfo().getSEID()));
        WalletOpenReq open = new WalletOpenReq();
        open.setTransIndex(openInitRes.getTransIndex());
        open.setMAC2("A5A5A5A5");
        open.setPersPubKeyCert("3082");
        open.setSystemControlInfo("00");
        return manager.WalletOpen(open);
    }

    private InforRet pay(String amount) throws Exception {
        PayCompleteReq req = new PayCompleteReq();
        req.setTransactionAmount(amount);
        req.setTimeStamp(TS);
        return manager.PayComplete(req);
    }

    @Test
    public void provisioningOpensWalletOnThisSecureElement() throws Exception {
        WalletOpenRes res = provision();
        assertEquals("00", res.getTransResult());
        assertEquals(8, res.getMAC3().length());
        assertTrue(manager.getWalletInfo("walletId").getOut().startsWith("SE0A01"));
        assertEquals("50000", manager.getWalletInfo("limit").getOut());
        try {
            manager.WalletOpenInit(openInit("SE0B02"));
            fail();
        } catch (DeviceArgsException expected) {
        }
    }

    @Test
    public void paymentIsLoggedUntilSyncAndLimitHolds() throws Exception {
        provision();
        assertEquals("0000", pay("1200").getError());
        try {
            pay("60000");
            fail();
        } catch (DeviceArgsException expected) {
        }
        assertEquals("1", manager.getWalletInfo("unsynced").getOut());
    }

    @Test
    public void syncHandsOverPaymentsAndClearsThem() throws Exception {
        provision();
        pay("1200");
        pay("300");
        SyncInitReq init = new SyncInitReq();
        init.setParentWalletID(PARENT);
        init.setTimeStamp(TS);
        SyncInitRes initRes = manager.SyncInit(init);
        SyncOperationReq op = new SyncOperationReq();
        op.setTransIndex(initRes.getTransIndex());
        op.setMAC2("C3C3C3C3");
        SyncOperationRes opRes = manager.SyncOperation(op);
        assertEquals("1200@" + TS + ";300@" + TS, opRes.getDC());

        SyncFinishReq finish = new SyncFinishReq();
        finish.setTransIndex(initRes.getTransIndex());
        finish.setDC("1200@" + TS);
        finish.setMAC4("D4D4D4D4");
        try {
            manager.SyncFinish(finish);
            fail();
        } catch (DeviceArgsException expected) {
        }
        finish.setDC(opRes.getDC());
        assertEquals("00", manager.SyncFinish(finish).getTransResult());
        assertEquals("0", manager.getWalletInfo("unsynced").getOut());
    }
}
