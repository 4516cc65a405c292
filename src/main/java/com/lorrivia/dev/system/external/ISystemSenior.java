package com.lorrivia.dev.system.external;

/**
 * System-level Binder interface.
 */
public interface ISystemSenior extends android.os.IInterface {

    /**
     * Install apk in background mode.
     *
     * @param uri the uri path of apk.
     * @param listener install listener.
     *
     * @see #uninstallApkBackground
     */
    public void installApkBackground(java.lang.String uri, IPackageInstallListener listener)
            throws android.os.RemoteException;


    /**
     * Uninstall apk in background mode.
     *
     * @param packageName the package name of apk.
     * @param listener uninstall listener.
     *
     * @see #installApkBackground
     */
    public void uninstallApkBackground(java.lang.String packageName, IPackageUninstallListener listener)
            throws android.os.RemoteException;


    /**
     * Insert an apn, the apn information is in the ApnNode class.
     *
     * @see ApnNode
     *
     * @param apnNode the apn information.
     */
    public int insertAPN(ApnNode apnNode) throws android.os.RemoteException;


    /**
     * Set a default apn.
     *
     * @param id the id of the apn record.
     * @return true-success, false-failure.
     *
     * @see #insertAPN
     */
    public boolean setDefaultAPN(int id) throws android.os.RemoteException;


    /**
     * Delete an apn.
     *
     * @param id the id of the apn record.
     * @return true-success, false-failure.
     */
    public boolean deleteAPN(int id) throws android.os.RemoteException;


    /**
     * Restore apn database.
     *
     * @return true-success, false-failure.
     */
    public boolean restoreAPN() throws android.os.RemoteException;

    /**
     * Get the IP address for the given slot.
     *
     * @see #setDefaultAPN
     */
    public java.lang.String getDefaultIpAddresses(int slotId) throws android.os.RemoteException;
    
     /**
     * Set mobile data enabled or disabled.
     * 
     * @param enabled true:enabled false:disabled
     * @return true-success, false-failure.
     * 
     */
    public boolean setMobileDataEnabled(boolean enabled) throws android.os.RemoteException;
    
    /**
     * Set the system time.
     *
     * @param time time in milliseconds
     * @return true-success, false-failure.
     */
    public boolean setSystemTime(long time) throws android.os.RemoteException;
    
    /**
     * Switches the input method to the one identified by id; the Proxy sends id as a string and
     * reads the result back as an int, where any nonzero value means true.
     */
    public boolean switchInputMethod(String id) throws android.os.RemoteException;
    
    /********************************* Listener Interface **********************************/
    public void setKeyEventWatcherListener(IKeyEventListener callback) throws android.os.RemoteException;

    /**
     * Like the key event setter, this sends only the listener's binder, or a null binder when the
     * callback is null, and the reply carries nothing beyond the status header.
     */
    public void setMotionEventWatcherListener(IMotionEventListener callback) throws android.os.RemoteException;
    
    /********************************* WaterMark Info **********************************/
    public void setWaterMarkParams(WaterMarkParams info) throws android.os.RemoteException;
    
    /**
     * The reply carries a 1 marker followed by the parcelable, or a lone 0 when the service
     * returned null, so callers must handle a null result.
     */
    public WaterMarkParams getWaterMarkParams() throws android.os.RemoteException;
    /**
     * Returns whatever int the service's shutdown produces, unchanged; confirm travels as 1 or 0.
     */
    public int shutdown(boolean confirm)throws android.os.RemoteException;
    /**
     * Takes no arguments and returns nothing; the call carries only the interface token, and the
     * reply carries only the status header.
     */
    public void refreshWaterMark()throws android.os.RemoteException;
    /**
     * The slot number is passed through as is, with no range check on the client side, and the
     * returned string may be null.
     */
    public java.lang.String getIMEI(int slotId) throws android.os.RemoteException;
    /**
     * Unlike getIMEI this takes no slot argument; the result is the service's string, which may be
     * null.
     */
    public java.lang.String getIMSI() throws android.os.RemoteException;
    /**
     * Same shape as getIMSI, differing only in its transaction code.
     */
    public java.lang.String getSimSerialNumber() throws android.os.RemoteException;

