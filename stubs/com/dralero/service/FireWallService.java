/*
 * Stand-in for the firewall service of dralero_device_service: keeps the rules as a list, giving
 * each added rule an id; apply takes the rules into force while the firewall is on. Status 0 means
 * done, -1 refused.
 */
package com.dralero.service;

import android.os.IInterface;

import com.dralero.frame.aidl.IFireWallService;
import com.dralero.frame.module.FirewallInfo;

import java.util.ArrayList;
import java.util.List;

public class FireWallService extends IFireWallService.Stub {
    public static final int MODE_BLACKLIST = 0;
    public static final int MODE_WHITELIST = 1;
    private final List<FirewallInfo> rules = new ArrayList<>();
    private boolean enabled;
    private int nextId = 1;
    public volatile int mode;
    /** The rules in force since the last apply. */
    public volatile List<FirewallInfo> applied = new ArrayList<>();

    private FirewallInfo find(FirewallInfo rule) {
        for (FirewallInfo r : rules) {
            if (rule.equals(r)) {
                return r;
            }
        }
        return null;
    }

    private List<FirewallInfo> select(String packageName, Integer uid) {
        List<FirewallInfo> found = new ArrayList<>();
        for (FirewallInfo r : rules) {
            if (packageName != null ? packageName.equals(r.getPackageName()) : uid == r.getUid()) {
                found.add(r);
            }
        }
        return found;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized boolean isEnable() {
        return enabled;
    }

    @Override
    public synchronized int setEnableDisable(boolean enable) {
        enabled = enable;
        return 0;
    }

    @Override
    public synchronized int setMode(int mode) {
        if (mode != MODE_BLACKLIST && mode != MODE_WHITELIST) {
            return -1;
        }
        this.mode = mode;
        return 0;
    }

    @Override
    public synchronized int apply() {
        if (!enabled) {
            return -1;
        }
        applied = new ArrayList<>(rules);
        return 0;
    }

    @Override
    public synchronized int addRule(FirewallInfo rule) {
        if (rule == null || rule.getPackageName() == null || find(rule) != null) {
            return -1;
        }
        rule.setId(nextId++);
        rules.add(rule);
        return 0;
    }

    @Override
    public synchronized int updateRules(List list) {
        for (Object o : list) {
            FirewallInfo rule = (FirewallInfo) o;
            FirewallInfo old = find(rule);
            if (old == null) {
                return -1;
            }
            rules.set(rules.indexOf(old), rule);
        }
        return 0;
    }

    @Override
    public synchronized List getRulesByPakageName(String packageName) {
        return select(packageName, null);
    }

    @Override
    public synchronized List getRulesByUid(int uid) {
        return select(null, uid);
    }

    @Override
    public synchronized List getAllRules() {
        return new ArrayList<>(rules);
    }

    @Override
    public synchronized int delete(FirewallInfo rule) {
        return rule != null && rules.remove(find(rule)) ? 0 : -1;
    }

    @Override
    public synchronized int deleteAll() {
        rules.clear();
        return 0;
    }

    @Override
    public synchronized int deleteAllByPackageName(String packageName) {
        rules.removeAll(select(packageName, null));
        return 0;
    }

    @Override
    public synchronized int deleteAllByUid(int uid) {
        rules.removeAll(select(null, uid));
        return 0;
    }
}
