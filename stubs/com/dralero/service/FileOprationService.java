/*
 * Stand-in for the file service of dralero_device_service: works on the real files of this
 * machine. A USB stick is plugged in with plugUsb; mounting it reports start, the stick found and
 * success (or failure with no stick) to the observer from another thread.
 */
package com.dralero.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.frame.aidl.IFileOprationService;
import com.dralero.frame.aidl.IUsbMountObserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Set;

public class FileOprationService extends IFileOprationService.Stub {
    private volatile boolean usbPlugged;
    public volatile boolean usbMounted;

    public void plugUsb(boolean plugged) {
        usbPlugged = plugged;
        if (!plugged) {
            usbMounted = false;
        }
    }

    private static boolean copyTree(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (String name : from.list()) {
                copyTree(new File(from, name), new File(to, name));
            }
            return true;
        }
        if (to.isDirectory()) {
            to = new File(to, from.getName());
        }
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }

    private static boolean deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        return f.delete();
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public boolean copy(String from, String to) {
        try {
            return new File(from).exists() && copyTree(new File(from), new File(to));
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean move(String from, String to) {
        return !from.endsWith("/") && !to.endsWith("/") && new File(from).renameTo(new File(to));
    }

    @Override
    public boolean mkdirs(String path) {
        return new File(path).mkdirs();
    }

    @Override
    public boolean chmod(String permission, String path) {
        Set<PosixFilePermission> set = EnumSet.noneOf(PosixFilePermission.class);
        PosixFilePermission[] all = PosixFilePermission.values();
        try {
            int mode = Integer.parseInt(permission, 8);
            for (int i = 0; i < 9; i++) {
                if ((mode & (0400 >> i)) != 0) {
                    set.add(all[i]);
                }
            }
            Files.setPosixFilePermissions(new File(path).toPath(), set);
            return true;
        } catch (NumberFormatException | IOException e) {
            return false;
        }
    }

    @Override
    public boolean createNewFile(String path) {
        try {
            return new File(path).createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean delete(String path) {
        return deleteTree(new File(path));
    }

    @Override
    public String[] getFileList(String dir) {
        return new File(dir).list();
    }

    @Override
    public void mountUsbDevice(final IUsbMountObserver observer) {
        Later.run(() -> {
            try {
                observer.onStartMount();
                if (!usbPlugged) {
                    observer.onFailed();
                    return;
                }
                observer.onUSBSpot();
                usbMounted = true;
                observer.onSuccess();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean umountUsbDevice() {
        boolean was = usbMounted;
        usbMounted = false;
        return was;
    }

    @Override
    public long getTotalSpace(String path) {
        return new File(path).getTotalSpace();
    }

    @Override
    public long getFreeSpace(String path) {
        return new File(path).getFreeSpace();
    }

    @Override
    public long getFileSize(String path) {
        return new File(path).length();
    }

    @Override
    public long getLastModified(String path) {
        return new File(path).lastModified();
    }
}
