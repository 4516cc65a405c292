/*
 * Carries calls to a PIN pad service across an Android Binder boundary, using one transaction code
 * per method from 1 to 58. A caller turns an IBinder into an IPinPad with Stub.asInterface. In the
 * same process it gets the service object itself; otherwise it gets a PinPadProxy that writes the
 * interface token and arguments into a Parcel, calls transact with the method's code and reads the
 * reply. On the service side Stub.onTransact checks the token, reads the arguments in the same
 * order, calls the concrete subclass's method, and writes a no-exception header followed by the
 * result. Default gives do-nothing answers and can be registered once as a process-wide fallback
 * for codes the receiver does not handle.
 */
package com.lorrivia.dev.pinpad;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;

/**
 * Contract shared by the local service, the remote proxy and the fallback. Every method declares
 * RemoteException because the proxy may reach the service through a Binder transaction that can
 * fail. Nullable objects cross as an int flag (1 present, 0 null) followed by the object's own
 * parcel data. Each proxy method and its onTransact case must agree on the code, the argument
 * order and these flags, or the receiving side will misread the request.
 */
public interface IPinPad extends IInterface {
    /**
     * Transaction code 1. The command array goes out with writeByteArray. The BinderRet reply may
     * be null, because the reply carries a presence flag before the object and a 0 flag turns into
     * null in the proxy.
     */
    BinderRet sendCmd(byte[] command) throws RemoteException;

    /**
     * Code 2. A null PINSignCmd is sent as a bare 0 flag and reaches the service as null, so
     * implementations must accept null. The int reply is handed back unchanged; nothing here gives
     * its values a meaning.
     */
    int firmwareSignAuth(PINSignCmd pINSignCmd) throws RemoteException;

    /**
     * Code 3. This is the only method whose reply is a long. The stub writes it with writeLong and
     * the proxy reads it with readLong, so changing the type means changing both sides together.
     */
    long getRTCTime() throws RemoteException;

    /**
     * Code 4. The time goes out with writeLong and an int comes back. Nothing on this side checks
     * or converts the value.
     */
    int setRTCTime(long rtcTime) throws RemoteException;

    /**
     * Code 5. No arguments: the request holds only the interface token, and the reply holds the
     * exception header and a flagged BinderRet.
     */
    BinderRet getRandom() throws RemoteException;

    /**
     * Code 6. The bytes are passed through unchanged with writeByteArray. Nothing here adds,
     * removes or checks any padding, whatever the parameter name suggests.
     */
    BinderRet encrypt(byte[] plainWithPadding) throws RemoteException;

    /**
     * Code 7. A flagged EDSCmd argument and a flagged BinderRet reply. Either may be null at the
     * far end.
     */
    BinderRet encryptAndDecryptAndStorage(EDSCmd edsCmd) throws RemoteException;

    /**
     * Code 8. Same wire shape as code 7 but carries an EDRSACmd, rebuilt on the service side
     * through EDRSACmd.CREATOR.
     */
    BinderRet encryptAndDecryptRSA(EDRSACmd edrsaCmd) throws RemoteException;

    /**
     * Code 9. One byte array in, a flagged BinderRet out.
     */
    BinderRet getAuthCode(byte[] plainIn) throws RemoteException;

    /**
     * Code 10. A flagged GetMacCmd in, a flagged BinderRet out. The command object is rebuilt with
     * GetMacCmd.CREATOR only when its flag is non-zero.
     */
    BinderRet getMac(GetMacCmd getMacCmd) throws RemoteException;

    /**
     * Code 11. Same shape as code 9: a byte array in and a nullable BinderRet out.
     */
    BinderRet encryptData(byte[] plainIn) throws RemoteException;

    /**
     * Code 12. One int and then two byte arrays, in that order on the wire. Default and the proxy
     * call the arrays kvc and encMkWithLrc, but values are matched only by position, never by
     * name.
     */
    int loadMainkey(int index, byte[] macData, byte[] encryptedKey) throws RemoteException;

    /**
     * Code 13. Three ints and then two arrays. The parameter names differ between this
     * declaration, Default and the proxy. Each layer still passes the values through in the same
     * positions, so the service receives exactly what the caller put in each slot.
     */
    int loadWorkKey(int workKeyType, int workKeyId, int mainKeyId, byte[] keyCheckValue, byte[] encryptedKey) throws RemoteException;

    /**
     * Code 14, a void call. The listener crosses as a binder and the stub wraps it with
     * IGetPinListener.Stub.asInterface, so any callbacks the service makes travel back to the
     * caller's process. With flags 0 the call returns only once the service's getPin has returned.
     */
    void getPin(GetPinCmd getPinCmd, IGetPinListener iGetPinListener) throws RemoteException;

    /**
     * Code 15, a void call with no arguments. The reply carries only the exception header, which
     * the proxy reads so that a failure thrown by the service reaches the caller.
     */
    void confirmGetPin() throws RemoteException;

    /**
     * Code 16. Same wire shape as code 15: just the token in, and just the exception header out.
     */
    void cancelGetPin() throws RemoteException;

    /**
     * Code 17. No arguments, and a nullable BinderRet reply.
     */
    BinderRet getPinVersion() throws RemoteException;

    /**
     * Code 18. The test item travels as a single byte and the callback as a binder. A null
     * callback is written as a null binder rather than being rejected on this side.
     */
    void produceTest(byte testItem, IProduceTestCallBack iProduceTestCallBack) throws RemoteException;

    /**
     * Code 19. One int and two arrays, the same layout as code 12 but under its own code, so the
     * service can route the two differently.
     */
    int loadEncryptedMainkey(int index, byte[] encryptedData, byte[] keyCheckValue) throws RemoteException;

    /**
     * Code 20. Both leading parameters are bytes, sent with writeByte and read with readByte.
     * Widening them to int would need the proxy and the stub case changed in the same step.
     */
    int tekDownload(byte tekIndex, byte distribution, byte[] encryptedData, byte[] keyCheckValue) throws RemoteException;

    /**
     * Code 21. Three bytes and then two arrays. The stub reads three readByte values in order, so
     * the byte order given here is the order on the wire.
     */
    int loadKekEncryptedMainKey(byte keyIndex, byte macKey, byte macKey2, byte[] encryptedData, byte[] keyCheckValue) throws RemoteException;

    /**
     * Code 22. One int in and one int out.
     */
    int setSoftPinPadHeight(int height) throws RemoteException;

    /**
     * Code 23. Two ints and then two arrays.
     */
    int loadSm4Mainkey(int index, int algorithm, byte[] encryptedData, byte[] keyCheckValue) throws RemoteException;

    /**
     * Code 24. Three ints and then two arrays, the same layout as code 13.
     */
    int loadSm4WorkKey(int keyUse, int keyAlg, int mainkeyId, byte[] workKeyData, byte[] checkValue) throws RemoteException;

    /**
     * Code 25. No arguments, and an int reply.
     */
    int testGuomi() throws RemoteException;

    /**
     * Code 26. Two ints and then two arrays. It shares a layout with code 23 but travels under a
     * different code.
     */
    int loadEncryptedMainkey2(int index, int keyType, byte[] encryptedData, byte[] keyCheckValue) throws RemoteException;

    /**
     * Code 27. Three ints and then two arrays.
     */
    int loadTekEncryptedWorkkey(int keyType, int keyId, int tekId, byte[] encryptedData, byte[] checkValue) throws RemoteException;

    /**
     * Code 28. The boolean crosses as an int: the proxy writes 1 or 0 and the stub treats any
     * non-zero value as true. This is a separate method with its own code, distinct from
     * encryptOrDecryptDataByDEK at code 51, which takes an int mode.
     */
    BinderRet encyptAndDecryptDataByDEK(boolean flag, int algId, int type, byte[] data) throws RemoteException;

    /**
     * Code 29. Unlike getPin at code 14, it takes no listener. Its outcome comes back in the reply
     * as a flagged BinderRet once the service method returns.
     */
    BinderRet getPinSync(GetPinCmd getPinCmd) throws RemoteException;

