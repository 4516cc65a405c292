package com.dralero.frame.core;

import static com.lorrivia.dev.TestApks.apk;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.dralero.frame.aidl.IDeviceServer;
import com.dralero.frame.aidl.NetWorkViewController;
import com.dralero.frame.exception.ServiceNotFoundException;
import com.dralero.frame.inf.IApplicationManager;
import com.dralero.frame.inf.IBackgroundPwdManager;
import com.dralero.frame.inf.IBaseStationManager;
import com.dralero.frame.inf.IBootManager;
import com.dralero.frame.inf.IFileOperationManager;
import com.dralero.frame.inf.IFirewallManager;
import com.dralero.frame.inf.IFirmwareManager;
import com.dralero.frame.inf.ILcdController;
import com.dralero.frame.inf.IMobileNetworkManager;
import com.dralero.frame.inf.INetworkViewManager;
import com.dralero.frame.inf.IRootShellManager;
import com.dralero.frame.inf.IRouteManager;
import com.dralero.frame.inf.ISettingManager;
import com.dralero.frame.inf.ISystemUtil;
import com.dralero.frame.inf.ITtsSpeaker;
import com.dralero.frame.inf.observer.FirmwareUpdateObserver;
import com.dralero.frame.inf.pm.PackageInstallObserver;
import com.dralero.frame.inf.pm.PackageUnistallObserver;
import com.dralero.frame.module.FirewallInfo;
import com.dralero.frame.module.RouteInfo;
import com.dralero.frame.module.ShellRet;
import com.dralero.service.DeviceServer;
import com.dralero.service.NetWorkController;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    private static final DeviceServer server = new DeviceServer();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        ShadowServiceManager.addBinderService("dralero_device_service", IDeviceServer.class,
                IDeviceServer.Stub.asInterface(server));
    }

    @SuppressWarnings("unchecked")
    private static <T> T manager(int key) throws ServiceNotFoundException {
        return (T) DeviceManager.getInstance(RuntimeEnvironment.getApplication()).getManager(key);
    }

    private static void waitFor(List<?> got, int count) throws InterruptedException {
        for (int i = 0; i < 500 && got.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts a blocking read on another thread and returns it once the read waits. */
    private static FutureTask<Integer> waitingRead(Callable<Integer> read) throws InterruptedException {
        FutureTask<Integer> task = new FutureTask<>(read);
        Thread reader = new Thread(task);
        reader.start();
        while (reader.getState() != Thread.State.WAITING) {
            Thread.sleep(5);
        }
        return task;
    }

    @Test
    public void systemUtilReadsKeyAndTouchEvents() throws Exception {
        final ISystemUtil system = manager(DeviceManager.SYSTEM_UTIL);
        final List<String> broadcasts = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("com.example.SCAN_KEY"));
        assertTrue(system.registerKeyBroadcast(66, "com.example.SCAN_KEY"));
        FutureTask<Integer> key = waitingRead(system::readKeyEvent);
        server.system.pressKey(66);
        assertEquals(66, (int) key.get(5, TimeUnit.SECONDS));
        waitFor(broadcasts, 1);
        assertEquals(Arrays.asList("com.example.SCAN_KEY"), broadcasts);

        FutureTask<Integer> touch = waitingRead(system::readTouchEvent);
        server.system.touch(2).get();
        Thread.sleep(100);
        assertFalse("a move does not end the read", touch.isDone());
        server.system.touch(1);
        assertEquals(1, (int) touch.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void unknownKeyHasNoManager() {
        try {
            manager(1099);
            fail();
        } catch (ServiceNotFoundException expected) {
        }
    }

    @Test
    public void applicationsInstallStartAndUninstall() throws Exception {
        IApplicationManager apps = manager(DeviceManager.APPLICATION_MANAGER);
        final List<String> got = new ArrayList<>();
        assertTrue(apps.installApkBackground(apk(tmp, "com.example.shop"), new PackageInstallObserver() {
            public void packageInstalled(String packageName, int returnCode) {
                got.add(packageName + " " + returnCode);
            }
        }));
        waitFor(got, 1);
        assertEquals("com.example.shop 1", got.get(0));
        assertFalse(apps.isRunning("com.example.shop"));
        assertTrue(apps.startApp("com.example.shop"));
        assertTrue(apps.isRunning("com.example.shop"));

        PackageUnistallObserver deleted = new PackageUnistallObserver() {
            public void packageDeleted(String packageName, int returnCode) {
                got.add(packageName + " " + returnCode);
            }
        };
        apps.uninstallApkBackground("com.example.shop", deleted);
        apps.uninstallApkBackground("com.example.shop", deleted);
        waitFor(got, 3);
        assertEquals(Arrays.asList("com.example.shop 1", "com.example.shop -1"), got.subList(1, 3));
        assertFalse(apps.isRunning("com.example.shop"));
        assertFalse(apps.startApp("com.example.shop"));
    }

    @Test
    public void backgroundPasswordPassesOnTheRegisteredKeys() throws Exception {
        IBackgroundPwdManager pwd = manager(DeviceManager.BACKGROUND_PWD_MANAGER);
        final List<String> first = new ArrayList<>();
        final List<String> second = new ArrayList<>();
        IBackgroundPwdManager.BackgroundPwdObserver firstObserver = first::add;
        pwd.registerPwd(firstObserver, "1", "2", "3", "4");
        for (String key : "12431234".split("")) {
            server.backgroundPwd.press(key);
        }
        waitFor(first, 1);
        assertEquals(Arrays.asList("1|2|3|4"), first);

        pwd.unregister(firstObserver);
        pwd.registerPwd(second::add, "5", "6");
        for (String key : "123456".split("")) {
            server.backgroundPwd.press(key);
        }
        waitFor(second, 1);
        assertEquals(Arrays.asList("5|6"), second);
        assertEquals(1, first.size());
    }

    @Test
    public void bootRegistersOwnEntriesAndRefusesOthers() throws Exception {
        IBootManager boot = manager(DeviceManager.BOOT_MANAGER);
        String own = RuntimeEnvironment.getApplication().getPackageName();
        assertTrue(boot.registActivity(own, own + ".MainActivity"));
        assertTrue(boot.registService("com.example.shop.START"));
        assertFalse(boot.registService("com.example.shop.START"));
        assertEquals(2, server.boot.entries.size());
        assertTrue(boot.unRegistActivity(own, own + ".MainActivity"));
        try {
            boot.unRegistService("com.example.shop.START");
            fail();
        } catch (IllegalAccessError expected) {
        }
        assertEquals(1, server.boot.entries.size());
    }

    @Test
    public void fileOperationsAndUsbMount() throws Exception {
        IFileOperationManager files = manager(DeviceManager.FILE_OPERATION_MANAGER);
        String root = tmp.getRoot().getPath();
        assertTrue(files.mkdirs(root + "/a/b"));
        assertTrue(files.touch(root + "/a/b/receipt.txt"));
        assertTrue(files.chmod("600", root + "/a/b/receipt.txt"));
        assertFalse(new File(root + "/a/b/receipt.txt").canExecute());
        assertTrue(files.copy(root + "/a/", root + "/c"));
        assertArrayEquals(new String[]{"receipt.txt"}, files.listFiles(root + "/c/b"));
        assertFalse(files.move(root + "/c/", root + "/d"));
        assertTrue(files.move(root + "/c", root + "/d"));
        assertTrue(files.delete(root + "/a"));
        assertArrayEquals(new String[]{"d"}, files.listFiles(root));
        assertTrue(files.getTotalSpace(root) > 0);

        final List<String> steps = new ArrayList<>();
        IFileOperationManager.UsbMountObserver observer = new IFileOperationManager.UsbMountObserver() {
            public void onStartMount() {
                steps.add("start");
            }

            public void onUSBSpot() {
                steps.add("spot");
            }

            public void onFailed() {
                steps.add("failed");
            }

            public void onSuccess() {
                steps.add("success");
            }
        };
        files.mountUsbDevice(observer);
        waitFor(steps, 2);
        server.files.plugUsb(true);
        files.mountUsbDevice(observer);
        waitFor(steps, 5);
        assertEquals(Arrays.asList("start", "failed", "start", "spot", "success"), steps);
        assertTrue(files.umountUsbDevice());
        assertFalse(files.umountUsbDevice());
    }

    private static FirewallInfo rule(String packageName, String ip) {
        FirewallInfo rule = new FirewallInfo();
        rule.setPackageName(packageName);
        rule.setUid(10050);
        rule.setDestIp(ip);
        rule.setDestPort("443");
        return rule;
    }

    @Test
    public void firewallKeepsAndAppliesRules() throws Exception {
        IFirewallManager firewall = manager(DeviceManager.FIREWALL_MANAGER);
        firewall.setEnableDisable(true);
        assertTrue(firewall.isEnable());
        assertFalse(firewall.setMode(7));
        assertTrue(firewall.setMode(1));
        assertTrue(firewall.addRule(rule("com.example.shop", "192.0.2.10")));
        assertTrue(firewall.addRule(rule("com.example.shop", "192.0.2.11")));
        assertFalse(firewall.addRule(rule("com.example.shop", "192.0.2.11")));
        assertTrue(firewall.apply());
        assertEquals(2, server.firewall.applied.size());
        List<FirewallInfo> rules = firewall.getRulesByPakageName("com.example.shop");
        assertEquals("192.0.2.10", rules.get(0).getDestIp());
        assertTrue(firewall.delete(rules.get(0)));
        assertFalse(firewall.delete(rules.get(0)));
        assertEquals(1, firewall.getRulesByUid(10050).size());
        assertTrue(firewall.deleteAll());
        assertTrue(firewall.getAllRules().isEmpty());
    }

    @Test
    public void firmwareUpdateNeedsANewerImage() throws Exception {
        IFirmwareManager firmware = manager(DeviceManager.FIRMWARE_MANAGER);
        final List<String> got = new ArrayList<>();
        FirmwareUpdateObserver observer = new FirmwareUpdateObserver() {
            public void onStart(String ver) {
                got.add("start " + ver);
            }

            public void onSuccess(String ver) {
                got.add("success " + ver);
            }

            public void onFailed(String ver) {
                got.add("failed " + ver);
            }
        };
        firmware.updateTouchScreen(observer);
        waitFor(got, 2);
        server.firmware.offer("1.1");
        firmware.updateTouchScreen(observer);
        waitFor(got, 4);
        assertEquals(Arrays.asList("start null", "failed 1.0", "start 1.1", "success 1.1"), got);
        assertEquals("1.1", server.firmware.touchScreenVersion);
    }

    @Test
    public void lcdAndSettingsSwitch() throws Exception {
        ILcdController lcd = manager(DeviceManager.LCD_CONTROLLER);
        lcd.dark();
        assertFalse(server.lcd.lit);
        lcd.light();
        assertTrue(server.lcd.lit);

        ISettingManager settings = manager(DeviceManager.SETTING_MANAGER);
        settings.setKeep3G(true);
        settings.setLogRecord(true);
        settings.setLogRecord(false);
        assertTrue(server.settings.keep3G);
        assertFalse(server.settings.logRecord);
    }

    @Test
    public void mobileNetworkApnsPingAndBaseStation() throws Exception {
        IMobileNetworkManager mobile = manager(DeviceManager.MOBILE_NETWORK_MANAGER);
        int id = mobile.insertAPN("cmnet", "cmnet", "460");
        assertArrayEquals(new int[]{id}, mobile.getApnIdsByName("cmnet"));
        assertNull(mobile.getApnIdsByName("3gnet"));
        assertTrue(mobile.setDefaultAPN(id));
        assertEquals(1, mobile.deleteApn(id));
        assertFalse(mobile.setDefaultAPN(id));
        assertEquals(2, mobile.ping("127.0.0.1", 2));

        IBaseStationManager cells = manager(DeviceManager.BASE_STATION_MANAGER);
        server.baseStation.camp("460-00-9340-3F21", "460-00-9340-3F22");
        assertEquals("460-00-9340-3F21", cells.getCurrentBaseStation());
        assertEquals(Arrays.asList("460-00-9340-3F22"), cells.getNearbyBaseStations());
    }

    @Test
    public void networkViewControllerReachesTheFrameworkService() throws Exception {
        NetWorkController service = new NetWorkController();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.dralero.frame.networkcontroller").setPackage("com.dralero.frame"),
                new ComponentName("com.dralero.frame", "com.dralero.frame.NetworkController"), service);
        NetWorkViewController controller = new NetWorkViewController(RuntimeEnvironment.getApplication());
        List<String> states = new ArrayList<>();
        controller.initConnection(new NetWorkViewController.OnServiceStateChangeListener() {
            public void connected() {
                states.add("connected");
            }

            public void disConnected() {
                states.add("disconnected");
            }

            public void onConnectedError(Exception e) {
                states.add(e.toString());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("connected"), states);
        controller.setViewColor(0xFF2040);
        assertEquals(0xFF2040, service.viewColor);
    }

    @Test
    public void statusBarAndWatermark() throws Exception {
        INetworkViewManager view = manager(DeviceManager.NETWORK_VIEW_MANAGER);
        view.setWaterMarkEnable(true);
        view.setWaterMarkLogoContent("SHOP 12");
        view.setWaterMarkAlpha(0.3f);
        view.setClockViewEnable(false);
        view.setLocation(10, 20);
        assertTrue(view.isWaterMarkOn());
        assertEquals("SHOP 12", view.getWaterMarkLogoContent());
        assertEquals(0.3f, view.getWaterMarkAlpha(), 0f);
        assertFalse(view.isClockViewEnable());
        assertEquals(20, view.getLocationY());
        view.restore();
        assertFalse(view.isWaterMarkOn());
        assertTrue(view.isClockViewEnable());
    }

    @Test
    public void rootShellRunsCommands() throws Exception {
        IRootShellManager shell = manager(DeviceManager.ROOT_SHELL_MANAGER);
        ShellRet ret = shell.runCommand("echo paid; echo low paper >&2");
        assertEquals("paid\n", ret.getStdOut());
        assertEquals("low paper\n", ret.getStdError());
        assertTrue(shell.execute("test -d /"));
        assertFalse(shell.execute("exit 3"));
        assertFalse(shell.execute(1000, "true"));
        assertTrue(shell.createTransactionExecutor(1000));
        assertTrue(shell.execute(1000, "true"));
        shell.destroyTransactionExecutor(1000);
        assertFalse(shell.execute(1000, "true"));
    }

    @Test
    public void routesAndMultiNetwork() throws Exception {
        IRouteManager routes = manager(DeviceManager.ROUTE_MANAGER);
        RouteInfo route = new RouteInfo();
        route.setIp("10.1.0.0");
        route.setDevice(3);
        route.setGateWay(0x0A400001);
        routes.addRoute(route);
        assertEquals("10.64.0.1", routes.getGateWay(3));
        assertNull(routes.getGateWay(1));
        routes.setDefault(3);
        assertEquals(3, routes.getDefault().getDevice());
        routes.delRoute("10.1.0.0");
        assertNull(routes.getGateWay(3));

        routes.addRoute(route);
        routes.toggleMultiNetwork(true);
        assertTrue(routes.isMultiNetworkEnable());
        routes.toggleMultiNetwork(false);
        assertFalse(routes.isMultiNetworkEnable());
        assertTrue(server.route.routes.isEmpty());
    }

    @Test
    public void ttsQueuesFlushesAndStops() throws Exception {
        ITtsSpeaker tts = manager(DeviceManager.TTS_SPEAKER);
        tts.speak("paid", ITtsSpeaker.MODE_ADD);
        tts.speak("thank you", ITtsSpeaker.MODE_ADD);
        server.tts.finishUtterance();
        assertTrue(tts.isSpeaking());
        tts.speak("card removed", ITtsSpeaker.MODE_FLUSH);
        assertEquals(Arrays.asList("card removed"), server.tts.queue);
        tts.stop();
        assertFalse(tts.isSpeaking());
        tts.shutdown();
        tts.speak("paid", ITtsSpeaker.MODE_ADD);
        assertFalse(tts.isSpeaking());
    }
}