    /**
     * Service-side base class: a concrete service extends Stub, implements the interface methods
     * and hands the Stub out as its IBinder. Incoming transactions arrive at onTransact, which
     * unpacks them and calls the matching method on this. Stub is abstract because it implements
     * none of the ISystemSenior operations itself, only asBinder.
     */
    public abstract static class Stub extends android.os.Binder implements com.lorrivia.dev.system.external.ISystemSenior {
        /**
         * Every Proxy call writes this token first, and enforceInterface in onTransact checks it.
         * It is also the key under which attachInterface registers the local object, so changing
         * it on one side only breaks every call and the same-process shortcut.
         */
        private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.system.external.ISystemSenior";

        /**
         * Transaction codes shared by Proxy and onTransact. Code 1 equals
         * IBinder.FIRST_CALL_TRANSACTION, and the codes run to 19 in declaration order.
         * Renumbering or reusing a code on one side sends the arguments to the wrong method, so a
         * new operation needs a new code.
         */
        static final int TRANSACTION_installApkBackground = 1;
        static final int TRANSACTION_uninstallApkBackground = 2;
        static final int TRANSACTION_insertAPN = 3;
        static final int TRANSACTION_setDefaultAPN = 4;
        static final int TRANSACTION_deleteAPN = 5;
        static final int TRANSACTION_restoreAPN = 6;
        static final int TRANSACTION_getDefaultIpAddresses = 7;
        static final int TRANSACTION_setMobileDataEnabled = 8;
        static final int TRANSACTION_setSystemTime = 9;
        static final int TRANSACTION_switchInputMethod = 10;
        static final int TRANSACTION_setKeyEventWatcherListener = 11;
        static final int TRANSACTION_setMotionEventWatcherListener = 12;
        static final int TRANSACTION_setWaterMarkParams = 13;
        static final int TRANSACTION_getWaterMarkParams = 14;
        static final int TRANSACTION_shutdown = 15;
        static final int TRANSACTION_refreshWaterMark = 16;
        static final int TRANSACTION_getIMEI = 17;
        static final int TRANSACTION_getIMSI = 18;
        static final int TRANSACTION_getSimSerialNumber = 19;

		/**
		 * Registers this object under DESCRIPTOR so that queryLocalInterface returns the object
		 * itself; same-process callers of asInterface then skip the Proxy and the Parcel round
		 * trip.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an ISystemSenior, creating a proxy if needed.
		 */
		public static com.lorrivia.dev.system.external.ISystemSenior asInterface(android.os.IBinder obj) {
			// A null binder yields a null interface rather than a Proxy that wraps null.
			if ((obj == null)) {
				return null;
			}

			// queryLocalInterface returns non-null only when the binder lives in this process and
			// was attached under the same descriptor. The instanceof check also guards against an
			// object attached under this descriptor that does not implement ISystemSenior.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.lorrivia.dev.system.external.ISystemSenior))) {
				return ((com.lorrivia.dev.system.external.ISystemSenior) iin);
			}

			// Any other binder is treated as remote. Each call builds a fresh Proxy, so two calls
			// on the same binder give distinct Proxy objects that share one mRemote.
			return new Proxy(obj);
        }