    /**
     * Code 30. One byte array in, an int out.
     */
    int setPinLengthFilter(byte[] data) throws RemoteException;

    /**
     * Code 31. Three ints and then one data array, with a flagged BinderRet reply.
     */
    BinderRet getCheckValue(int fromKeyType, int fromKeyIndex, int cipher, byte[] fromData) throws RemoteException;

    /**
     * Code 32. The boolean is encoded as 1 or 0.
     */
    int setPinpadSoundEffectEnable(boolean enable) throws RemoteException;

    /**
     * Code 33. Two ints and then two arrays.
     */
    int loadSerialNumMainkey(int index, int keyType, byte[] encryptedData, byte[] key) throws RemoteException;

    /**
     * Code 34. One byte array in, a flagged BinderRet out.
     */
    BinderRet initPinpadViewForCB(byte[] coordinateBytes) throws RemoteException;

    /**
     * Code 35. The listener is written as a binder, or as a null binder when null. The stub passes
     * the service whatever IPinPadKeyEventListener.Stub.asInterface yields for that binder.
     */
    void setOnKeyEventListener(IPinPadKeyEventListener keyEventListener) throws RemoteException;

    /**
     * Code 36. Three ints and then two arrays.
     */
    int loadSm4Mainkey2(int flag, int type, int index, byte[] encryptedData, byte[] keyCheckValue) throws RemoteException;

    /**
     * Code 37. A flagged LoadTmsCmd in, an int out.
     */
    int loadTms(LoadTmsCmd loadTmsCmd) throws RemoteException;

    /**
     * Code 38. A flagged TmsDataDesCmd in, a flagged BinderRet out.
     */
    BinderRet encryptOrDecryptByTms(TmsDataDesCmd cmd) throws RemoteException;

    /**
     * Code 39. Three ints in, an int out.
     */
    int deleteKey(int keyId, int index, int algorithm) throws RemoteException;

    /**
     * Code 40. No arguments, and an int reply.
     */
    int formatKeyArea() throws RemoteException;

    /**
     * Code 41. Two ints and then two arrays.
     */
    int loadOpenKey(int index, int algorithm, byte[] encryptedData, byte[] keyCheckValue) throws RemoteException;

    /**
     * Code 42. Three ints and then a data array, with a flagged BinderRet reply.
     */
    BinderRet encryptOrDecryptByOpenKey(int index, int mode, int algorithm, byte[] inData) throws RemoteException;

    /**
     * Code 43. Three ints and then two arrays. The proxy names them differently, but the order on
     * the wire matches this declaration.
     */
    int loadMainKeyByPkEncrypt(int index, int subIndex, int algorithm, byte[] encryptedData, byte[] keyCheckValue) throws RemoteException;

    /**
     * Code 44. One byte array in, a flagged BinderRet out.
     */
    BinderRet testForKorea(byte[] data) throws RemoteException;

    /**
     * Code 45. This is the only method returning a raw IBinder. It is written with
     * writeStrongBinder and read with readStrongBinder, without a presence flag, and a null result
     * travels as a null binder.
     */
    IBinder getJHServiceBinder() throws RemoteException;

    /**
     * Code 46. One int in, a flagged BinderRet out.
     */
    BinderRet genSM2Key(int index) throws RemoteException;

    /**
     * Code 47. Two ints and then one array.
     */
    BinderRet encryptOrDecryptWithSM2(int mode, int index, byte[] inData) throws RemoteException;

    /**
     * Code 48. Two ints and then two arrays.
     */
    BinderRet signWithSM2(int index, int algorithm, byte[] encryptedData, byte[] signData) throws RemoteException;

    /**
     * Code 49. Two ints and then four arrays, the most arrays of any method. All four must stay in
     * this order on both sides, since the stub reads them positionally.
     */
    int verifySignatureWithSM2(int index, int algorithm, byte[] encryptedData, byte[] signature, byte[] publicKey, byte[] signData) throws RemoteException;

    /**
     * Code 50. Three ints and then two arrays.
     */
    int loadSM2OrRSAEncryptedWorkKey(int keyIndex, int workKeyId, int workKeyType, byte[] encryptedData, byte[] checkValue) throws RemoteException;

    /**
     * Code 51. The mode is an int here, whereas code 28 sends a boolean. Both return a flagged
     * BinderRet.
     */
    BinderRet encryptOrDecryptDataByDEK(int mode, int dekId, int algType, byte[] data) throws RemoteException;

    /**
     * Code 52. No arguments, and an int reply.
     */
    int getDekSupport() throws RemoteException;

    /**
     * Code 53. Four ints and then two arrays, the most int arguments of any method.
     */
    int loadKey(int wkIndex, int pkType, int keyAlg, int wkId, byte[] data, byte[] cv) throws RemoteException;

    /**
     * Code 54. The boolean is encoded as 1 or 0.
     */
    int setViewCustomization(boolean enable) throws RemoteException;

    /**
     * Code 55. The Bundle uses the same flag-then-object form as the other parcelables and is
     * rebuilt with Bundle.CREATOR on the service side.
     */
    int setViewParams(Bundle viewParams) throws RemoteException;

    /**
     * Code 56. A single byte in, an int out.
     */
    int setViewType(byte viewType) throws RemoteException;

    /**
     * Code 57. A flagged TR31KeyInfo in, an int out.
     */
    int loadTR31Key(TR31KeyInfo tr31KeyInfo) throws RemoteException;

    /**
     * Code 58, the highest code in use. A new method needs the next unused code in its proxy
     * method and a matching case in onTransact, or calls to it will fall through to the fallback
     * path.
     */
    int forceApInputPin(boolean enable) throws RemoteException;

    /**
     * Inert implementation: every int and long method returns 0, every object method returns null,
     * and void methods do nothing. A caller may register it through Stub.setDefaultImpl. Proxies
     * then send it any call whose transact returns false, and those calls come back with these
     * values instead of a service answer. A 0 from here looks the same to a caller as a service
     * that really replied 0.
     */
    public static class Default implements IPinPad {
        /**
         * Returns null, the same value a caller sees when the service replies with a 0 presence
         * flag.
         */
        @Override
        public BinderRet sendCmd(byte[] command) throws RemoteException {
            return null;
        }

        @Override
        public int firmwareSignAuth(PINSignCmd cmd) throws RemoteException {
            return 0;
        }

        /**
         * Returns 0L. A caller cannot tell this apart from a remote reply of 0.
         */
        @Override
        public long getRTCTime() throws RemoteException {
            return 0L;
        }

        @Override
        public int setRTCTime(long rtcTime) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet getRandom() throws RemoteException {
            return null;
        }

