/*
 * Defines the command interface of an IC card kernel service and the Binder code that carries it
 * between processes. A caller gets an instance from Stub.asInterface. That is either the
 * in-process object itself or a CmdProxy, which packs each call's arguments into a Parcel and
 * sends it under a numbered transaction code. On the service side, Stub.onTransact reads the
 * Parcel back in the same order, calls the matching method that a Stub subclass implements, and
 * writes back an int result or a flagged BinderRet. Most calls also pass an IICCardKernelMsgReport
 * callback as a strong binder. A process-wide fallback can be registered once with setDefaultImpl,
 * and Default is a no-op implementation returning 0 or null.
 */
package com.lorrivia.dev.emv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;

/**
 * IC卡金融交易内核命令接口 <translate-text>IC card financial transaction kernel command interface</translate-text>
 */
public interface IICCardFinancialKernelCmd extends IInterface {

    /**
     * 标准借贷记交易开始处理 <translate-text> Standard debit/credit transaction
     * starts processing</translate-text>
     *
     * @param vListData : EMV 参数 <translate-text>EMV
     *                  parameters</translate-text>
     * @param reply     : 消息返回 <translate-text> Event callback</translate-text>
     */
    public int standardDebitAndCreditStartProcInf(byte[] vListData, IICCardKernelMsgReport reply)
            throws RemoteException;

    /**
     * 脱机认证开始处理 <translate-text> Offline authentication starts
     * processing</translate-text>
     *
     * @param vListData : EMV 参数 <translate-text>EMV
     *                  parameters</translate-text>
     * @param reply     : 消息返回 <translate-text> Event callback</translate-text>
     */
    public int offlineAuthStartProcInf(byte[] vListData, IICCardKernelMsgReport reply)
            throws RemoteException;

    /**
     * 标准借贷记交易内核处理 <translate-text> Standard debit/credit transaction
     * kernel processing</translate-text>
     *
     * @param vListData : EMV 参数 <translate-text>EMV
     *                  parameters</translate-text>
     * @param reply     : 消息返回 <translate-text> Event callback</translate-text>
     */
    public int standardDebitAndCreditKernelProcInf(byte[] vListData, IICCardKernelMsgReport reply)
            throws RemoteException;

    /**
     * 输入联机响应数据 <translate-text> Input online response data</translate-text>
     *
     * @param vListData : EMV 参数 <translate-text>EMV
     *                  parameters</translate-text>
     * @param reply     : 消息返回 <translate-text> Event callback</translate-text>
     */
    public int inputOnlineRespDataInf(byte[] vListData, IICCardKernelMsgReport reply)
            throws RemoteException;

    /**
     * 标准借贷记交易完成处理 <translate-text> Standard debit/credit transaction
     * completion process</translate-text>
     *
     * @param vListData : EMV 参数 <translate-text>EMV
     *                  parameters</translate-text>
     * @param reply     : 消息返回 <translate-text> Event callback</translate-text>
     */
    public int standardDebitAndCreditCompleteProcInf(byte[] vListData, IICCardKernelMsgReport reply)
            throws RemoteException;

    /**
     * 非接预处理 <translate-text> Contactless pretreatment</translate-text>
     *
     * @param vListData : EMV 参数 <translate-text>EMV
     *                  parameters</translate-text>
     * @param reply     : 消息返回 <translate-text> Event callback</translate-text>
     */
    public int rfPretreatmentProcess(byte[] vListData, IICCardKernelMsgReport reply)
            throws RemoteException;

    /**
     * 非接触式开始处理 <translate-text> Contactless start processing</translate-text>
     *
     * @param vListData : EMV 参数 <translate-text>EMV
     *                  parameters</translate-text>
     * @param reply     : 消息返回 <translate-text> Event callback</translate-text>
     */
    public int rfStartProcInf(byte[] vListData, IICCardKernelMsgReport reply)
            throws RemoteException;

    /**
     * 非接触式内核处理 <translate-text> Contactless kernel processing</translate-text>
     *
     * @param vListData : EMV 参数 <translate-text>EMV
     *                  parameters</translate-text>
     * @param reply     : 消息返回 <translate-text> Event callback</translate-text>
     */
    public int rfKernelProcInf(byte[] vListData, IICCardKernelMsgReport reply)
            throws RemoteException;

