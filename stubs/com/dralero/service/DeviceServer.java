/*
 * Stand-in for the platform's framework service dralero_device_service (app com.dralero.frame):
 * hands out each of its services by the key DeviceManager asks for. Every service is a plain
 * stand-in kept in a public field, so a test can act as the device's user on it. Calls reach it
 * through the Proxy and Parcels, as across processes.
 */
package com.dralero.service;

import android.os.IBinder;
import android.os.IInterface;

import com.dralero.frame.aidl.IDeviceServer;
import com.dralero.frame.core.DeviceManager;

import java.util.HashMap;
import java.util.Map;

public class DeviceServer extends IDeviceServer.Stub {
    /** The framework's SDK level; RouteManager offers multi-network only from level 1. */
    public static final int SDK_LEVEL = 2;
    public final SystemService system = new SystemService();
    public final ApplicationService applications = new ApplicationService();
    public final BackgroundPwdService backgroundPwd = new BackgroundPwdService();
    public final BaseStationService baseStation = new BaseStationService();
    public final BootService boot = new BootService();
    public final FileOprationService files = new FileOprationService();
    public final FireWallService firewall = new FireWallService();
    public final FirmwareService firmware = new FirmwareService();
    public final LcdControllService lcd = new LcdControllService();
    public final MobileNetworkService mobileNetwork = new MobileNetworkService();
    public final NetWorkController networkView = new NetWorkController();
    public final RootShellService rootShell = new RootShellService();
    public final RouteService route = new RouteService();
    public final SettingService settings = new SettingService();
    public final TtsService tts = new TtsService();
    private final Map<Integer, IBinder> services = new HashMap<>();

    public DeviceServer() {
        services.put(DeviceManager.SYSTEM_UTIL, system);
        services.put(DeviceManager.APPLICATION_MANAGER, applications);
        services.put(DeviceManager.BACKGROUND_PWD_MANAGER, backgroundPwd);
        services.put(DeviceManager.BASE_STATION_MANAGER, baseStation);
        services.put(DeviceManager.BOOT_MANAGER, boot);
        services.put(DeviceManager.FILE_OPERATION_MANAGER, files);
        services.put(DeviceManager.FIREWALL_MANAGER, firewall);
        services.put(DeviceManager.FIRMWARE_MANAGER, firmware);
        services.put(DeviceManager.LCD_CONTROLLER, lcd);
        services.put(DeviceManager.MOBILE_NETWORK_MANAGER, mobileNetwork);
        services.put(DeviceManager.NETWORK_VIEW_MANAGER, networkView);
        services.put(DeviceManager.ROOT_SHELL_MANAGER, rootShell);
        services.put(DeviceManager.ROUTE_MANAGER, route);
        services.put(DeviceManager.SETTING_MANAGER, settings);
        services.put(DeviceManager.TTS_SPEAKER, tts);
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public IBinder getService(int key) {
        return services.get(key);
    }

    @Override
    public int getSDKLevel() {
        return SDK_LEVEL;
    }
}