        @Override
        public BinderRet encrypt(byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet encryptAndDecryptAndStorage(EDSCmd cmd) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet encryptAndDecryptRSA(EDRSACmd cmd) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet getAuthCode(byte[] plainIn) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet getMac(GetMacCmd cmd) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet encryptData(byte[] plainIn) throws RemoteException {
            return null;
        }

        @Override
        public int loadMainkey(int mkIndex, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
            return 0;
        }

        @Override
        public int loadWorkKey(int keyType, int keyAlg, int mkIndex, byte[] keyValue, byte[] keyCheckValue) throws RemoteException {
            return 0;
        }

        /**
         * Does nothing and never calls the listener. After a fallback getPin, a caller waiting for
         * a listener callback gets none from here.
         */
        @Override
        public void getPin(GetPinCmd cmd, IGetPinListener listener) throws RemoteException {
        }

        /**
         * Does nothing, so a fallback confirm or cancel has no effect and reports no error.
         */
        @Override
        public void confirmGetPin() throws RemoteException {
        }

        @Override
        public void cancelGetPin() throws RemoteException {
        }

        @Override
        public BinderRet getPinVersion() throws RemoteException {
            return null;
        }

        /**
         * Ignores both arguments and never calls the callback.
         */
        @Override
        public void produceTest(byte arg, IProduceTestCallBack callBack) throws RemoteException {
        }

        @Override
        public int loadEncryptedMainkey(int mkIndex, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
            return 0;
        }

        @Override
        public int tekDownload(byte wkIndex, byte mkIndex, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
            return 0;
        }

        @Override
        public int loadKekEncryptedMainKey(byte keyIndex, byte keyAlg, byte macAlg, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
            return 0;
        }

        @Override
        public int setSoftPinPadHeight(int height) throws RemoteException {
            return 0;
        }

        @Override
        public int loadSm4Mainkey(int mkIndex, int keyAlg, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
            return 0;
        }

        @Override
        public int loadSm4WorkKey(int keyType, int keyAlg, int mkIndex, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
            return 0;
        }

        @Override
        public int testGuomi() throws RemoteException {
            return 0;
        }

        @Override
        public int loadEncryptedMainkey2(int mkIndex, int keyAlg, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
            return 0;
        }

        @Override
        public int loadTekEncryptedWorkkey(int keyType, int keyAlg, int tekIndex, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet encyptAndDecryptDataByDEK(boolean enc, int keyType, int keyAlg, byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet getPinSync(GetPinCmd cmd) throws RemoteException {
            return null;
        }

        @Override
        public int setPinLengthFilter(byte[] pinLengthString) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet getCheckValue(int keyType, int keyAlg, int mkIndex, byte[] plainIn) throws RemoteException {
            return null;
        }

        @Override
        public int setPinpadSoundEffectEnable(boolean enable) throws RemoteException {
            return 0;
        }

        @Override
        public int loadSerialNumMainkey(int mkIndex, int keyAlg, byte[] serialNum, byte[] encMkWithLrc) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet initPinpadViewForCB(byte[] data) throws RemoteException {
            return null;
        }

        /**
         * Drops the listener without keeping a reference.
         */
        @Override
        public void setOnKeyEventListener(IPinPadKeyEventListener listener) throws RemoteException {
        }

        @Override
        public int loadSm4Mainkey2(int mkIndex, int keyAlg, int keyUseage, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
            return 0;
        }

        @Override
        public int loadTms(LoadTmsCmd loadTmsCmd) throws RemoteException {
            return 0;
        }
        @Override
        public BinderRet encryptOrDecryptByTms(TmsDataDesCmd cmd) throws RemoteException {
            return null;
        }

        @Override
        public int deleteKey(int keyIndex, int keyType, int keyAlg) throws RemoteException {
            return 0;
        }

        @Override
        public int formatKeyArea() throws RemoteException {
            return 0;
        }

        @Override
        public int loadOpenKey(int keyType, int keyAlg, byte[] data, byte[] cv) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet encryptOrDecryptByOpenKey(int keyType, int keyAlg, int dataType, byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public int loadMainKeyByPkEncrypt(int rsaKeyIndex, int mkType, int keyAlg, byte[] encMkWithLrc, byte[] kvc) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet testForKorea(byte[] data) throws RemoteException {
            return null;
        }

        /**
         * Returns null, the same as a remote reply carrying a null binder.
         */
        @Override
        public IBinder getJHServiceBinder() throws RemoteException {
            return null;
        }

        @Override
        public BinderRet genSM2Key(int sm2KeyIndex) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet encryptOrDecryptWithSM2(int mode, int index, byte[] in) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet signWithSM2(int mode, int index, byte[] data, byte[] id) throws RemoteException {
            return null;
        }

        @Override
        public int verifySignatureWithSM2(int mode, int index, byte[] signature, byte[] inData, byte[] pubkey, byte[] id) throws RemoteException {
            return 0;
        }

        @Override
        public int loadSM2OrRSAEncryptedWorkKey(int algType, int wkId, int mkId, byte[] data, byte[] cv) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet encryptOrDecryptDataByDEK(int mode, int dekId, int algType, byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public int getDekSupport() throws RemoteException {
            return 0;
        }

        @Override
        public int loadKey(int type, int idx, int algType, int specialIdx, byte[] data, byte[] cv) throws RemoteException {
            return 0;
        }

        @Override
        public int setViewCustomization(boolean enable) throws RemoteException {
            return 0;
        }

        @Override
        public int setViewParams(Bundle viewParams) throws RemoteException {
            return 0;
        }

        @Override
        public int setViewType(byte viewType) throws RemoteException {
            return 0;
        }

        @Override
        public int loadTR31Key(TR31KeyInfo tr31KeyInfo) throws RemoteException {
            return 0;
        }

        @Override
        public int forceApInputPin(boolean enable) throws RemoteException {
            return 0;
        }

        /**
         * Returns null rather than a binder. Writing this object where a binder is expected sends
         * null, so it serves only as a local fallback.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Service side. A concrete service extends this class and implements the IPinPad methods.
     * Binder delivers each incoming transaction to onTransact, which unpacks the request onto
     * those methods and packs the result into the reply.
     */
    public static abstract class Stub extends Binder implements IPinPad {
        /**
         * Interface token. Every proxy call writes it first and every stub case checks it with
         * enforceInterface. It is also the key attachInterface registers, so the proxy, the check
         * and asInterface all depend on this one string matching.
         */
        private static final String DESCRIPTOR = "com.lorrivia.dev.pinpad.IPinPad";

        /**
         * attachInterface records this object under DESCRIPTOR, which is what lets
         * queryLocalInterface in asInterface return it directly when caller and service share a
         * process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. When the binder is local, queryLocalInterface returns the
         * attached Stub and calls become plain method calls with no parceling. For a remote binder
         * it returns null, and a new proxy is built on every call to asInterface.
         */
        public static IPinPad asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // Only an object that actually implements IPinPad is returned as is. Anything else
            // under that descriptor is wrapped in a proxy like a remote binder.
            if (iInterface != null && iInterface instanceof IPinPad) {
                return (IPinPad) iInterface;
            }
            return new PinPadProxy(iBinder);
        }

        /**
         * Reads the static field held in PinPadProxy, so a single fallback serves every proxy in
         * the process.
         */
        public static IPinPad getDefaultImpl() {
            return PinPadProxy.defaultImpl;
        }

        /**
         * Set once: the first non-null argument is stored and true is returned. Every later call,
         * and any call with null, returns false and leaves the stored fallback unchanged. Nothing
         * here clears or replaces it, so it must be registered before the calls it is meant to
         * cover.
         */
        public static boolean setDefaultImpl(IPinPad iPinPad) {
            if (PinPadProxy.defaultImpl == null && iPinPad != null) {
                PinPadProxy.defaultImpl = iPinPad;
                return true;
            }
            return false;
        }

        /**
         * Returns itself, so writing a Stub with writeStrongBinder hands the receiver this very
         * object.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Binder entry point: n is the transaction code, parcel the request, parcel2 the reply and
         * n2 the flags, which no case reads. Every handled case returns true after
         * writeNoException and its result. Codes outside 1 to 58 go to Binder's own onTransact,
         * which makes the proxy's transact return false and triggers its fallback. After dispatch,
         * n is reused to hold each int result.
         */
        @Override
        public boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
            // 1598968902 is INTERFACE_TRANSACTION, answered with the descriptor
            if (n != 1598968902) {
                // Shared by the boolean cases. It starts false, so code 58 needs to change it only
                // when the int it reads is non-zero.
                boolean bl = false;
                // Cases run from the highest code to the lowest. Case 1 has no body and simply
                // leaves the switch, so the sendCmd handling after the switch runs only for code
                // 1; every other case returns before reaching it.
                switch (n) {
                    default: {
                        // Unknown codes, including any a newer proxy might send, are passed up.
                        // Binder.onTransact answers the standard system codes and returns false
                        // for the rest.
                        return super.onTransact(n, parcel, parcel2, n2);
                    }
                    case 58: {
                        // enforceInterface reads the token the proxy wrote and throws
                        // SecurityException if it is not DESCRIPTOR. It must be the first read
                        // because the token sits at the front of the request.
                        parcel.enforceInterface(DESCRIPTOR);
                        // The proxy writes 1 or 0, and any non-zero int counts as true. For
                        // example, writeInt(1) reads back as 1, so bl becomes true and
                        // forceApInputPin(true) runs.
                        if (parcel.readInt() != 0) {
                            bl = true;
                        }
                        // n now holds the service's int result rather than the transaction code,
                        // which is no longer needed.
                        n = this.forceApInputPin(bl);
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 57: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // The presence flag is read first, and TR31KeyInfo.CREATOR consumes the
                        // object's fields only when it is non-zero. This keeps the read position
                        // aligned with what the proxy wrote in both the null and non-null cases.
                        TR31KeyInfo tr31KeyInfo = parcel.readInt() != 0 ? TR31KeyInfo.CREATOR.createFromParcel(parcel) : null;
                        n = this.loadTR31Key(tr31KeyInfo);
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 56: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // readByte matches the proxy's writeByte. Reading an int here would
                        // misread the request.
                        n = this.setViewType(parcel.readByte());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 55: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Same flag-then-object pattern, so a null Bundle from the caller arrives
                        // at setViewParams as null.
                        Bundle bundle = parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null;
                        n = this.setViewParams(bundle);
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 54: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Same boolean rule as code 58, written as a direct comparison.
                        bl = parcel.readInt() != 0;
                        n = this.setViewCustomization(bl);
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 53: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the four readInt calls and
                        // two createByteArray calls consume the request in the order the proxy
                        // wrote it: type, idx, algType, specialIdx, data, cv. Splitting these
                        // reads into separate statements must keep that order.
                        n = this.loadKey(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 52: {
                        parcel.enforceInterface(DESCRIPTOR);
                        n = this.getDekSupport();
                        // writeNoException goes before the result so the proxy's readException
                        // finds the header first. If getDekSupport throws, this method exits
                        // before anything is written to the reply.
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 51: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // createByteArray returns null when the proxy wrote a null array, so the
                        // service must handle a null data argument.
                        BinderRet binderRet = this.encryptOrDecryptDataByDEK(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createByteArray());
                        parcel2.writeNoException();
                        // Reply layout for object results: the header, then 1 and the object, or
                        // just 0 for null. The flag 1 passed to writeToParcel is
                        // Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object as a return
                        // value rather than an argument.
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 50: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Three ints in the order keyIndex, workKeyId, workKeyType, then the
                        // encrypted data and the check value, as the proxy writes them.
                        n = this.loadSM2OrRSAEncryptedWorkKey(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 49: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Six reads in declaration order: the two ints and then the four arrays.
                        // Reordering any of them would hand the service the wrong array in the
                        // wrong slot.
                        n = this.verifySignatureWithSM2(parcel.readInt(), parcel.readInt(), parcel.createByteArray(), parcel.createByteArray(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 48: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Two ints and two arrays, read in the order the proxy writes mode, index,
                        // data, id.
                        BinderRet binderRet = this.signWithSM2(parcel.readInt(), parcel.readInt(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 47: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Two ints and one array, then the usual flagged BinderRet reply.
                        BinderRet binderRet = this.encryptOrDecryptWithSM2(parcel.readInt(), parcel.readInt(), parcel.createByteArray());
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 46: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // One int read, and the result is returned through the flagged reply.
                        BinderRet binderRet = this.genSM2Key(parcel.readInt());
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 45: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // The binder, possibly null, is written straight to the reply with
                        // writeStrongBinder, without a presence flag. The proxy reads it back with
                        // readStrongBinder.
                        IBinder jhServiceBinder = this.getJHServiceBinder();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(jhServiceBinder);
                        return true;
                    }
                    case 44: {
                        parcel.enforceInterface(DESCRIPTOR);
                        BinderRet binderRet = this.testForKorea(parcel.createByteArray());
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 43: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Five reads that mirror the proxy's writes: three ints, then
                        // encMkWithLrc, then kvc.
                        n = this.loadMainKeyByPkEncrypt(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 42: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Three ints and a data array, then a flagged BinderRet.
                        BinderRet binderRet = this.encryptOrDecryptByOpenKey(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createByteArray());
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 41: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Two ints and then two arrays, in the order the proxy writes them.
                        n = this.loadOpenKey(parcel.readInt(), parcel.readInt(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 40: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // No arguments beyond the token, so only enforceInterface reads from the
                        // request.
                        n = this.formatKeyArea();
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 39: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Three ints, read as keyIndex, keyType, keyAlg in the order the proxy
                        // wrote them. For example, deleteKey(3, 1, 2) arrives as readInt values 3,
                        // 1, 2 and is passed on unchanged.
                        n = this.deleteKey(parcel.readInt(), parcel.readInt(), parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 38: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // The flag is read before TmsDataDesCmd.CREATOR runs, so a null command
                        // from the caller costs only one int in the request.
                        TmsDataDesCmd tmsDataDesCmd = parcel.readInt() != 0 ? TmsDataDesCmd.CREATOR.createFromParcel(parcel) : null;
                        BinderRet binderRet = this.encryptOrDecryptByTms(tmsDataDesCmd);
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 37: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Same flag-then-object rule for LoadTmsCmd; the result is an int.
                        LoadTmsCmd loadTmsCmd = parcel.readInt() != 0 ? LoadTmsCmd.CREATOR.createFromParcel(parcel) : null;
                        n = this.loadTms(loadTmsCmd);
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 36: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Three ints and then two arrays for the second SM4 main key form.
                        n = this.loadSm4Mainkey2(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 35: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // The raw binder is wrapped with IPinPadKeyEventListener.Stub.asInterface
                        // before the service sees it, giving the service an interface it can call
                        // back through. The reply carries only the exception header.
                        this.setOnKeyEventListener(IPinPadKeyEventListener.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    }
                    case 34: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // One array in, a flagged BinderRet out.
                        BinderRet binderRet = this.initPinpadViewForCB(parcel.createByteArray());
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 33: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Two ints and then two arrays, in the order the proxy writes mkIndex,
                        // mkType, serialNum, encMkWithLrc.
                        n = this.loadSerialNumMainkey(parcel.readInt(), parcel.readInt(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 32: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Same boolean encoding as codes 54 and 58.
                        bl = parcel.readInt() != 0;
                        n = this.setPinpadSoundEffectEnable(bl);
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 31: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Three ints and a data array, read in the proxy's order.
                        BinderRet binderRet = this.getCheckValue(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createByteArray());
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 30: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Only the filter array is read. A null array reaches the service as null.
                        n = this.setPinLengthFilter(parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 29: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // The flag is read before GetPinCmd.CREATOR runs, so a null command from
                        // the caller reaches getPinSync as null.
                        GetPinCmd getPinCmd = parcel.readInt() != 0 ? GetPinCmd.CREATOR.createFromParcel(parcel) : null;
                        BinderRet binderRet = this.getPinSync(getPinCmd);
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 28: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // The boolean is read into its own variable before the remaining reads, so
                        // it consumes the first int of the request. This keeps the order the proxy
                        // wrote: the flag, keyType, keyAlg, data.
                        boolean bl2 = parcel.readInt() != 0;
                        BinderRet binderRet = this.encyptAndDecryptDataByDEK(bl2, parcel.readInt(), parcel.readInt(), parcel.createByteArray());
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 27: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Three ints and then two arrays.
                        n = this.loadTekEncryptedWorkkey(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 26: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Two ints and then two arrays.
                        n = this.loadEncryptedMainkey2(parcel.readInt(), parcel.readInt(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 25: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // No arguments, and an int reply.
                        n = this.testGuomi();
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 24: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Three ints and then two arrays, in the proxy's order workKeyType,
                        // workKeyAlg, mkIndex, kvc, encMkWithLrc.
                        n = this.loadSm4WorkKey(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 23: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Two ints and then two arrays.
                        n = this.loadSm4Mainkey(parcel.readInt(), parcel.readInt(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 22: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // A single int for the height.
                        n = this.setSoftPinPadHeight(parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 21: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Three readByte calls and then two arrays, matching the proxy's three
                        // writeByte calls one for one.
                        n = this.loadKekEncryptedMainKey(parcel.readByte(), parcel.readByte(), parcel.readByte(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 20: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Two readByte calls and then two arrays.
                        n = this.tekDownload(parcel.readByte(), parcel.readByte(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 19: {
                        parcel.enforceInterface(DESCRIPTOR);
                        n = this.loadEncryptedMainkey(parcel.readInt(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 18: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // The byte test item is read first, then the callback binder, which is
                        // wrapped through IProduceTestCallBack.Stub.asInterface.
                        this.produceTest(parcel.readByte(), IProduceTestCallBack.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    }
                    case 17: {
                        parcel.enforceInterface(DESCRIPTOR);
                        BinderRet binderRet = this.getPinVersion();
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 16: {
                        parcel.enforceInterface(DESCRIPTOR);
                        this.cancelGetPin();
                        parcel2.writeNoException();
                        return true;
                    }
                    case 15: {
                        parcel.enforceInterface(DESCRIPTOR);
                        this.confirmGetPin();
                        parcel2.writeNoException();
                        return true;
                    }
                    case 14: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // The command stays null unless its flag is set. The listener binder is
                        // read after the command data, so GetPinCmd.CREATOR must consume exactly
                        // what the proxy's writeToParcel wrote, or the binder read lands in the
                        // wrong place.
                        GetPinCmd getPinCmd = null;
                        if (parcel.readInt() != 0) {
                            getPinCmd = GetPinCmd.CREATOR.createFromParcel(parcel);
                        }
                        this.getPin(getPinCmd, IGetPinListener.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    }
                    case 13: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // Three ints and then two arrays, in the proxy's order keyType, keyAlg,
                        // mkIndex, kvc, encMkWithLrc.
                        n = this.loadWorkKey(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 12: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // One int and then two arrays.
                        n = this.loadMainkey(parcel.readInt(), parcel.createByteArray(), parcel.createByteArray());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 11: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // One array in, a flagged BinderRet out.
                        BinderRet binderRet = this.encryptData(parcel.createByteArray());
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 10: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // A flagged GetMacCmd, rebuilt only when present.
                        GetMacCmd getMacCmd = parcel.readInt() != 0 ? GetMacCmd.CREATOR.createFromParcel(parcel) : null;
                        BinderRet binderRet = this.getMac(getMacCmd);
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 9: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // One array in, a flagged BinderRet out.
                        BinderRet binderRet = this.getAuthCode(parcel.createByteArray());
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 8: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // The same flag check, written as an if rather than a conditional
                        // expression.
                        EDRSACmd edrsaCmd = null;
                        if (parcel.readInt() != 0) {
                            edrsaCmd = EDRSACmd.CREATOR.createFromParcel(parcel);
                        }
                        BinderRet binderRet = this.encryptAndDecryptRSA(edrsaCmd);
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 7: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // A flagged EDSCmd, rebuilt only when present.
                        EDSCmd edsCmd = parcel.readInt() != 0 ? EDSCmd.CREATOR.createFromParcel(parcel) : null;
                        BinderRet binderRet = this.encryptAndDecryptAndStorage(edsCmd);
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 6: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // One array in, a flagged BinderRet out.
                        BinderRet binderRet = this.encrypt(parcel.createByteArray());
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 5: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // No arguments, and a flagged BinderRet out.
                        BinderRet binderRet = this.getRandom();
                        parcel2.writeNoException();
                        if (binderRet != null) {
                            parcel2.writeInt(1);
                            binderRet.writeToParcel(parcel2, 1);
                            return true;
                        }
                        parcel2.writeInt(0);
                        return true;
                    }
                    case 4: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // readLong matches the proxy's writeLong for the time value.
                        n = this.setRTCTime(parcel.readLong());
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 3: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // The result is written with writeLong, not writeInt; the proxy reads it
                        // back with readLong.
                        long l = this.getRTCTime();
                        parcel2.writeNoException();
                        parcel2.writeLong(l);
                        return true;
                    }
                    case 2: {
                        parcel.enforceInterface(DESCRIPTOR);
                        // A flagged PINSignCmd, rebuilt only when present.
                        PINSignCmd pINSignCmd = parcel.readInt() != 0 ? PINSignCmd.CREATOR.createFromParcel(parcel) : null;
                        n = this.firmwareSignAuth(pINSignCmd);
                        parcel2.writeNoException();
                        parcel2.writeInt(n);
                        return true;
                    }
                    case 1: 
                }
                // Reached only for code 1. It follows the same check, read, call and reply steps
                // as the object-returning cases above.
                parcel.enforceInterface(DESCRIPTOR);
                BinderRet binderRet = this.sendCmd(parcel.createByteArray());
                parcel2.writeNoException();
                if (binderRet != null) {
                    parcel2.writeInt(1);
                    binderRet.writeToParcel(parcel2, 1);
                    return true;
                }
                parcel2.writeInt(0);
                return true;
            }
            // The reply is the bare descriptor with no exception header before it, unlike every
            // other code.
            parcel2.writeString(DESCRIPTOR);
            return true;
        }

        /**
         * Client side, used when the service lives in another process. Each method follows one
         * pattern: obtain request and reply parcels, write DESCRIPTOR and the arguments, call
         * transact synchronously with flags 0, then either forward to the fallback or read the
         * exception header and result. Both parcels are recycled in finally.
         */
        private static class PinPadProxy implements IPinPad {
            /**
             * Process-wide fallback, set only through Stub.setDefaultImpl and read through
             * Stub.getDefaultImpl. It is static, so every proxy instance shares it.
             */
            public static IPinPad defaultImpl;
            /**
             * The binder handed to asInterface and the only state a proxy holds. Each call builds
             * its own parcels, so calls from different threads do not share request or reply data.
             */
            private IBinder remote;

            /**
             * Does not check the binder's descriptor; enforceInterface on the service side rejects
             * a token mismatch.
             */
            PinPadProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * Returns the wrapped remote binder, so passing this proxy where a binder is written
             * sends the original remote object.
             */
            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void cancelGetPin() throws RemoteException {
                // Parcels come from a pool through obtain and must go back through recycle. The
                // finally block does this on every path, including the fallback return and a
                // thrown exception.
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous, so transact blocks until the service's
                    // onTransact finishes. If transact returns false and a fallback is registered,
                    // the fallback runs instead. With no fallback, control falls through to
                    // readException on the reply anyway.
                    if (!this.remote.transact(16, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().cancelGetPin();
                        return;
                    }
                    // readException rethrows an exception the service side reported, so a remote
                    // failure surfaces to the caller. It must come before any result is read,
                    // because the header is first in the reply.
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void confirmGetPin() throws RemoteException {
                // Same void pattern as cancelGetPin, under code 15.
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(15, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().confirmGetPin();
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int deleteKey(int keyIndex, int keyType, int keyAlg) throws RemoteException {
                // The request layout is the token followed by the three ints in parameter order.
                // For deleteKey(3, 1, 2), the stub reads 3, 1, 2.
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(keyIndex);
                    parcel.writeInt(keyType);
                    parcel.writeInt(keyAlg);
                    if (!this.remote.transact(39, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        // keyIndex is overwritten with the result on both paths. The request
                        // already holds the original value by then, so nothing sent is affected.
                        keyIndex = Stub.getDefaultImpl().deleteKey(keyIndex, keyType, keyAlg);
                        return keyIndex;
                    }
                    parcel2.readException();
                    keyIndex = parcel2.readInt();
                    return keyIndex;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet encrypt(byte[] data) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray records a length before the bytes, or a null marker for a
                    // null array, so a null data argument reaches the service as null.
                    parcel.writeByteArray(data);
                    if (!this.remote.transact(6, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        // The fallback receives the same array reference the caller passed.
                        BinderRet binderRet = Stub.getDefaultImpl().encrypt(data);
                        return binderRet;
                    }
                    parcel2.readException();
                    // The presence flag comes first, and BinderRet.CREATOR reads the object only
                    // when it is non-zero. A 0 from the service yields null here, so callers must
                    // check for null.
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet encryptAndDecryptAndStorage(EDSCmd eDSCmd) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // A null command is sent as the 0 flag alone. writeToParcel gets flags 0
                    // because this is an argument rather than a return value.
                    if (eDSCmd != null) {
                        parcel.writeInt(1);
                        eDSCmd.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    if (!this.remote.transact(7, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().encryptAndDecryptAndStorage(eDSCmd);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet encryptAndDecryptRSA(EDRSACmd eDRSACmd) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Same flag-then-object encoding for the RSA command.
                    if (eDRSACmd != null) {
                        parcel.writeInt(1);
                        eDRSACmd.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    if (!this.remote.transact(8, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().encryptAndDecryptRSA(eDRSACmd);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int firmwareSignAuth(PINSignCmd pINSignCmd) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Same encoding for PINSignCmd; the int result is read after the header.
                    if (pINSignCmd != null) {
                        parcel.writeInt(1);
                        pINSignCmd.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    if (!this.remote.transact(2, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        int n = Stub.getDefaultImpl().firmwareSignAuth(pINSignCmd);
                        return n;
                    }
                    parcel2.readException();
                    int n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int formatKeyArea() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    // Only the token is sent for this argument-free call.
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(40, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        int n = Stub.getDefaultImpl().formatKeyArea();
                        return n;
                    }
                    parcel2.readException();
                    int n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet genSM2Key(int sm2KeyIndex) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // One int, then transaction code 46.
                    parcel.writeInt(sm2KeyIndex);
                    if (!this.remote.transact(46, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().genSM2Key(sm2KeyIndex);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet getAuthCode(byte[] plainIn) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // One array, then transaction code 9.
                    parcel.writeByteArray(plainIn);
                    if (!this.remote.transact(9, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().getAuthCode(plainIn);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet getCheckValue(int keyType, int keyAlg, int mkIndex, byte[] plainIn) throws RemoteException {
                // obtain and obtain2 play the roles that parcel and parcel2 play in the other
                // methods.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(keyType);
                    obtain.writeInt(keyAlg);
                    obtain.writeInt(mkIndex);
                    // Three ints and then the data array, matching the stub's read order for code
                    // 31.
                    obtain.writeByteArray(plainIn);
                    if (!this.remote.transact(31, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().getCheckValue(keyType, keyAlg, mkIndex, plainIn);
                        return binderRet;
                    }
                    obtain2.readException();
                    BinderRet binderRet = obtain2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(obtain2) : null;
                    return binderRet;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IBinder getJHServiceBinder() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(45, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        IBinder iBinder = Stub.getDefaultImpl().getJHServiceBinder();
                        return iBinder;
                    }
                    parcel2.readException();
                    // The raw remote binder comes back unwrapped. To call methods on it, a caller
                    // must wrap it with the matching interface's asInterface.
                    IBinder iBinder = parcel2.readStrongBinder();
                    return iBinder;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet getMac(GetMacCmd getMacCmd) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // The GetMacCmd is flagged and written with flags 0.
                    if (getMacCmd != null) {
                        parcel.writeInt(1);
                        getMacCmd.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    if (!this.remote.transact(10, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().getMac(getMacCmd);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet getPinSync(GetPinCmd getPinCmd) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // The command is flagged. Unlike getPin, no listener follows it, and the
                    // outcome comes back in the reply.
                    if (getPinCmd != null) {
                        parcel.writeInt(1);
                        getPinCmd.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    if (!this.remote.transact(29, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().getPinSync(getPinCmd);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet getPinVersion() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // No arguments; the flagged BinderRet is read after the header.
                    if (!this.remote.transact(17, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().getPinVersion();
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public long getRTCTime() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(3, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        long l = Stub.getDefaultImpl().getRTCTime();
                        return l;
                    }
                    parcel2.readException();
                    // readLong matches the writeLong in stub case 3.
                    long l = parcel2.readLong();
                    return l;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet getRandom() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // No arguments beyond the token.
                    if (!this.remote.transact(5, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().getRandom();
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int getDekSupport() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    int n;
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // If no fallback is set and transact returns false, execution continues into
                    // readException and readInt on the reply.
                    if (!this.remote.transact(52, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        n = Stub.getDefaultImpl().getDekSupport();
                        return n;
                    }
                    parcel2.readException();
                    n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet initPinpadViewForCB(byte[] data) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // One array, then transaction code 34.
                    parcel.writeByteArray(data);
                    if (!this.remote.transact(34, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().initPinpadViewForCB(data);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadEncryptedMainkey(int mkIndex, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // One int and two arrays. The result reuses the mkIndex variable.
                    parcel.writeInt(mkIndex);
                    parcel.writeByteArray(kvc);
                    parcel.writeByteArray(encMkWithLrc);
                    if (!this.remote.transact(19, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        mkIndex = Stub.getDefaultImpl().loadEncryptedMainkey(mkIndex, kvc, encMkWithLrc);
                        return mkIndex;
                    }
                    parcel2.readException();
                    mkIndex = parcel2.readInt();
                    return mkIndex;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadEncryptedMainkey2(int mkIndex, int mkType, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Two ints and then two arrays, under code 26.
                    parcel.writeInt(mkIndex);
                    parcel.writeInt(mkType);
                    parcel.writeByteArray(kvc);
                    parcel.writeByteArray(encMkWithLrc);
                    if (!this.remote.transact(26, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        mkIndex = Stub.getDefaultImpl().loadEncryptedMainkey2(mkIndex, mkType, kvc, encMkWithLrc);
                        return mkIndex;
                    }
                    parcel2.readException();
                    mkIndex = parcel2.readInt();
                    return mkIndex;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadKekEncryptedMainKey(byte keyIndex, byte keyAlg, byte macAlg, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Three writeByte calls, matching the stub's three readByte calls for code 21.
                    parcel.writeByte(keyIndex);
                    parcel.writeByte(keyAlg);
                    parcel.writeByte(macAlg);
                    parcel.writeByteArray(kvc);
                    parcel.writeByteArray(encMkWithLrc);
                    if (!this.remote.transact(21, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        int n = Stub.getDefaultImpl().loadKekEncryptedMainKey(keyIndex, keyAlg, macAlg, kvc, encMkWithLrc);
                        return n;
                    }
                    parcel2.readException();
                    int n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadKey(int type, int idx, int algType, int specialIdx, byte[] data, byte[] cv) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    int n;
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Four ints and then two arrays, in the order the stub reads them for code 53.
                    parcel.writeInt(type);
                    parcel.writeInt(idx);
                    parcel.writeInt(algType);
                    parcel.writeInt(specialIdx);
                    parcel.writeByteArray(data);
                    parcel.writeByteArray(cv);
                    if (!this.remote.transact(53, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        n = Stub.getDefaultImpl().loadKey(type, idx, algType, specialIdx, data, cv);
                        return n;
                    }
                    parcel2.readException();
                    n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadMainKeyByPkEncrypt(int rsaKeyIndex, int mkType, int keyAlg, byte[] encMkWithLrc, byte[] kvc) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Three ints, then encMkWithLrc before kvc; that order is what the stub passes
                    // on.
                    parcel.writeInt(rsaKeyIndex);
                    parcel.writeInt(mkType);
                    parcel.writeInt(keyAlg);
                    parcel.writeByteArray(encMkWithLrc);
                    parcel.writeByteArray(kvc);
                    if (!this.remote.transact(43, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        rsaKeyIndex = Stub.getDefaultImpl().loadMainKeyByPkEncrypt(rsaKeyIndex, mkType, keyAlg, encMkWithLrc, kvc);
                        return rsaKeyIndex;
                    }
                    parcel2.readException();
                    rsaKeyIndex = parcel2.readInt();
                    return rsaKeyIndex;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadMainkey(int mkIndex, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // One int and then two arrays, under code 12.
                    parcel.writeInt(mkIndex);
                    parcel.writeByteArray(kvc);
                    parcel.writeByteArray(encMkWithLrc);
                    if (!this.remote.transact(12, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        mkIndex = Stub.getDefaultImpl().loadMainkey(mkIndex, kvc, encMkWithLrc);
                        return mkIndex;
                    }
                    parcel2.readException();
                    mkIndex = parcel2.readInt();
                    return mkIndex;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadOpenKey(int keyType, int keyAlg, byte[] encMkWithLrc, byte[] kvc) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Two ints and then two arrays, under code 41.
                    parcel.writeInt(keyType);
                    parcel.writeInt(keyAlg);
                    parcel.writeByteArray(encMkWithLrc);
                    parcel.writeByteArray(kvc);
                    if (!this.remote.transact(41, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        keyType = Stub.getDefaultImpl().loadOpenKey(keyType, keyAlg, encMkWithLrc, kvc);
                        return keyType;
                    }
                    parcel2.readException();
                    keyType = parcel2.readInt();
                    return keyType;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadSM2OrRSAEncryptedWorkKey(int keyIndex, int workKeyId, int workKeyType, byte[] encryptedData, byte[] checkValue) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Three ints and then two arrays, under code 50.
                    parcel.writeInt(keyIndex);
                    parcel.writeInt(workKeyId);
                    parcel.writeInt(workKeyType);
                    parcel.writeByteArray(encryptedData);
                    parcel.writeByteArray(checkValue);
                    if (!this.remote.transact(50, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        keyIndex = Stub.getDefaultImpl().loadSM2OrRSAEncryptedWorkKey(keyIndex, workKeyId, workKeyType, encryptedData, checkValue);
                        return keyIndex;
                    }
                    parcel2.readException();
                    keyIndex = parcel2.readInt();
                    return keyIndex;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadSm4Mainkey(int mkIndex, int mkType, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Two ints and then two arrays, under code 23.
                    parcel.writeInt(mkIndex);
                    parcel.writeInt(mkType);
                    parcel.writeByteArray(kvc);
                    parcel.writeByteArray(encMkWithLrc);
                    if (!this.remote.transact(23, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        mkIndex = Stub.getDefaultImpl().loadSm4Mainkey(mkIndex, mkType, kvc, encMkWithLrc);
                        return mkIndex;
                    }
                    parcel2.readException();
                    mkIndex = parcel2.readInt();
                    return mkIndex;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadSm4Mainkey2(int mkIndex, int mkType, int keyUseage, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Three ints and then two arrays, under code 36.
                    parcel.writeInt(mkIndex);
                    parcel.writeInt(mkType);
                    parcel.writeInt(keyUseage);
                    parcel.writeByteArray(kvc);
                    parcel.writeByteArray(encMkWithLrc);
                    if (!this.remote.transact(36, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        mkIndex = Stub.getDefaultImpl().loadSm4Mainkey2(mkIndex, mkType, keyUseage, kvc, encMkWithLrc);
                        return mkIndex;
                    }
                    parcel2.readException();
                    mkIndex = parcel2.readInt();
                    return mkIndex;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadSm4WorkKey(int workKeyType, int workKeyAlg, int mkIndex, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Three ints and then two arrays, under code 24. The result reuses
                    // workKeyType.
                    parcel.writeInt(workKeyType);
                    parcel.writeInt(workKeyAlg);
                    parcel.writeInt(mkIndex);
                    parcel.writeByteArray(kvc);
                    parcel.writeByteArray(encMkWithLrc);
                    if (!this.remote.transact(24, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        workKeyType = Stub.getDefaultImpl().loadSm4WorkKey(workKeyType, workKeyAlg, mkIndex, kvc, encMkWithLrc);
                        return workKeyType;
                    }
                    parcel2.readException();
                    workKeyType = parcel2.readInt();
                    return workKeyType;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadSerialNumMainkey(int mkIndex, int mkType, byte[] serialNum, byte[] encMkWithLrc) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Two ints and then two arrays, under code 33.
                    parcel.writeInt(mkIndex);
                    parcel.writeInt(mkType);
                    parcel.writeByteArray(serialNum);
                    parcel.writeByteArray(encMkWithLrc);
                    if (!this.remote.transact(33, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        mkIndex = Stub.getDefaultImpl().loadSerialNumMainkey(mkIndex, mkType, serialNum, encMkWithLrc);
                        return mkIndex;
                    }
                    parcel2.readException();
                    mkIndex = parcel2.readInt();
                    return mkIndex;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadTR31Key(TR31KeyInfo tR31KeyInfo) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // The TR31KeyInfo is flagged and written with flags 0.
                    if (tR31KeyInfo != null) {
                        parcel.writeInt(1);
                        tR31KeyInfo.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    if (!this.remote.transact(57, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        int n = Stub.getDefaultImpl().loadTR31Key(tR31KeyInfo);
                        return n;
                    }
                    parcel2.readException();
                    int n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadTekEncryptedWorkkey(int fromKeyType, int fromKeyAlg, int mkIndex, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Three ints and then two arrays, under code 27.
                    parcel.writeInt(fromKeyType);
                    parcel.writeInt(fromKeyAlg);
                    parcel.writeInt(mkIndex);
                    parcel.writeByteArray(kvc);
                    parcel.writeByteArray(encMkWithLrc);
                    if (!this.remote.transact(27, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        fromKeyType = Stub.getDefaultImpl().loadTekEncryptedWorkkey(fromKeyType, fromKeyAlg, mkIndex, kvc, encMkWithLrc);
                        return fromKeyType;
                    }
                    parcel2.readException();
                    fromKeyType = parcel2.readInt();
                    return fromKeyType;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadTms(LoadTmsCmd loadTmsCmd) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // The LoadTmsCmd is flagged and written with flags 0.
                    if (loadTmsCmd != null) {
                        parcel.writeInt(1);
                        loadTmsCmd.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    if (!this.remote.transact(37, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        int n = Stub.getDefaultImpl().loadTms(loadTmsCmd);
                        return n;
                    }
                    parcel2.readException();
                    int n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int loadWorkKey(int keyType, int keyAlg, int mkIndex, byte[] kvc, byte[] encMkWithLrc) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Three ints and then two arrays, under code 13.
                    parcel.writeInt(keyType);
                    parcel.writeInt(keyAlg);
                    parcel.writeInt(mkIndex);
                    parcel.writeByteArray(kvc);
                    parcel.writeByteArray(encMkWithLrc);
                    if (!this.remote.transact(13, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        keyType = Stub.getDefaultImpl().loadWorkKey(keyType, keyAlg, mkIndex, kvc, encMkWithLrc);
                        return keyType;
                    }
                    parcel2.readException();
                    keyType = parcel2.readInt();
                    return keyType;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet encryptData(byte[] plainIn) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // One array, then transaction code 11.
                    parcel.writeByteArray(plainIn);
                    if (!this.remote.transact(11, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().encryptData(plainIn);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int verifySignatureWithSM2(int mode, int index, byte[] signature, byte[] inData, byte[] pubkey, byte[] id) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Two ints and four arrays, written in the order the stub's six reads expect.
                    parcel.writeInt(mode);
                    parcel.writeInt(index);
                    parcel.writeByteArray(signature);
                    parcel.writeByteArray(inData);
                    parcel.writeByteArray(pubkey);
                    parcel.writeByteArray(id);
                    if (!this.remote.transact(49, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        mode = Stub.getDefaultImpl().verifySignatureWithSM2(mode, index, signature, inData, pubkey, id);
                        return mode;
                    }
                    parcel2.readException();
                    mode = parcel2.readInt();
                    return mode;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet signWithSM2(int mode, int index, byte[] data, byte[] id) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Two ints and two arrays, under code 48.
                    parcel.writeInt(mode);
                    parcel.writeInt(index);
                    parcel.writeByteArray(data);
                    parcel.writeByteArray(id);
                    if (!this.remote.transact(48, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().signWithSM2(mode, index, data, id);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void produceTest(byte testItem, IProduceTestCallBack iProduceTestCallBack) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeByte(testItem);
                    // A null callback is sent as a null binder rather than failing on this side.
                    // The stub wraps whatever binder it reads.
                    parcel.writeStrongBinder(iProduceTestCallBack != null ? iProduceTestCallBack.asBinder() : null);
                    if (!this.remote.transact(18, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().produceTest(testItem, iProduceTestCallBack);
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setOnKeyEventListener(IPinPadKeyEventListener iPinPadKeyEventListener) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, the same way as the callback in
                    // produceTest.
                    parcel.writeStrongBinder(iPinPadKeyEventListener != null ? iPinPadKeyEventListener.asBinder() : null);
                    if (!this.remote.transact(35, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setOnKeyEventListener(iPinPadKeyEventListener);
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int setPinLengthFilter(byte[] pinLengthString) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // One array; the stub reads it with createByteArray.
                    parcel.writeByteArray(pinLengthString);
                    if (!this.remote.transact(30, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        int n = Stub.getDefaultImpl().setPinLengthFilter(pinLengthString);
                        return n;
                    }
                    parcel2.readException();
                    int n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int setPinpadSoundEffectEnable(boolean enable) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // The boolean becomes 1 or 0, and the stub turns any non-zero value back into
                    // true.
                    parcel.writeInt(enable ? 1 : 0);
                    if (!this.remote.transact(32, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        int n = Stub.getDefaultImpl().setPinpadSoundEffectEnable(enable);
                        return n;
                    }
                    parcel2.readException();
                    int n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int setRTCTime(long rtcTime) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Sent as a long; the stub reads it with readLong.
                    parcel.writeLong(rtcTime);
                    if (!this.remote.transact(4, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        int n = Stub.getDefaultImpl().setRTCTime(rtcTime);
                        return n;
                    }
                    parcel2.readException();
                    int n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int setSoftPinPadHeight(int height) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // One int for the height. The result reuses the height variable.
                    parcel.writeInt(height);
                    if (!this.remote.transact(22, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        height = Stub.getDefaultImpl().setSoftPinPadHeight(height);
                        return height;
                    }
                    parcel2.readException();
                    height = parcel2.readInt();
                    return height;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int setViewCustomization(boolean enable) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // The boolean becomes 1 or 0, under code 54.
                    parcel.writeInt(enable ? 1 : 0);
                    if (!this.remote.transact(54, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        int n = Stub.getDefaultImpl().setViewCustomization(enable);
                        return n;
                    }
                    parcel2.readException();
                    int n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int setViewParams(Bundle viewParams) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // After the flag the Bundle writes itself, and the stub rebuilds it with
                    // Bundle.CREATOR.
                    if (viewParams != null) {
                        parcel.writeInt(1);
                        viewParams.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    if (!this.remote.transact(55, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        int n = Stub.getDefaultImpl().setViewParams(viewParams);
                        return n;
                    }
                    parcel2.readException();
                    int n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int setViewType(byte viewType) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // One byte, matching the stub's readByte for code 56.
                    parcel.writeByte(viewType);
                    if (!this.remote.transact(56, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        int n = Stub.getDefaultImpl().setViewType(viewType);
                        return n;
                    }
                    parcel2.readException();
                    int n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet sendCmd(byte[] command) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeByteArray(command);
                    // Code 1, the case the stub handles after its switch.
                    if (!this.remote.transact(1, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().sendCmd(command);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int testGuomi() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // No arguments beyond the token, and an int reply.
                    if (!this.remote.transact(25, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        int n = Stub.getDefaultImpl().testGuomi();
                        return n;
                    }
                    parcel2.readException();
                    int n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet testForKorea(byte[] data) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // One array, then transaction code 44.
                    parcel.writeByteArray(data);
                    if (!this.remote.transact(44, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().testForKorea(data);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int tekDownload(byte tekIndex, byte distribution, byte[] encryptedData, byte[] keyCheckValue) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Two writeByte calls and then two arrays, matching stub case 20.
                    parcel.writeByte(tekIndex);
                    parcel.writeByte(distribution);
                    parcel.writeByteArray(encryptedData);
                    parcel.writeByteArray(keyCheckValue);
                    if (!this.remote.transact(20, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        int n = Stub.getDefaultImpl().tekDownload(tekIndex, distribution, encryptedData, keyCheckValue);
                        return n;
                    }
                    parcel2.readException();
                    int n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
            @Override
            public BinderRet encryptOrDecryptByTms(TmsDataDesCmd cmd) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // The TmsDataDesCmd is flagged and written with flags 0.
                    if (cmd != null) {
                        parcel.writeInt(1);
                        cmd.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    if (!this.remote.transact(38, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().encryptOrDecryptByTms(cmd);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet encryptOrDecryptByOpenKey(int mode, int index, int keyType, byte[] data) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Three ints and then one array, under code 42.
                    parcel.writeInt(mode);
                    parcel.writeInt(index);
                    parcel.writeInt(keyType);
                    parcel.writeByteArray(data);
                    if (!this.remote.transact(42, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().encryptOrDecryptByOpenKey(mode, index, keyType, data);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet encryptOrDecryptDataByDEK(int mode, int dekId, int algType, byte[] data) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Three ints and then one array, under code 51.
                    parcel.writeInt(mode);
                    parcel.writeInt(dekId);
                    parcel.writeInt(algType);
                    parcel.writeByteArray(data);
                    if (!this.remote.transact(51, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().encryptOrDecryptDataByDEK(mode, dekId, algType, data);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet encryptOrDecryptWithSM2(int mode, int index, byte[] in) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Two ints and then one array, under code 47.
                    parcel.writeInt(mode);
                    parcel.writeInt(index);
                    parcel.writeByteArray(in);
                    if (!this.remote.transact(47, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().encryptOrDecryptWithSM2(mode, index, in);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public BinderRet encyptAndDecryptDataByDEK(boolean enable, int keyType, int keyAlg, byte[] data) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // The boolean comes first as 1 or 0, which stub case 28 reads into its own
                    // variable before the other ints.
                    parcel.writeInt(enable ? 1 : 0);
                    parcel.writeInt(keyType);
                    parcel.writeInt(keyAlg);
                    parcel.writeByteArray(data);
                    if (!this.remote.transact(28, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        BinderRet binderRet = Stub.getDefaultImpl().encyptAndDecryptDataByDEK(enable, keyType, keyAlg, data);
                        return binderRet;
                    }
                    parcel2.readException();
                    BinderRet binderRet = parcel2.readInt() != 0 ? BinderRet.CREATOR.createFromParcel(parcel2) : null;
                    return binderRet;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void getPin(GetPinCmd getPinCmd, IGetPinListener iGetPinListener) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    if (getPinCmd != null) {
                        parcel.writeInt(1);
                        getPinCmd.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // The listener binder is written after the command data, matching the order in
                    // which stub case 14 reads them.
                    parcel.writeStrongBinder(iGetPinListener != null ? iGetPinListener.asBinder() : null);
                    if (!this.remote.transact(14, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().getPin(getPinCmd, iGetPinListener);
                        return;
                    }
                    parcel2.readException();
                    return;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int forceApInputPin(boolean enable) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // The boolean becomes 1 or 0 under code 58, the highest code in use.
                    parcel.writeInt(enable ? 1 : 0);
                    if (!this.remote.transact(58, parcel, parcel2, 0) && Stub.getDefaultImpl() != null) {
                        int n = Stub.getDefaultImpl().forceApInputPin(enable);
                        return n;
                    }
                    parcel2.readException();
                    int n = parcel2.readInt();
                    return n;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
