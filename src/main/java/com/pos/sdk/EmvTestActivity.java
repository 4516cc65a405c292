/*
 * Tests a payment terminal's device service from an activity whose buttons call the methods below.
 * When the service connection gets the device manager binder, it stores EMV kernel, scanner and
 * serial port proxies in fields that the button handlers and the kernel listener share. The
 * listener answers each kernel callback at once by importing a fixed reply. On some end results it
 * either imports a new amount or starts a second contactless run. Serial reads run on a background
 * thread with a timeout.
 */
package com.pos.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.pos.sdk.device.R;
import com.pos.sdk.emv.EmvEndEvent;
import com.pos.sdk.emv.EmvTransParam;
import com.pos.sdk.emv.EmvTransType;
import com.pos.sdk.emv.IEmvKernel;
import com.pos.sdk.emv.IEmvKernelListener;
import com.pos.sdk.scan.IScanner;
import com.pos.sdk.serialport.ISerialPort;
import com.pos.util.HexUtils;

public class EmvTestActivity extends Activity {

    private static final String TAG = "EmvTestActivity";

    /**
     * These three proxies are assigned only in onServiceConnected and stay null until then, so
     * every handler that uses them depends on the connection having arrived first.
     */
    private ISerialPort mSerialPort;
    private IEmvKernel mEmvKernel;
    private IScanner mScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        bindService(new Intent("com.pos.sdk.device").setPackage("com.pos.smartposservice"), conn, Context.BIND_AUTO_CREATE);

