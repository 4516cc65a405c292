/*
 * Stand-in for the boot service of dralero_device_service: keeps the list of what starts at boot.
 * An entry is known by its type, action, package and activity.
 */
package com.dralero.service;

import android.os.IInterface;

import com.dralero.frame.aidl.IBootService;
import com.dralero.frame.module.BootDescriptor;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class BootService extends IBootService.Stub {
    public final List<BootDescriptor> entries = new CopyOnWriteArrayList<>();

    private BootDescriptor find(BootDescriptor d) {
        for (BootDescriptor e : entries) {
            if (Objects.equals(e.getType(), d.getType()) && Objects.equals(e.getAction(), d.getAction())
                    && Objects.equals(e.getPackageName(), d.getPackageName())
                    && Objects.equals(e.getMainActivity(), d.getMainActivity())) {
                return e;
            }
        }
        return null;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized boolean regist(BootDescriptor descriptor) {
        if (descriptor == null || find(descriptor) != null) {
            return false;
        }
        descriptor.setId(entries.size() + 1);
        return entries.add(descriptor);
    }

    @Override
    public synchronized boolean unRegist(BootDescriptor descriptor) {
        return descriptor != null && entries.remove(find(descriptor));
    }
}
