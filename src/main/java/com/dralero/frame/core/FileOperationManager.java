/*
 * Proxy for the file-operation service: each method forwards one call on IFileOprationService
 * through remoteExecute, with false, 0L or null as the result when the remote call fails. The USB
 * mount call is asynchronous: it passes an IUsbMountObserver stub to the service and relays each
 * of its four events to the caller's observer on the thread that started the mount, when that
 * thread has a Looper.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.frame.aidl.IFileOprationService;
import com.dralero.frame.aidl.IUsbMountObserver;
import com.dralero.frame.inf.IFileOperationManager;

class FileOperationManager extends BaseManager implements IFileOperationManager {

    private IFileOprationService mService;

    public FileOperationManager(Context context, IBinder binder) {
        super(context, binder);
    }

    /**
     * Runs from the BaseManager constructor and from updateBinder after a service restart, so
     * mService follows the latest binder.
     */
    @Override
    public void replaceBinder(IBinder newBinder) {
        mService = IFileOprationService.Stub.asInterface(newBinder);
    }

    /**
     * Holds no local state to release.
     */
    @Override
    public void unload() {

    }

    @Override
    public boolean copy(final String from, final String to) {
        // The cast unboxes the Boolean returned by execute; false is the value on RemoteException.
        return (boolean) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                return mService.copy(from, to);
            }
        }, false);
    }

    @Override
    public String[] listFiles(final String dir) {
        // No default is given, so a failed remote call yields null rather than an empty array.
        return (String[]) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                return mService.getFileList(dir);
            }
        });
    }

    @Override
    public boolean move(final String from, final String to) {
        return (boolean) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                return mService.move(from, to);
            }
        }, false);
    }

    @Override
    public boolean mkdirs(final String path) {
        return (boolean) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                return mService.mkdirs(path);
            }
        }, false);
    }

    /**
     * The mode string is passed through unparsed; its format is left to the service.
     */
    @Override
    public boolean chmod(final String filePath, final String mod) {
        return (boolean) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                return mService.chmod(filePath, mod);
            }
        }, false);
    }

    /**
     * false stands both for a false result from createNewFile and for a failed remote call, so the
     * two cannot be told apart here.
     */
    @Override
    public boolean touch(final String file) {
        return (boolean) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                return mService.createNewFile(file);
            }
        }, false);
    }

    @Override
    public boolean delete(final String file) {
        return (boolean) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                return mService.delete(file);
            }
        }, false);
    }

    /**
     * Starts a mount with no observer and returns true at once, whatever the outcome, since the
     * result arrives only through callbacks.
     */
    @Override
    @Deprecated
    public boolean mountUsbDevice() {
        mountUsbDevice(null);
        return true;
    }

    @Override
    public void mountUsbDevice(final UsbMountObserver usbObserver) {
        // The result of remoteExecute is ignored; outcomes arrive later through the stub below.
        remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(final CallBackHandler handler) throws RemoteException {

                // The service invokes these stub methods on a binder thread; each posts to the
                // handler captured when remoteExecute began, so the observer runs on the calling
                // thread's Looper, or inline on the binder thread when that thread had none.
                mService.mountUsbDevice(new IUsbMountObserver.Stub() {
                    @Override
                    public void onSuccess() throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The null check sits inside the runnable, so a null observer, as
                                // passed by the deprecated overload, turns every event into a
                                // no-op.
                                if (usbObserver != null) {
                                    usbObserver.onSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed() throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (usbObserver != null) {
                                    usbObserver.onFailed();
                                }
                            }
                        });
                    }

                    @Override
                    public void onStartMount() throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (usbObserver != null) {
                                    usbObserver.onStartMount();
                                }
                            }
                        });
                    }

                    @Override
                    public void onUSBSpot() throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (usbObserver != null) {
                                    usbObserver.onUSBSpot();
                                }
                            }
                        });
                    }
                });

                // Nothing to return; remoteExecute then hands back its null default.
                return null;
            }
        });
    }

    @Override
    public boolean umountUsbDevice() {
        // Unlike mounting, unmounting is synchronous and its boolean result comes straight back.
        return (boolean) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                return mService.umountUsbDevice();
            }
        }, false);
    }

    @Override
    public long getTotalSpace(final String path) {
        // The cast unboxes the Long; 0L is returned on RemoteException, so 0 can mean either a
        // real zero or a failed call.
        return (long) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                return mService.getTotalSpace(path);
            }
        }, 0L);
    }

    @Override
    public long getFreeSpace(final String path) {
        return (long) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                return mService.getFreeSpace(path);
            }
        }, 0L);
    }

    @Override
    public long getUsableSpace(final String path) {
        return (long) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                return mService.getFreeSpace(path);
            }
        }, 0L);
    }

    /**
     * Uses the same 0L default as the space queries, with the same ambiguity between zero and
     * failure.
     */
    @Override
    public long getFileSize(final String path) {
        return (long) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                return mService.getFileSize(path);
            }
        }, 0L);
    }

    @Override
    public long getLastModified(final String path) {
        return (long) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                return mService.getLastModified(path);
            }
        }, 0L);
    }
}