        /**
         * Returns the Stub itself, which is the object handed to clients as the service's binder.
         */
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }


        /**
         * Dispatches one incoming call. The code selects the case, data holds the token followed
         * by the arguments in the order the Proxy wrote them, and reply receives writeNoException
         * followed by the return value. Returning true marks the code as handled; that return
         * value becomes the caller's transact result, which the Proxy uses to decide on the
         * default-implementation fallback.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Every case below sets this to true, and the default case takes Binder's own answer
            // instead.
            boolean result = false;
            switch (code) {
                // Framework query for the interface name. It is answered with the descriptor and
                // without enforceInterface, because the caller sends no token for it.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    result = true;
                    break;
                }
                case TRANSACTION_installApkBackground: {
                    // enforceInterface checks the token the Proxy wrote, and a mismatch throws
                    // before any argument is read. Every other case starts with the same check.
                    data.enforceInterface(descriptor);
                    // Reads mirror the Proxy's writes: the uri string first, then the listener
                    // binder. Swapping the two reads would misinterpret the parcel.
                    java.lang.String uri = data.readString();
                    // The listener arrives as a raw binder and is turned back into an interface by
                    // IPackageInstallListener.Stub.asInterface.
                    IPackageInstallListener listener = IPackageInstallListener.Stub.asInterface(data.readStrongBinder());
                    this.installApkBackground(uri, listener);
                    // writeNoException must come before any return value because the Proxy's
                    // readException consumes this header first; void methods write only the
                    // header.
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case TRANSACTION_uninstallApkBackground: {
                    data.enforceInterface(descriptor);
                    java.lang.String packageName = data.readString();
                    IPackageUninstallListener listener = IPackageUninstallListener.Stub.asInterface(data.readStrongBinder());
                    this.uninstallApkBackground(packageName, listener);
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case TRANSACTION_insertAPN: {
                    data.enforceInterface(descriptor);
                    ApnNode apnNode;
                    // The Proxy prefixes the parcelable with an int marker. 0 means the caller
                    // passed null; any other value means an ApnNode follows and is rebuilt by its
                    // CREATOR.
                    if ((0 != data.readInt())) {
                        apnNode = ApnNode.CREATOR.createFromParcel(data);
                    } else {
                        apnNode = null;
                    }

                    int id = this.insertAPN(apnNode);
                    reply.writeNoException();
                    // The id from insertAPN is written raw; the Proxy reads it back with readInt
                    // and returns it unchanged.
                    reply.writeInt(id);
                    result = true;
                    break;
                }
                case TRANSACTION_setDefaultAPN: {
                    data.enforceInterface(descriptor);
                    int id = data.readInt();
                    boolean status = this.setDefaultAPN(id);
                    reply.writeNoException();
                    // Booleans travel as ints: true becomes 1 and false becomes 0, and the Proxy
                    // turns any nonzero value back into true.
                    reply.writeInt((status ? 1 : 0));
                    result = true;
                    break;
                }

                case TRANSACTION_deleteAPN: {
                    data.enforceInterface(descriptor);
                    int id = data.readInt();
                    boolean status = this.deleteAPN(id);
                    reply.writeNoException();
                    reply.writeInt((status ? 1 : 0));
                    result = true;
                    break;
                }

                case TRANSACTION_restoreAPN: {
                    data.enforceInterface(descriptor);
                    boolean status = this.restoreAPN();
                    reply.writeNoException();
                    reply.writeInt((status ? 1 : 0));
                    result = true;
                    break;
                }

                case TRANSACTION_getDefaultIpAddresses: {
                    data.enforceInterface(descriptor);
                    int slotId = data.readInt();
                    java.lang.String ip = this.getDefaultIpAddresses(slotId);
                    reply.writeNoException();
                    // The address string may be null; writeString and readString carry a null
                    // through, so the client can receive null.
                    reply.writeString(ip);
                    result = true;
                    break;
                }

                case TRANSACTION_setMobileDataEnabled: {
                    data.enforceInterface(descriptor);
                    // Decodes the boolean the Proxy wrote with enable ? 1 : 0. For example, 1
                    // gives true and 0 gives false, and any other nonzero value also counts as
                    // enabled.
                    boolean enable = 0 != data.readInt();
                    boolean status = this.setMobileDataEnabled(enable);
                    reply.writeNoException();
                    reply.writeInt((status ? 1 : 0));
                    result = true;
                    break;
                }

                case TRANSACTION_setSystemTime: {
                    data.enforceInterface(descriptor);
                    // Read as a full 64-bit long to match the Proxy's writeLong, so millisecond
                    // timestamps are not truncated.
                    long time = data.readLong();
                    boolean status = this.setSystemTime(time);
                    reply.writeNoException();
                    reply.writeInt((status ? 1 : 0));
                    result = true;
                    break;
                }
                case TRANSACTION_switchInputMethod: {
                    data.enforceInterface(descriptor);
                    // The input method id is a string and arrives as null if the caller passed
                    // null.
                    java.lang.String id = data.readString();
                    boolean status = this.switchInputMethod(id);
                    reply.writeNoException();
                    reply.writeInt((status ? 1 : 0));
                    result = true;
                    break;
                }
                case TRANSACTION_setKeyEventWatcherListener:{
                    data.enforceInterface(descriptor);
                    // Listener registrations read exactly one binder and reply with only the
                    // status header. Whatever the listener's Stub.asInterface returns, including
                    // for a null binder, is passed straight to the implementation.
                    IKeyEventListener listener = IKeyEventListener.Stub.asInterface(data.readStrongBinder());
                   this.setKeyEventWatcherListener(listener);
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case TRANSACTION_setMotionEventWatcherListener:{
                    data.enforceInterface(descriptor);
                    IMotionEventListener listener = IMotionEventListener.Stub.asInterface(data.readStrongBinder());
                   this.setMotionEventWatcherListener(listener);
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case TRANSACTION_setWaterMarkParams:{
                    data.enforceInterface(descriptor);
                    WaterMarkParams info;
                    // Same null marker as insertAPN: 0 makes the implementation receive null.
                    if ((0 != data.readInt())) {
                        info = WaterMarkParams.CREATOR.createFromParcel(data);
                    } else {
                        info = null;
                    }
                    this.setWaterMarkParams(info);
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case TRANSACTION_getWaterMarkParams:{
                    data.enforceInterface(descriptor);
                    WaterMarkParams info = this.getWaterMarkParams();
                    reply.writeNoException();
                    // Mirrors the argument marker on the reply side: 1 followed by the parcelable,
                    // or a lone 0 for null, which the Proxy's getWaterMarkParams decodes.
                    // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is being
                    // written as a return value.
                    if ((info != null)) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }                    
                    result = true;
                    break;
                }
                case TRANSACTION_shutdown:{
                    data.enforceInterface(descriptor);
                    boolean confirm=0!=data.readInt();
                    int result1 = this.shutdown(confirm);
                    reply.writeNoException();
                    // The shutdown result is an int, not a boolean, so it is written as is and the
                    // Proxy returns exactly this value.
                    reply.writeInt(result1);
                    result = true;
                    break;
                }
                case TRANSACTION_refreshWaterMark:{
                    data.enforceInterface(descriptor);
                    // This operation takes no arguments, so only the token is checked before the
                    // call.
                    this.refreshWaterMark();
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case TRANSACTION_getIMEI:{
                    data.enforceInterface(descriptor);
                    // getIMEI is the only identifier call that takes a slot; getIMSI and
                    // getSimSerialNumber read nothing after the token.
                    int slotId=data.readInt();
                    java.lang.String result1 = this.getIMEI(slotId);
                    reply.writeNoException();
                    reply.writeString(result1);
                    result = true;
                    break;
                }
                case TRANSACTION_getIMSI:{
                    data.enforceInterface(descriptor);
                    java.lang.String result1 = this.getIMSI();
                    reply.writeNoException();
                    reply.writeString(result1);
                    result = true;
                    break;
                }
                case TRANSACTION_getSimSerialNumber:{
                    data.enforceInterface(descriptor);
                    java.lang.String result1 = this.getSimSerialNumber();
                    reply.writeNoException();
                    reply.writeString(result1);
                    result = true;
                    break;
                }
                default: {
                    // Codes with no case here go to Binder.onTransact, which handles the
                    // framework's own codes and returns false for the rest.
                    result = super.onTransact(code, data, reply, flags);
                }
            }
            return result;
        }

        /**
         * Set the default implementation for an ISystemSenior, used when a transaction fails.
         * Only the first non-null implementation is kept.
         */
        public static boolean setDefaultImpl(com.lorrivia.dev.system.external.ISystemSenior impl) {
            // Stores impl only while no default is set and impl is non-null, so the first
            // successful call wins. Setting A returns true, a later B returns false and A stays,
            // and passing null always returns false. The field lives on Proxy and is shared by
            // every Proxy in the process.
            if ((null == Proxy.sDefaultImpl) && (null != impl)) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Get the default implementation for ISystemSenior.
         */
        public static com.lorrivia.dev.system.external.ISystemSenior getDefaultImpl() {
            // Returns null when nothing has been registered; every Proxy method checks for that
            // before falling back.
            return Proxy.sDefaultImpl;
        }

        /**
         * Client-side implementation that packs each call into a Parcel and sends it through
         * mRemote. asInterface creates one for each remote lookup, and mRemote is its only
         * per-instance state.
         */
        private static class Proxy implements com.lorrivia.dev.system.external.ISystemSenior {
            /**
             * Process-wide fallback, set by Stub.setDefaultImpl and consulted by every Proxy
             * method when transact returns false.
             */
            public static com.lorrivia.dev.system.external.ISystemSenior sDefaultImpl;

            /**
             * Every call on this Proxy is sent through this binder. asBinder returns it, so the
             * Proxy can be passed on or compared as the remote object.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void installApkBackground(java.lang.String uri, IPackageInstallListener listener) throws android.os.RemoteException {
                // Both parcels come from the Parcel pool and go back in the finally block, reply
                // first. This happens on every path, including the early return and thrown
                // exceptions, so neither may be used after the method ends.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    // The token goes first, then the arguments in the exact order onTransact reads
                    // them.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uri);
                    // A null listener is sent as a null binder rather than calling asBinder on
                    // null.
                    data.writeStrongBinder((null != listener ? listener.asBinder() : null));
                    // Flag 0 makes this a synchronous call that waits for the reply; transact
                    // returns false when the service did not handle the code.
                    boolean status = mRemote.transact(Stub.TRANSACTION_installApkBackground, data, reply, 0);
                    // On an unhandled code with a registered default, the call is redirected to
                    // the default and the reply is never read. Without a default, execution
                    // continues to readException.
                    if (!status && (Stub.getDefaultImpl() != null)) {
                        com.lorrivia.dev.system.external.ISystemSenior.Stub.getDefaultImpl().installApkBackground(uri, listener);
                        return;
                    }
                    // readException reads the status header written by writeNoException and
                    // rethrows an exception the service reported; a void method reads nothing more
                    // after it.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void uninstallApkBackground(java.lang.String packageName, IPackageUninstallListener listener) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeStrongBinder((null != listener ? listener.asBinder() : null));
                    boolean status = mRemote.transact(Stub.TRANSACTION_uninstallApkBackground, data, reply, 0);
                    if (!status && (Stub.getDefaultImpl() != null)) {
                        com.lorrivia.dev.system.external.ISystemSenior.Stub.getDefaultImpl().uninstallApkBackground(packageName, listener);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int insertAPN(ApnNode apnNode) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    int status = 0;
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the null marker that onTransact expects: 1 followed by the ApnNode
                    // fields, or 0 alone for null. Flag 0 on writeToParcel marks the object as an
                    // argument rather than a return value.
                    if ((null != apnNode)) {
                        data.writeInt(1);
                        apnNode.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean sendStatus = mRemote.transact(Stub.TRANSACTION_insertAPN, data, reply, 0);
                    if (!sendStatus && (Stub.getDefaultImpl() != null)) {
                        status = com.lorrivia.dev.system.external.ISystemSenior.Stub.getDefaultImpl().insertAPN(apnNode);
                    } else {
                        reply.readException();
                        // The id is read after the exception header, matching the service's
                        // writeNoException followed by writeInt.
                        status = reply.readInt();
                    }
                    return status;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setDefaultAPN(int id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    boolean status = false;
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    boolean sendStatus = mRemote.transact(Stub.TRANSACTION_setDefaultAPN, data, reply, 0);
                    if (!sendStatus && (Stub.getDefaultImpl() != null)) {
                        status = com.lorrivia.dev.system.external.ISystemSenior.Stub.getDefaultImpl().setDefaultAPN(id);
                    } else {
                        reply.readException();
                        // Any nonzero reply int maps to true, so a reply of 1 yields true and 0
                        // yields false.
                        status = (0 != reply.readInt());
                    }
                    return status;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean deleteAPN(int id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    boolean status = false;
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    boolean sendStatus = mRemote.transact(Stub.TRANSACTION_deleteAPN, data, reply, 0);
                    if (!sendStatus && (Stub.getDefaultImpl() != null)) {
                        status = com.lorrivia.dev.system.external.ISystemSenior.Stub.getDefaultImpl().deleteAPN(id);
                    } else {
                        reply.readException();
                        status = (0 != reply.readInt());
                    }
                    return status;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean restoreAPN() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    boolean status = false;
                    // Sends only the token, because the service reads no arguments for this code.
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean sendStatus = mRemote.transact(Stub.TRANSACTION_restoreAPN, data, reply, 0);
                    if (!sendStatus && (Stub.getDefaultImpl() != null)) {
                        status = com.lorrivia.dev.system.external.ISystemSenior.Stub.getDefaultImpl().restoreAPN();
                    } else {
                        reply.readException();
                        status = (0 != reply.readInt());
                    }
                    return status;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public java.lang.String getDefaultIpAddresses(int slotId) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    java.lang.String ip = null;
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(slotId);
                    boolean sendStatus = mRemote.transact(Stub.TRANSACTION_getDefaultIpAddresses, data, reply, 0);
                    if (!sendStatus && (Stub.getDefaultImpl() != null)) {
                        ip = com.lorrivia.dev.system.external.ISystemSenior.Stub.getDefaultImpl().getDefaultIpAddresses(slotId);
                    } else {
                        reply.readException();
                        // readString returns null when the service wrote a null string, so the
                        // client can receive null here.
                        ip = reply.readString();
                    }
                    return ip;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setMobileDataEnabled(boolean enable) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    boolean status = false;
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes the boolean as 1 or 0, matching the nonzero test in onTransact.
                    data.writeInt(enable ? 1 : 0);
                    boolean sendStatus = mRemote.transact(Stub.TRANSACTION_setMobileDataEnabled, data, reply, 0);
                    if (!sendStatus && (Stub.getDefaultImpl() != null)) {
                        status = com.lorrivia.dev.system.external.ISystemSenior.Stub.getDefaultImpl().setMobileDataEnabled(enable);
                    } else {
                        reply.readException();
                        status = (0 != reply.readInt());
                    }
                    return status;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setSystemTime(long time) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    boolean status = false;
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a long so the full millisecond value reaches the service.
                    data.writeLong(time);
                    boolean sendStatus = mRemote.transact(Stub.TRANSACTION_setSystemTime, data, reply, 0);
                    if (!sendStatus && (Stub.getDefaultImpl() != null)) {
                        status = com.lorrivia.dev.system.external.ISystemSenior.Stub.getDefaultImpl().setSystemTime(time);
                    } else {
                        reply.readException();
                        status = (0 != reply.readInt());
                    }
                    return status;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            @Override
            public boolean switchInputMethod(String id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    boolean status = false;
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(id);
                    boolean sendStatus = mRemote.transact(Stub.TRANSACTION_switchInputMethod, data, reply, 0);
                    if (!sendStatus && (Stub.getDefaultImpl() != null)) {
                        status = com.lorrivia.dev.system.external.ISystemSenior.Stub.getDefaultImpl().switchInputMethod(id);
                    } else {
                        reply.readException();
                        status = (0 != reply.readInt());
                    }
                    return status;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setKeyEventWatcherListener(IKeyEventListener listener) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the listener's binder is sent, or a null binder when the listener is
                    // null; the service wraps it again on its side.
                    data.writeStrongBinder((null != listener ? listener.asBinder() : null));
                    boolean status = mRemote.transact(Stub.TRANSACTION_setKeyEventWatcherListener, data, reply, 0);
                    if (!status && (Stub.getDefaultImpl() != null)) {
                        com.lorrivia.dev.system.external.ISystemSenior.Stub.getDefaultImpl().setKeyEventWatcherListener(listener);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setMotionEventWatcherListener(IMotionEventListener listener) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((null != listener ? listener.asBinder() : null));
                    boolean status = mRemote.transact(Stub.TRANSACTION_setMotionEventWatcherListener, data, reply, 0);
                    if (!status && (Stub.getDefaultImpl() != null)) {
                        com.lorrivia.dev.system.external.ISystemSenior.Stub.getDefaultImpl().setMotionEventWatcherListener(listener);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            @Override
            public void setWaterMarkParams(WaterMarkParams info) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same 1-or-0 null marker as insertAPN, which onTransact checks before using
                    // WaterMarkParams.CREATOR.
                    if ((info != null)) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean status = mRemote.transact(Stub.TRANSACTION_setWaterMarkParams, data, reply, 0);
                    if (!status && (Stub.getDefaultImpl() != null)) {
                        com.lorrivia.dev.system.external.ISystemSenior.Stub.getDefaultImpl().setWaterMarkParams(info);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            @Override
            public com.lorrivia.dev.system.external.WaterMarkParams getWaterMarkParams() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    WaterMarkParams info = null;
                    // No arguments follow the token for this code.
                    boolean sendStatus = mRemote.transact(Stub.TRANSACTION_getWaterMarkParams, data, reply, 0);
                    if (!sendStatus && (Stub.getDefaultImpl() != null)) {
                        info = com.lorrivia.dev.system.external.ISystemSenior.Stub.getDefaultImpl().getWaterMarkParams();
                    } else {
                        reply.readException();
                        // A 0 marker means the service returned null. Otherwise the object is
                        // rebuilt from the remaining reply data by WaterMarkParams.CREATOR.
                        if ((0 != reply.readInt())) {
                            info = WaterMarkParams.CREATOR.createFromParcel(reply);
                        }else{
                            info = null;
                        }
                    }
                    return info;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            /**
             * The result is declared before try and returned after finally. Definite assignment
             * holds because every path through try either assigns _result or throws.
             */
            @Override public int shutdown(boolean confirm) throws android.os.RemoteException
            {
              android.os.Parcel _data = android.os.Parcel.obtain();
              android.os.Parcel _reply = android.os.Parcel.obtain();
              int _result;
              try {
                _data.writeInterfaceToken(DESCRIPTOR);
                // confirm is encoded as 1 or 0; onTransact treats any nonzero value as true.
                _data.writeInt(((confirm)?(1):(0)));
                boolean sendStatus = mRemote.transact(Stub.TRANSACTION_shutdown, _data, _reply, 0);
                if (!sendStatus && (Stub.getDefaultImpl() != null)) {
                        _result = Stub.getDefaultImpl().shutdown(confirm);
                } else {
                  _reply.readException();
                  _result = _reply.readInt();
                }
              }
              finally {
                _reply.recycle();
                _data.recycle();
              }
              return _result;
            }
            /**
             * A void call with no arguments; the reply holds only the status header.
             */
            @Override public void refreshWaterMark()throws android.os.RemoteException
          	{
          	    android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean sendStatus = mRemote.transact(Stub.TRANSACTION_refreshWaterMark, _data, _reply, 0);
                    if (!sendStatus && (Stub.getDefaultImpl() != null)) {
                        Stub.getDefaultImpl().refreshWaterMark();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
          	}
          	 /**
          	  * Same shape as shutdown but with a string result; the slot number is the only
          	  * argument.
          	  */
          	 @Override
          	 
          	  public java.lang.String getIMEI(int slotId)
          	  throws android.os.RemoteException
          	  {
          	    android.os.Parcel _data = android.os.Parcel.obtain();
          	    android.os.Parcel _reply = android.os.Parcel.obtain();
          	    java.lang.String _result;
          	    try {
          	      _data.writeInterfaceToken(DESCRIPTOR);
          	      _data.writeInt(slotId);
          	            boolean sendStatus = mRemote.transact(Stub.TRANSACTION_getIMEI, _data, _reply, 0);
                    if (!sendStatus && (Stub.getDefaultImpl() != null)) {
          	            _result = Stub.getDefaultImpl().getIMEI(slotId);
          	        } else {
          	        _reply.readException();
          	        _result = _reply.readString();
          	      }
          	    }
          	    finally {
          	      _reply.recycle();
          	      _data.recycle();
          	    }
          	    return _result;
              }
              /**
               * Sends no arguments and returns the service's string, which may be null.
               */
              @Override
          	 
          	  public java.lang.String getIMSI()
          	  throws android.os.RemoteException
          	  {
          	    android.os.Parcel _data = android.os.Parcel.obtain();
          	    android.os.Parcel _reply = android.os.Parcel.obtain();
          	    java.lang.String _result;
          	    try {
          	      _data.writeInterfaceToken(DESCRIPTOR);
          	            boolean sendStatus = mRemote.transact(Stub.TRANSACTION_getIMSI, _data, _reply, 0);
                    if (!sendStatus && (Stub.getDefaultImpl() != null)) {
          	            _result = Stub.getDefaultImpl().getIMSI();
          	        } else {
          	        _reply.readException();
          	        _result = _reply.readString();
          	      }
          	    }
          	    finally {
          	      _reply.recycle();
          	      _data.recycle();
          	    }
          	    return _result;
              }
              
          	 /**
          	  * Identical in shape to getIMSI, differing only in its transaction code.
          	  */
          	 @Override
          	 
          	  public java.lang.String getSimSerialNumber()
          	  throws android.os.RemoteException
          	  {
          	    android.os.Parcel _data = android.os.Parcel.obtain();
          	    android.os.Parcel _reply = android.os.Parcel.obtain();
          	    java.lang.String _result;
          	    try {
          	      _data.writeInterfaceToken(DESCRIPTOR);
          	            boolean sendStatus = mRemote.transact(Stub.TRANSACTION_getSimSerialNumber, _data, _reply, 0);
                    if (!sendStatus && (Stub.getDefaultImpl() != null)) {
          	            _result = Stub.getDefaultImpl().getSimSerialNumber();
          	        } else {
          	        _reply.readException();
          	        _result = _reply.readString();
          	      }
          	    }
          	    finally {
          	      _reply.recycle();
          	      _data.recycle();
          	    }
          	    return _result;
              }
            /**
             * ISystemSenior does not declare this method, so it is reachable only through a Proxy
             * reference; it returns the same token written into every request.
             */
            public
            java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * No-op implementation: void methods do nothing and the others return 0, false or null.
     * Because it is a non-null ISystemSenior, it can be registered with Stub.setDefaultImpl, in
     * which case unhandled transactions return these values.
     */
    class Default implements com.lorrivia.dev.system.external.ISystemSenior {

        @Override
        public void installApkBackground(String uri, IPackageInstallListener listener) throws android.os.RemoteException {

        }

        @Override
        public void uninstallApkBackground(String packageName, IPackageUninstallListener listener) throws android.os.RemoteException {

        }

        @Override
        public int insertAPN(ApnNode apnNode) throws android.os.RemoteException {
            // Returns 0 as the APN id. Through the fallback, a caller receives 0 whenever the
            // service did not handle the code.
            return 0;
        }

        @Override
        public boolean setDefaultAPN(int id) throws android.os.RemoteException {
            // Each boolean operation returns false here, the same value the Proxy decodes from a 0
            // reply.
            return false;
        }

        @Override
        public boolean deleteAPN(int id) throws android.os.RemoteException {
            return false;
        }

        @Override
        public boolean restoreAPN() throws android.os.RemoteException {
            return false;
        }

        @Override
        public String getDefaultIpAddresses(int slotId) throws android.os.RemoteException {
            // Like the other string getters below, this returns null.
            return null;
        }


        @Override
        public boolean setMobileDataEnabled(boolean enable) throws android.os.RemoteException{
            return false;
        }
        
        @Override
        public boolean setSystemTime(long time) throws android.os.RemoteException{
            return false;
        }
        
        @Override
        public boolean switchInputMethod(String id) throws android.os.RemoteException{
            return false;
        }
        
        @Override
        public void setKeyEventWatcherListener(IKeyEventListener listener)throws android.os.RemoteException{

        }
        
        @Override
        public void setMotionEventWatcherListener(IMotionEventListener listener)throws android.os.RemoteException{
            
        }
        @Override
        public void setWaterMarkParams(WaterMarkParams info)throws android.os.RemoteException{
        }
        @Override
        public com.lorrivia.dev.system.external.WaterMarkParams getWaterMarkParams()throws android.os.RemoteException{
           return null;
        }
        @Override
        public  int shutdown(boolean confirm)throws android.os.RemoteException{
            // Returns 0 for shutdown, the raw int that the Proxy would otherwise read from the
            // reply.
            return 0;
        }
        @Override
        public void refreshWaterMark()throws android.os.RemoteException{
            
        }
        @Override
        public java.lang.String getIMEI(int slotId) throws android.os.RemoteException{
            return null;
        }
        @Override
        public java.lang.String getIMSI() throws android.os.RemoteException{
            return null;
        }
        @Override
        public java.lang.String getSimSerialNumber() throws android.os.RemoteException{
            return null;
        }
        
        /**
         * No binder backs this object, so asBinder returns null.
         */
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