    /**
     * 非接触式完成处理 <translate-text> Contactless completion processing</translate-text>
     *
     * @param vListData : EMV 参数 <translate-text>EMV
     *                  parameters</translate-text>
     * @param reply     : 消息返回 <translate-text> Event callback</translate-text>
     */
    public int rfCompleteProcInf(byte[] vListData, IICCardKernelMsgReport reply)
            throws RemoteException;

    /**
     * 读内核数据 <translate-text> Read kernel data</translate-text>
     *
     * @param btTags : 需要读取的TAG <translate-text> TAG to be read</translate-text>
     */
    public BinderRet readKernelData(byte[] btTags) throws RemoteException;

    /**
     * 读卡日志 <translate-text> Read card log</translate-text>
     *
     * @param mode  : 内核模式 <translate-text> kernel mode</translate-text>
     * @param reply : 消息返回 <translate-text> Event callback</translate-text>
     */
    public BinderRet readCardLog(byte mode, IICCardKernelMsgReport reply) throws RemoteException;

    /**
     * 读卡圈存日志 <translate-text> Read card load log</translate-text>
     *
     * @param mode   : 内核模式 <translate-text> kernel mode</translate-text>
     * @param loader : 圈存类型 <translate-text> Load type</translate-text>
     * @param reply  : 消息返回 <translate-text> Event callback</translate-text>
     */
    public BinderRet readCardLoadLog(byte mode, byte loader, IICCardKernelMsgReport reply)
            throws RemoteException;

    /**
     * 读余额 <translate-text> Read balance</translate-text>
     *
     * @param mode  : 内核模式 <translate-text> kernel mode</translate-text>
     * @param reply : 消息返回 <translate-text> Event callback</translate-text>
     */
    public BinderRet readCardOfflineBalance(byte mode, IICCardKernelMsgReport reply)
            throws RemoteException;

    /**
     * 读双币余额 <translate-text> Read double currency balance</translate-text>
     *
     * @param mode  : 内核模式 <translate-text> kernel mode</translate-text>
     * @param reply : 消息返回 <translate-text> Event callback</translate-text>
     */
    public BinderRet readCardOfflineDoubleBalance(byte mode, IICCardKernelMsgReport reply)
            throws RemoteException;

    /**
     * 复位内核 <translate-text> Reset kernel</translate-text>
     *
     * @param mode : 内核模式 <translate-text> kernel mode</translate-text>
     */
    public int resetKernel(byte mode) throws RemoteException;

    /**
     * @param reply : 消息返回 <translate-text> Event callback</translate-text>
     */
    public int rfIssupdataProcInf(IICCardKernelMsgReport reply) throws RemoteException;

    /**
     * @param reply : 消息返回 <translate-text> Event callback</translate-text>
     */
    public int mobileUPCardProcInf(IICCardKernelMsgReport reply) throws RemoteException;

    /**
     * 读社保卡 <translate-text> Read social insurance card</translate-text>
     *
     * @param mode  : 内核模式 <translate-text> kernel mode</translate-text>
     * @param type  : 应用类型 <translate-text> Application type</translate-text>
     * @param reply : 消息返回 <translate-text> Event callback</translate-text>
     */
    int readSheBaoCard(byte mode, byte type, IICCardKernelMsgReport reply) throws RemoteException;

