/*
 * Defines a service that spans processes, with three calls that each return an IBinder, plus both
 * ends of the Binder link between them. Stub.asInterface gives the caller the service object
 * itself when it lives in the same process, and otherwise a proxy around the raw binder. The proxy
 * sends code 1, 2 or 3 after the interface token and reads a binder back. On the serving side,
 * onTransact checks the token, calls the subclass's matching method and writes the result. A
 * fallback set once per process through setDefaultImpl can take calls that the remote end does not
 * handle.
 */
package com.lorrivia.dev.emv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEmvServer extends IInterface {
    IBinder getICCardFinancialAppCmd() throws RemoteException;

    IBinder getICCardFinancialKernelCmd() throws RemoteException;

    IBinder getICCardLoadToKernelRequstCmd() throws RemoteException;

    public static abstract class Stub extends Binder implements IEmvServer {
        /**
         * Every method makes a blocking transact on the held binder and recycles both parcels in
         * finally, so they go back to the pool even when the call throws.
         */
        private static class EmvServerProxy implements IEmvServer {
            /**
             * Shared by every proxy in the process and written only through Stub.setDefaultImpl.
             */
            public static IEmvServer defaultImpl;
            private IBinder remote;

            EmvServerProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public IBinder getICCardFinancialAppCmd() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The reply is read when transact reports the code as handled, or when no
                    // fallback exists; only a false return with a fallback set sends the call to
                    // that fallback.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Rethrows here any exception the serving end recorded, before the binder
                        // is read.
                        reply.readException();
                        return reply.readStrongBinder();
                    }
                    return Stub.getDefaultImpl().getICCardFinancialAppCmd();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder getICCardFinancialKernelCmd() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 2 must match the onTransact branch that calls
                    // getICCardFinancialKernelCmd.
                    if (this.remote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readStrongBinder();
                    }
                    return Stub.getDefaultImpl().getICCardFinancialKernelCmd();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder getICCardLoadToKernelRequstCmd() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 3 pairs with the getICCardLoadToKernelRequstCmd branch of onTransact.
                    if (this.remote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readStrongBinder();
                    }
                    return Stub.getDefaultImpl().getICCardLoadToKernelRequstCmd();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Written first into every request and checked by enforceInterface, so both ends must use
         * this exact string.
         */
        private static final String DESCRIPTOR = "com.lorrivia.dev.emv.IEmvServer";

        public Stub() {
            // Lets queryLocalInterface in asInterface find this object when caller and service
            // share a process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IEmvServer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof IEmvServer)) ? new EmvServerProxy(binder) : (IEmvServer) localInterface;
        }

        public static IEmvServer getDefaultImpl() {
            return EmvServerProxy.defaultImpl;
        }

        /**
         * Only the first non-null implementation is kept; a later call, or one with null, returns
         * false and changes nothing.
         */
        public static boolean setDefaultImpl(IEmvServer impl) {
            if (EmvServerProxy.defaultImpl != null || impl == null) {
                return false;
            }
            EmvServerProxy.defaultImpl = impl;
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes 1 to 3 each check the token, call the subclass's method, then write the
         * no-exception marker and the returned binder, which may be null. Code 1598968902 gets
         * only the descriptor string, and other codes go to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            if (code != 1) {
                if (code != 2) {
                    if (code == 3) {
                        data.enforceInterface(descriptor);
                        IBinder iCCardLoadToKernelRequstCmd = getICCardLoadToKernelRequstCmd();
                        reply.writeNoException();
                        reply.writeStrongBinder(iCCardLoadToKernelRequstCmd);
                        return true;
                    } else if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    } else {
                        reply.writeString(descriptor);
                        return true;
                    }
                } else {
                    data.enforceInterface(descriptor);
                    IBinder iCCardFinancialKernelCmd = getICCardFinancialKernelCmd();
                    reply.writeNoException();
                    reply.writeStrongBinder(iCCardFinancialKernelCmd);
                    return true;
                }
            } else {
                data.enforceInterface(descriptor);
                IBinder iCCardFinancialAppCmd = getICCardFinancialAppCmd();
                reply.writeNoException();
                reply.writeStrongBinder(iCCardFinancialAppCmd);
                return true;
            }
        }
    }

    /**
     * All methods return null, so this implementation needs no service behind it, for example as
     * the argument to setDefaultImpl.
     */
    public static class Default implements IEmvServer {
        public IBinder asBinder() {
            return null;
        }

        public IBinder getICCardFinancialAppCmd() throws RemoteException {
            return null;
        }

        public IBinder getICCardFinancialKernelCmd() throws RemoteException {
            return null;
        }

        public IBinder getICCardLoadToKernelRequstCmd() throws RemoteException {
            return null;
        }
    }
}