        // The emv button only logs; the EMV flow itself is started from onTransResult or from
        // outside this class.
        findViewById(R.id.emv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG,"onClick: emv");
            }
        });

    }

    public void scan(View view) throws RemoteException {
    }

    public void open(View view) {
    }

    public void processEmv(View view) {
    }

    public void send(View view) {
    }

    public void receive(View view) {
        // receiveData can block for up to 5000 ms, so it runs off the UI thread; each click starts
        // its own thread, so repeated clicks run overlapping reads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A 10-byte buffer caps how much one read can return.
                    byte[] data = new byte[10];
                    int i = mSerialPort.receiveData(data, 5000);
                    Log.i(TAG, "run: i:"+i);
                    byte[] result = null;
                    // A count of zero or less means nothing arrived, and result stays null; for i
                    // = 4, result holds data[0..3] and is logged as a hex string.
                    if (i > 0) {
                        result = new byte[i];
                        System.arraycopy(data, 0, result, 0, result.length);
                        Log.i(TAG, "run: result:" + HexUtils.bcd2str(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void close(View view) {
        // Before the service connects, or after its lookup failed, there is no port to close.
        if (mSerialPort == null) {
            return;
        }
        try {
            // Unlike receive, close runs on the UI thread, and its return value is only logged.
            Log.i(TAG, "close result: " + mSerialPort.close());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            Log.d(TAG, "onServiceConnected: ");
            // asInterface wraps the raw binder so getDevice calls go through the device manager's
            // AIDL interface.
            IDeviceManager iDeviceManager = IDeviceManager.Stub.asInterface(service);
            try {
                // All three lookups share one try block, so if the EMV lookup throws a
                // RemoteException, mScan and mSerialPort also stay unset.
                mEmvKernel = IEmvKernel.Stub.asInterface(iDeviceManager.getDevice(EnumDevice.EMV));
                // The scanner proxy is requested with EnumDevice.PINPAD, not EnumDevice.SCANNER.
                mScan = IScanner.Stub.asInterface(iDeviceManager.getDevice(EnumDevice.PINPAD));
                mSerialPort = ISerialPort.Stub.asInterface(iDeviceManager.getDevice(EnumDevice.SERIAL_PORT));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The fields are not cleared here, so after a disconnect they still hold the old
            // proxies.
            Log.d(TAG, "onServiceDisconnected: ");
        }
    };

    /**
     * The kernel calls these methods over binder, so they run on binder threads, not the UI
     * thread; the logged thread IDs show which thread each one uses.
     */
    private IEmvKernelListener mEmvKernelListener = new IEmvKernelListener.Stub() {

        @Override
        public void onRequestAmount(int authMode) throws RemoteException {
            Log.d(TAG, "onRequestAmount: " + Thread.currentThread().getId());
            Log.d(TAG, "onRequestAmount: " + authMode);
            // The first import's return value is logged, and then a second amount is imported with
            // its result ignored.
            Log.i(TAG, "onRequestAmount: result:" + mEmvKernel.importAmount("0001"));
            mEmvKernel.importAmount("000000150001");
        }

        @Override
        public void onRequestAccount() throws RemoteException {
            Log.d(TAG, "onRequestAccount: " + Thread.currentThread().getId());
            // Every callback of this kind replies at once with a fixed answer and never prompts
            // the user.
            mEmvKernel.importAccountType(0);
        }

        @Override
        public void onRequestTipsConfirm(byte[] terminalTips, byte[] MS_E_PBOC_qPboc) throws RemoteException {
            Log.d(TAG, "onRequestTipsConfirm: " + Thread.currentThread().getId());
            mEmvKernel.importMsgConfirmRes(true);
        }

        @Override
        public void onRequestAidSelect(int listNum, String[] aidList) throws RemoteException {
            Log.d(TAG, "onRequestAidSelect: " + Thread.currentThread().getId());
            // Always picks index 1, whatever listNum and aidList hold.
            mEmvKernel.importAidSelectRes(1);
        }

        @Override
        public void onRequestEcashTipsConfirm() throws RemoteException {
            Log.d(TAG, "onRequestEcashTipsConfirm: " + Thread.currentThread().getId());
            mEmvKernel.importECashTipConfirmRes(true);
        }

        @Override
        public void onConfirmCardInfo(String info) throws RemoteException {
            Log.d(TAG, "onConfirmCardInfo: " + Thread.currentThread().getId());
            mEmvKernel.importConfirmCardInfoRes(true);
        }

        @Override
        public void onRequestPin(boolean isOnlineFlag, String lastPinCnt, int offLineRemoteCnt) throws RemoteException {
            Log.d(TAG, "onRequestPin: " + Thread.currentThread().getId());
            // Five tag names are requested before the PIN reply; the data that readEmvKernelData
            // returns is discarded.
            String[] tlvStr = new String[5];
            int i = 0;
            tlvStr[i++] = "57";
            tlvStr[i++] = "50";
            tlvStr[i++] = "9F12";
            tlvStr[i++] = "4F";
            tlvStr[i++] = "9C";

            mEmvKernel.readEmvKernelData(tlvStr);

            // Replies true with null PIN data.
            mEmvKernel.importPin(true, null);
        }

        @Override
        public void onRequestUserAuth(int num, byte[] availableCount) throws RemoteException {
            Log.d(TAG, "onRequestUserAuth: " + Thread.currentThread().getId());
            mEmvKernel.importUserAuthRes(true);
        }


        @Override
        public void onRequestVoiceTipConfirm() throws RemoteException {
            Log.d(TAG, "onRequestVoiceTipConfirm: " + Thread.currentThread().getId());
            mEmvKernel.importIssuerVoiceReference((byte) 1);
        }

        @Override
        public void onConfirmFinalSelect(byte[] aid) throws RemoteException {
            Log.d(TAG, "onConfirmFinalSelect: " + HexUtils.bcd2str(aid));
            // Passes false back with the same AID the kernel offered.
            mEmvKernel.importFinalAidConfigsSelect(false, aid);
        }

        @Override
        public void onSignatureRequest() throws RemoteException {
            Log.d(TAG, "onSignatureRequest: " + Thread.currentThread().getId());
            mEmvKernel.importResultOfSignatureRequest(true);
        }

        // Imports no reply for this callback.
        @Override
        public void onCommonConfirm(byte[] confirmData) throws RemoteException {

        }

        @Override
        public void onCvmFlagVerify() throws RemoteException {
            Log.d(TAG, "onCvmFlagVerify: " + Thread.currentThread().getId());
            mEmvKernel.importResultOfCvmFlagVerify(true);
        }

        @Override
        public void onRequestOnline() throws RemoteException {
            Log.d(TAG, "onRequestOnline: " + Thread.currentThread().getId());
            // Reads the same five tags as onRequestPin, then reports an online response of true
            // with "00" and null as its third argument.
            String[] tlvStr = new String[5];
            int i = 0;
            tlvStr[i++] = "57";
            tlvStr[i++] = "50";
            tlvStr[i++] = "9F12";
            tlvStr[i++] = "4F";
            tlvStr[i++] = "9C";
            mEmvKernel.readEmvKernelData(tlvStr);
            mEmvKernel.importOnlineResp(true, "00", null);
        }

        @Override
        public void onTransResult(byte result, String desc) throws RemoteException {
            Log.d(TAG, "onTransResult: " + Thread.currentThread().getId());
            Log.i(TAG, "onTransResult: " + result + " message:" + desc);
            // Only results 6, 7 and 8 are parsed into an EmvEndEvent built from desc; other
            // results are only logged.
            if (result == 6 || result == 7 || result == 8) {
                try {
                    EmvEndEvent mResult = new EmvEndEvent(desc);
                    if (mResult.getInnerCode() == 0) {
                        // An inner code of 0 imports a new amount into the running kernel session.
                        mEmvKernel.importAmount("000000200001");
                    } else if (mResult.getInnerCode() == 0xa0) {
                        // run the contactless flow a second time
                        EmvTransParam param = new EmvTransParam.Builder().setEmvFlow(EmvTransParam.EmvFlow.RF)
                                .setAmount("000000020001")
                                .setTwiceProcessEmv(true)
                                .create();
                        // Passing this same listener means the restarted flow calls back into
                        // these methods, so onTransResult can start yet another run.
                        mEmvKernel.processEmv(EmvTransType.SALE_GOODS, param, mEmvKernelListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(int code, String message) throws RemoteException {
            // Logs the thread name here, where the other callbacks log the ID.
            Log.d(TAG, "onError: " + Thread.currentThread().getName());
            Log.i(TAG, "onError: " + code + " error:" + message);
        }

        // Does nothing when the kernel reports a contactless issuer update.
        @Override
        public void onContactlessEmvIssUpdate() throws RemoteException {

        }
    };
}