    /**
     * Base class for the service-side implementation. A subclass supplies the eighteen command
     * methods and inherits onTransact, which decodes incoming transactions and dispatches them to
     * those methods. Stub extends Binder and returns itself from asBinder, so the object that
     * implements the commands is also the binder handed to clients.
     */
    abstract class Stub extends Binder implements IICCardFinancialKernelCmd {
        public Stub() {
            // Registers this object under the descriptor string so that queryLocalInterface on
            // this binder returns it. The same string is checked by enforceInterface and written
            // by writeInterfaceToken, so every copy must match exactly; otherwise enforceInterface
            // rejects each incoming call.
            this.attachInterface(this, "com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
        }

        /**
         * Turns a raw IBinder into this interface. If the binder was attached by a Stub in the
         * same process, that Stub is returned and used directly, so calls are plain Java calls
         * with no Parcel copying. Otherwise the binder is wrapped in a new CmdProxy and every call
         * becomes a transaction.
         */
        public static IICCardFinancialKernelCmd asInterface(IBinder iBinder) {
            if (iBinder == null) {
                // A null binder gives a null interface, so callers must check the result before
                // using it.
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
            // The instanceof test guards against a local interface registered under the same
            // descriptor that does not implement this type; such an object falls through to the
            // proxy path instead of being cast.
            if (queryLocalInterface != null && queryLocalInterface instanceof IICCardFinancialKernelCmd) {
                return (IICCardFinancialKernelCmd) queryLocalInterface;
            }
            // A new proxy is built on every call. Proxies hold only the binder, plus the static
            // fallback they all share, so several proxies for one binder act the same way.
            return new CmdProxy(iBinder);
        }

        /**
         * The Stub is its own binder, which is what lets asInterface find it again through
         * queryLocalInterface in the same process.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Decodes one incoming transaction. The code selects the command. Each case checks the
         * interface token, reads the arguments in exactly the order CmdProxy wrote them, calls the
         * subclass method, then writes the no-exception marker and the result. Reads are
         * positional, so changing the order or type of a read or write on one side only would
         * misalign every later value. Returning true tells Binder the code was handled. An
         * exception thrown by the implementation leaves this method before any reply is written.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {

                // Answers the framework's descriptor query with the same string. This transaction
                // needs no token check or arguments.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    return true;
                // Codes 1 to 9 share one layout: a byte array of EMV parameters, then a callback
                // binder, with an int result. Code 1 dispatches to
                // standardDebitAndCreditStartProcInf, matching the proxy's transact with code 1.
                case 1:
                    // Reads the token the proxy wrote first and rejects the call if it differs. It
                    // must come before any argument read so that the read position lands on the
                    // byte array.
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    // Reads a length-prefixed array. A null array written by the proxy comes back
                    // as null, so implementations can receive null vListData.
                    byte[] arrayOfByte = data.createByteArray();
                    // The callback arrives as a strong binder and is wrapped through
                    // IICCardKernelMsgReport.Stub.asInterface, giving the implementation an object
                    // it can use to send events back to the client.
                    IICCardKernelMsgReport iICCardKernelMsgReport = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    int result = standardDebitAndCreditStartProcInf(arrayOfByte, iICCardKernelMsgReport);
                    // The marker must come before the result. The proxy's readException consumes
                    // it before readInt, so leaving it out would make the proxy read the marker as
                    // the result.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                // Code 2 dispatches to the offline authentication start; the layout is the same as
                // code 1.
                case 2:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    byte[] arrayOfByte2 = data.createByteArray();
                    IICCardKernelMsgReport iICCardKernelMsgReport2 = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    int result2 = offlineAuthStartProcInf(arrayOfByte2, iICCardKernelMsgReport2);
                    reply.writeNoException();
                    reply.writeInt(result2);
                    return true;
                // Code 3 dispatches to standard kernel processing; the layout is the same as code
                // 1.
                case 3:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    byte[] arrayOfByte3 = data.createByteArray();
                    IICCardKernelMsgReport iICCardKernelMsgReport3 = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    int result3 = standardDebitAndCreditKernelProcInf(arrayOfByte3, iICCardKernelMsgReport3);
                    reply.writeNoException();
                    reply.writeInt(result3);
                    return true;
                // Code 4 carries the online response data with the same byte-array-plus-callback
                // layout.
                case 4:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    byte[] arrayOfByte4 = data.createByteArray();
                    IICCardKernelMsgReport iICCardKernelMsgReport4 = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    int result4 = inputOnlineRespDataInf(arrayOfByte4, iICCardKernelMsgReport4);
                    reply.writeNoException();
                    reply.writeInt(result4);
                    return true;
                // Code 5 dispatches to standard completion. Codes 6 to 9 below use the same layout
                // for the contactless steps: 6 pretreatment, 7 start, 8 kernel processing, 9
                // completion.
                case 5:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    byte[] arrayOfByte5 = data.createByteArray();
                    IICCardKernelMsgReport iICCardKernelMsgReport5 = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    int nRet11 = standardDebitAndCreditCompleteProcInf(arrayOfByte5, iICCardKernelMsgReport5);
                    reply.writeNoException();
                    reply.writeInt(nRet11);
                    return true;
                // Code 6 dispatches to rfPretreatmentProcess.
                case 6:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    byte[] arrayOfByte6 = data.createByteArray();
                    IICCardKernelMsgReport iICCardKernelMsgReport6 = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    int nRet12 = rfPretreatmentProcess(arrayOfByte6, iICCardKernelMsgReport6);
                    reply.writeNoException();
                    reply.writeInt(nRet12);
                    return true;
                // Code 7 dispatches to rfStartProcInf.
                case 7:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    byte[] arrayOfByte7 = data.createByteArray();
                    IICCardKernelMsgReport iICCardKernelMsgReport7 = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    int nRet13 = rfStartProcInf(arrayOfByte7, iICCardKernelMsgReport7);
                    reply.writeNoException();
                    reply.writeInt(nRet13);
                    return true;
                // Code 8 dispatches to rfKernelProcInf.
                case 8:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    byte[] arrayOfByte8 = data.createByteArray();
                    IICCardKernelMsgReport iICCardKernelMsgReport8 = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    int nRet14 = rfKernelProcInf(arrayOfByte8, iICCardKernelMsgReport8);
                    reply.writeNoException();
                    reply.writeInt(nRet14);
                    return true;
                // Code 9 dispatches to rfCompleteProcInf, the last command with the
                // byte-array-plus-callback layout.
                case 9:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    byte[] arrayOfByte9 = data.createByteArray();
                    IICCardKernelMsgReport iICCardKernelMsgReport9 = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    int nRet15 = rfCompleteProcInf(arrayOfByte9, iICCardKernelMsgReport9);
                    reply.writeNoException();
                    reply.writeInt(nRet15);
                    return true;
                // Code 10 is the only byte-array command without a callback. The array holds the
                // tags to read, and the result is a BinderRet rather than an int.
                case 10:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    byte[] arrayOfByte10 = data.createByteArray();
                    BinderRet ret = readKernelData(arrayOfByte10);
                    reply.writeNoException();
                    // A presence flag comes before the object: 1 followed by its fields, or 0
                    // alone when the implementation returned null. The proxy reads this flag to
                    // decide whether to call BinderRet.CREATOR, so both sides must keep it even
                    // for non-null results.
                    if (ret != null) {
                        reply.writeInt(1);
                        // The second argument is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking
                        // the object as a return value being written into a reply.
                        ret.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                // Code 11 reads one mode byte before the callback. Its reply uses the same
                // flag-then-object layout as code 10.
                case 11:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    byte b1 = data.readByte();
                    IICCardKernelMsgReport iICCardKernelMsgReport10 = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    BinderRet ret3 = readCardLog(b1, iICCardKernelMsgReport10);
                    reply.writeNoException();
                    if (ret3 != null) {
                        reply.writeInt(1);
                        ret3.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                // Code 12 reads two bytes in order, mode then load type, matching the proxy's
                // writeByte(mode) then writeByte(loader). Swapping the reads would silently swap
                // the two values.
                case 12:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    byte b2 = data.readByte();
                    byte b3 = data.readByte();
                    IICCardKernelMsgReport iICCardKernelMsgReport11 = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    BinderRet ret5 = readCardLoadLog(b2, b3, iICCardKernelMsgReport11);
                    reply.writeNoException();
                    if (ret5 != null) {
                        reply.writeInt(1);
                        ret5.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                // Code 13 uses code 11's one-byte-plus-callback request and flagged BinderRet
                // reply, dispatching to readCardOfflineBalance.
                case 13:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    byte b4 = data.readByte();
                    IICCardKernelMsgReport iICCardKernelMsgReport12 = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    BinderRet ret7 = readCardOfflineBalance(b4, iICCardKernelMsgReport12);
                    reply.writeNoException();
                    if (ret7 != null) {
                        reply.writeInt(1);
                        ret7.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                // Code 14 has the same layout as code 13 and dispatches to
                // readCardOfflineDoubleBalance.
                case 14:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    byte b = data.readByte();
                    IICCardKernelMsgReport iICCardKernelMsgReport13 = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    BinderRet ret9 = readCardOfflineDoubleBalance(b, iICCardKernelMsgReport13);
                    reply.writeNoException();
                    if (ret9 != null) {
                        reply.writeInt(1);
                        ret9.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                // Code 15 takes only the mode byte. No callback is read, so the proxy must not
                // write one either.
                case 15:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    byte b5 = data.readByte();
                    int nRet55 = resetKernel(b5);
                    reply.writeNoException();
                    reply.writeInt(nRet55);
                    return true;
                // Codes 16 and 17 carry only the callback binder and return an int.
                case 16:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    IICCardKernelMsgReport iICCardKernelMsgReport14 = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    int nRet19 = rfIssupdataProcInf(iICCardKernelMsgReport14);
                    reply.writeNoException();
                    reply.writeInt(nRet19);
                    return true;
                case 17:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    IICCardKernelMsgReport iICCardKernelMsgReport15 = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    int result17 = mobileUPCardProcInf(iICCardKernelMsgReport15);
                    reply.writeNoException();
                    reply.writeInt(result17);
                    return true;
                // Code 18 reads mode then type as two bytes before the callback. Despite the names
                // result18 and result19, these are inputs, and the reply is a plain int, not a
                // BinderRet.
                case 18:
                    data.enforceInterface("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    byte result18 = data.readByte();
                    byte result19 = data.readByte();
                    IICCardKernelMsgReport reply18 = IICCardKernelMsgReport.Stub.asInterface(data.readStrongBinder());
                    int nRet18 = readSheBaoCard(result18, result19, reply18);
                    reply.writeNoException();
                    reply.writeInt(nRet18);
                    return true;
                // Any other code is passed to Binder.onTransact, which handles the framework's own
                // codes and returns false for codes it does not recognise.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Registers a process-wide fallback that every CmdProxy uses when its transaction returns
         * false. Only the first non-null value is kept: a null impl or any later call returns
         * false and leaves the stored value unchanged. For example, setDefaultImpl(new Default())
         * returns true once, then false on every later call.
         */
        public static boolean setDefaultImpl(IICCardFinancialKernelCmd impl) {
            if (CmdProxy.defaultImpl == null && impl != null) {
                CmdProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns the registered fallback, or null when none was set. Proxies call this each time
         * a transaction fails instead of keeping their own copy.
         */
        public static IICCardFinancialKernelCmd getDefaultImpl() {
            return CmdProxy.defaultImpl;
        }

        /**
         * Client-side implementation. Each method obtains two pooled Parcels, writes the interface
         * token and its arguments, and sends a synchronous transaction with the method's code. It
         * then either reads the reply or hands the call to the fallback. Both Parcels are recycled
         * in finally, so they go back to the pool on success, on fallback and on exception, and
         * must not be used after the method returns.
         */
        private static class CmdProxy implements IICCardFinancialKernelCmd {
            /**
             * Static, so one value is shared by all proxies. It is set only through
             * Stub.setDefaultImpl and read through Stub.getDefaultImpl.
             */
            public static IICCardFinancialKernelCmd defaultImpl;
            /**
             * The far side's binder, which every transaction goes through.
             */
            private IBinder remote;

            CmdProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * Returns the remote binder rather than the proxy, so passing this proxy through
             * another Parcel sends the service's binder itself.
             */
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends code 1. The parameter named reply is the event callback, so the result Parcel
             * is named reply2 to avoid the clash. Flags 0 requests a two-way call, so this blocks
             * until the service's onTransact has returned.
             */
            public int standardDebitAndCreditStartProcInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();

                try {
                    // The token must be written first because the stub's enforceInterface reads it
                    // before anything else.
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByteArray(vListData);
                    // A null callback is sent as a null binder rather than skipped, so the stub's
                    // readStrongBinder still finds a value at this position.
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    // transact returns false when the far side did not handle the code. In that
                    // case, if a fallback is registered, the call is re-run on it with the
                    // original arguments instead of reading reply2.
                    boolean _status = this.remote.transact(1, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        // readException rethrows any exception the service recorded in place of
                        // the no-exception marker. Only after that is the int read; for example, a
                        // service returning 0 yields 0 here.
                        reply2.readException();
                        return reply2.readInt();
                    }
                    // The fallback receives the caller's own array and callback objects, not
                    // anything decoded from a Parcel.
                    return Stub.getDefaultImpl().standardDebitAndCreditStartProcInf(vListData, reply);

                } finally {
                    // The Parcels are recycled in finally so they return to the pool even when
                    // readException throws or the fallback runs.
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 2 using code 1's protocol. The arguments and result layout are identical,
             * so only the code number tells the two commands apart on the wire.
             */
            public int offlineAuthStartProcInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByteArray(vListData);
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    // The number here must equal the onTransact case that calls
                    // offlineAuthStartProcInf; a mismatch would run a different command with the
                    // same arguments.
                    boolean _status = this.remote.transact(2, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        return reply2.readInt();
                    }
                    return Stub.getDefaultImpl().offlineAuthStartProcInf(vListData, reply);

                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 3 with the same layout as codes 1 and 2, reaching the stub's
             * standardDebitAndCreditKernelProcInf case.
             */
            public int standardDebitAndCreditKernelProcInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByteArray(vListData);
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    boolean _status = this.remote.transact(3, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        return reply2.readInt();
                    }
                    return Stub.getDefaultImpl().standardDebitAndCreditKernelProcInf(vListData, reply);

                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 4, carrying the online response bytes and the callback. The int result is
             * read after the exception marker.
             */
            public int inputOnlineRespDataInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByteArray(vListData);
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    boolean _status = this.remote.transact(4, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        return reply2.readInt();
                    }
                    return Stub.getDefaultImpl().inputOnlineRespDataInf(vListData, reply);

                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 5 for the standard completion step, with the same array, callback and int
             * layout.
             */
            public int standardDebitAndCreditCompleteProcInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByteArray(vListData);
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    boolean _status = this.remote.transact(5, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        return reply2.readInt();
                    }
                    return Stub.getDefaultImpl().standardDebitAndCreditCompleteProcInf(vListData, reply);

                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 6 for contactless pretreatment, with the same layout as the standard
             * commands.
             */
            public int rfPretreatmentProcess(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByteArray(vListData);
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    boolean _status = this.remote.transact(6, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        return reply2.readInt();
                    }
                    return Stub.getDefaultImpl().rfPretreatmentProcess(vListData, reply);

                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 7 for the contactless start. Request and reply layout match codes 1 to 6.
             */
            public int rfStartProcInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();


                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByteArray(vListData);
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    boolean _status = this.remote.transact(7, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        return reply2.readInt();
                    }
                    return Stub.getDefaultImpl().rfStartProcInf(vListData, reply);

                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 8 for contactless kernel processing, with the same request and reply
             * layout.
             */
            public int rfKernelProcInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByteArray(vListData);
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    boolean _status = this.remote.transact(8, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        return reply2.readInt();
                    }
                    return Stub.getDefaultImpl().rfKernelProcInf(vListData, reply);

                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 9 for contactless completion, the last command with the
             * byte-array-plus-callback layout.
             */
            public int rfCompleteProcInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByteArray(vListData);
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    boolean _status = this.remote.transact(9, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        return reply2.readInt();
                    }
                    return Stub.getDefaultImpl().rfCompleteProcInf(vListData, reply);

                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 10. There is no callback parameter here, so the result Parcel keeps the
             * name reply. After readException, the presence flag decides the result: 0 leaves ret
             * null, and any other value makes BinderRet.CREATOR rebuild the object from the rest
             * of the Parcel. For example, a service returning null writes 0, and this method
             * returns null without touching CREATOR.
             */
            public BinderRet readKernelData(byte[] btTags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Starts as null so the flag-0 path returns null.
                BinderRet ret = null;
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByteArray(btTags);
                    boolean _status = this.remote.transact(10, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            ret = BinderRet.CREATOR.createFromParcel(reply);
                        }
                        return ret;
                    }
                    return Stub.getDefaultImpl().readKernelData(btTags);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 11. It writes the mode byte, then the callback, in the order the stub
             * reads them, and decodes the flagged BinderRet the same way readKernelData does.
             */
            public BinderRet readCardLog(byte mode, IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();
                BinderRet ret = null;
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByte(mode);
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    boolean _status = this.remote.transact(11, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        if (reply2.readInt() != 0) {
                            ret = BinderRet.CREATOR.createFromParcel(reply2);
                        }
                        return ret;
                    }
                    return Stub.getDefaultImpl().readCardLog(mode, reply);
                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 12. Mode is written before loader to match the stub's two readByte calls,
             * and the reply is a flagged BinderRet.
             */
            public BinderRet readCardLoadLog(byte mode, byte loader, IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();
                BinderRet ret = null;
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByte(mode);
                    data.writeByte(loader);
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    boolean _status = this.remote.transact(12, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        if (reply2.readInt() != 0) {
                            ret = BinderRet.CREATOR.createFromParcel(reply2);
                        }
                        return ret;
                    }
                    return Stub.getDefaultImpl().readCardLoadLog(mode, loader, reply);
                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 13 for the single balance read, with the same request and reply layout as
             * readCardLog.
             */
            public BinderRet readCardOfflineBalance(byte mode, IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();
                BinderRet ret = null;
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByte(mode);
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    boolean _status = this.remote.transact(13, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        if (reply2.readInt() != 0) {
                            ret = BinderRet.CREATOR.createFromParcel(reply2);
                        }
                        return ret;
                    }
                    return Stub.getDefaultImpl().readCardOfflineBalance(mode, reply);
                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 14 for the double currency balance. It differs from
             * readCardOfflineBalance only in the transaction code.
             */
            public BinderRet readCardOfflineDoubleBalance(byte mode, IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();
                BinderRet ret = null;
                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByte(mode);
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    boolean _status = this.remote.transact(14, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        if (reply2.readInt() != 0) {
                            ret = BinderRet.CREATOR.createFromParcel(reply2);
                        }
                        return ret;
                    }
                    return Stub.getDefaultImpl().readCardOfflineDoubleBalance(mode, reply);
                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 15 with only the mode byte and no callback binder, then reads an int.
             */
            public int resetKernel(byte mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByte(mode);
                    boolean _status = this.remote.transact(15, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        return reply2.readInt();
                    }
                    return Stub.getDefaultImpl().resetKernel(mode);

                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 16 with only the callback binder. With a null callback, the service
             * receives a null binder in that position.
             */
            public int rfIssupdataProcInf(IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    boolean _status = this.remote.transact(16, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        return reply2.readInt();
                    }
                    return Stub.getDefaultImpl().rfIssupdataProcInf(reply);

                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 17 with the same single-binder request and int reply as code 16.
             */
            public int mobileUPCardProcInf(IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    boolean _status = this.remote.transact(17, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        return reply2.readInt();
                    }
                    return Stub.getDefaultImpl().mobileUPCardProcInf(reply);

                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends code 18: mode then type as bytes, then the callback. It returns an int rather
             * than a BinderRet, unlike the other mode-byte reads.
             */
            public int readSheBaoCard(byte mode, byte type, IICCardKernelMsgReport reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.lorrivia.dev.emv.IICCardFinancialKernelCmd");
                    data.writeByte(mode);
                    data.writeByte(type);
                    data.writeStrongBinder(reply != null ? reply.asBinder() : null);
                    boolean _status = this.remote.transact(18, data, reply2, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply2.readException();
                        return reply2.readInt();
                    }
                    return Stub.getDefaultImpl().readSheBaoCard(mode, type, reply);

                } finally {
                    reply2.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: every int command returns 0 and every BinderRet read returns null. It
     * suits Stub.setDefaultImpl, where proxies call it only after a transaction was not handled,
     * so callers then get 0 or null instead of a decoded reply.
     */
    public static class Default implements IICCardFinancialKernelCmd {
        @Override
        public int standardDebitAndCreditStartProcInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
            return 0;
        }

        @Override
        public int offlineAuthStartProcInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
            return 0;
        }

        @Override
        public int standardDebitAndCreditKernelProcInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
            return 0;
        }

        @Override
        public int inputOnlineRespDataInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
            return 0;
        }

        @Override
        public int standardDebitAndCreditCompleteProcInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
            return 0;
        }

        @Override
        public int rfPretreatmentProcess(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
            return 0;
        }

        @Override
        public int rfStartProcInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
            return 0;
        }

        @Override
        public int rfKernelProcInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
            return 0;
        }

        @Override
        public int rfCompleteProcInf(byte[] vListData, IICCardKernelMsgReport reply) throws RemoteException {
            return 0;
        }

        /**
         * A null here matches the 0 presence flag on the wire, so callers handle it just as they
         * would a null result from the service.
         */
        @Override
        public BinderRet readKernelData(byte[] btTags) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet readCardLog(byte mode, IICCardKernelMsgReport reply) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet readCardLoadLog(byte mode, byte loader, IICCardKernelMsgReport reply) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet readCardOfflineBalance(byte mode, IICCardKernelMsgReport reply) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet readCardOfflineDoubleBalance(byte mode, IICCardKernelMsgReport reply) throws RemoteException {
            return null;
        }

        /**
         * Returns 0 without resetting anything, so a 0 from resetKernel does not by itself show
         * that a kernel was reset.
         */
        @Override
        public int resetKernel(byte mode) throws RemoteException {
            return 0;
        }

        @Override
        public int rfIssupdataProcInf(IICCardKernelMsgReport reply) throws RemoteException {
            return 0;
        }

        @Override
        public int mobileUPCardProcInf(IICCardKernelMsgReport reply) throws RemoteException {
            return 0;
        }

        @Override
        public int readSheBaoCard(byte mode, byte type, IICCardKernelMsgReport reply) throws RemoteException {
            return 0;
        }

        /**
         * Returns null because this object is not backed by a binder.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
