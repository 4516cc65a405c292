/*
 * Defines, as string constants, the service names for each device function: built-in card readers
 * and PSAM slots, printer, PIN pad variants, serial ports, displays, memory cards, and a parallel
 * set with the xzf_dock_ prefix. Most values follow xzf_device_ plus the function, with _vertical
 * variants for the rotated IC-card and memory-card readers. A few, such as the safecard and UHF
 * names, start with xzf_ only. Values are kept exactly as written, including spellings such as
 * xzf_device_bardcode and xzf_device_serial_kkk.
 */
package com.lorrivia.dev;

/**
 * Every field is a public static final String literal, so it is a compile-time constant: it is
 * inlined into compiled callers and usable as a switch case label. Editing a value does not change
 * callers built earlier, and two fields with equal text would be indistinguishable to any code
 * comparing names.
 */
public class DeviceService {
    /**
     * 驱动平台相关的服务
     */
    public static final String DEVICE_BASE_SERVICE_NAME = "xzf_device_base_service";

    /**
     * 本地基础服务
     */
    public static final String DEVICE_BASE_LOCAL_SERVICE_NAME = "xzf_local_device_base_service";

    /**
     * 预发版的服务
     */
    public static final String DEVICE_BASE_PRE_RELEASE_SERVICE_NAME = "xzf_device_base_pre_release_service";

    /**
     * 扩展串口相关的服务
     */
    public static final String DEVICE_SERIALEXPAND_SERVICE_NAME = "xzf_device_serial_expand";

    /**
     * 串口设备列表管理服务
     */
    public static final String DEVICE_SERIAL_DEVLIST_SERVICE_NAME = "xzf_device_serial_list_manager";

    /**
     * 磁卡相关服务
     */
    public static final String DEVICE_MAGCARD_SERVICE_NAME = "xzf_device_magcard";

    /**
     * 接触式IC卡相关服务
     */
    public static final String DEVICE_ICCARD_SERVICE_NAME = "xzf_device_iccard";
    
    /**
     * 接触式IC旋转180度
     */
    public static final String DEVICE_ICCARD_SERVICE_NAME_VERTICAL = "xzf_device_iccard_vertical";
    
    /**
     * PSAM卡 　1-7 卡槽
     */
    public static final String DEVICE_PSAMCARD1_SERVICE_NAME = "xzf_device_psamcard1";
    /**
     * Slots 2 to 7 share the slot 1 comment and differ only in the trailing digit of the field
     * name and value.
     */
    public static final String DEVICE_PSAMCARD2_SERVICE_NAME = "xzf_device_psamcard2";
    public static final String DEVICE_PSAMCARD3_SERVICE_NAME = "xzf_device_psamcard3";
    public static final String DEVICE_PSAMCARD4_SERVICE_NAME = "xzf_device_psamcard4";
    public static final String DEVICE_PSAMCARD5_SERVICE_NAME = "xzf_device_psamcard5";
    public static final String DEVICE_PSAMCARD6_SERVICE_NAME = "xzf_device_psamcard6";
    /**
     * Slot 7 is the last PSAM name defined, giving seven in all.
     */
    public static final String DEVICE_PSAMCARD7_SERVICE_NAME = "xzf_device_psamcard7";

    /**
     * 非接触式IC卡相关服务
     */
    public static final String DEVICE_RFCARD_SERVICE_NAME = "xzf_device_rfcard";

    /**
     * EMV相关服务
     */
    public static final String DEVICE_EMV_SERVICE_NAME = "xzf_device_emv";

    /**
     * 系统相关服务
     */
    public static final String DEVICE_SYSTEM_SERVICE_NAME = "xzf_device_system";
    
    /**
     * 系统相关服务进阶版
     */
    public static final String DEVICE_SYSTEM_SENIOR_SERVICE_NAME = "xzf_device_system_senior";

    /**
     * 打印相关服务
     */
    public static final String DEVICE_PRINTER_SERVICE_NAME = "xzf_device_printer";

    /**
     * 扫码相关服务
     */
    public static final String DEVICE_BARCODE_SERVICE_NAME = "xzf_device_bardcode";

    /**
     * 加密相关服务
     */
    public static final String DEVICE_PINPAD_SERVICE_NAME = "xzf_device_pinpad";

    /**
     * 加密新密钥相关服务
     */
    public static final String DEVICE_PINPAD_NEWKEY_SERVICE_NAME = "xzf_device_newkey_system";

    /**
     * 软国密服务名称
     */
    public static final String DEVICE_SOFT_SM_SERVICE_NAME = "xzf_device_soft_sm";

    /**
     * RSA存储服务
     */
    public static final String DEVICE_RSA_STORAGE_SERVICE_NAME = "xzf_device_rsa_storage";

    /**
     * 串口1
     */
    public static final String DEVICE_SERIAL1_SERVICE_NAME = "xzf_device_serial1";

    /**
     * 串口2
     */
    public static final String DEVICE_SERIAL2_SERVICE_NAME = "xzf_device_serial2";

    /**
     * 串口3
     */
    public static final String DEVICE_SERIAL3_SERVICE_NAME = "xzf_device_serial3";

    /**
     * 液晶屏相关服务
     */
    public static final String DEVICE_LCD_SERVICE_NAME = "xzf_device_lcd";

    /**
     * c90pinpad相关服务
     */
    public static final String DEVICE_C90PINPAD_SERVICE_NAME = "xzf_device_c90pinpad_service";

    /**
     * 命令行服务
     */
    public static final String DEVICE_CMD_LINE_SERVICE_NAME = "xzf_device_cmdline";
    
    /**
     * OLED显示屏相关服务
     */
    public static final String DEVICE_OLED_SERVICE_NAME = "xzf_device_oled_service";
    
    /**
     * 安全卡相关服务
     */
    public static final String DEVICE_SAFECARD_SERVICE_NAME = "xzf_safecard_service";
    
    /**
     * 外置pinpad相关服务
     */
    public static final String DEVICE_EXTERNALPINPAD_SERVICE_NAME = "xzf_device_externalpinpad_service";
    
    /**
     * 外置非接读卡器相关服务
     */
    public static final String DEVICE_EXTERNAL_RFCARD_SERVICE_NAME = "xzf_device_ex_rfcard";
    
    /**
     * ID卡服务
     */
    public static final String DEVICE_IDCARD_SERVICE_NAME = "xzf_device_idcard_service";
    
    /**
     * 外置id的卡服务
     */
    public static final String DEVICE_EXTRA_IDCARD_SERVICE_NAME = "xzf_device_extra_idcard_service";
    
    /**
     * 外置uhf读卡器服务
     */
    public static final String DEVICE_UHF_SERVICE_NAME = "xzf_uhf_idcard_service";
    
    /**
     * 签批板
     */
    public static final String DEVICE_SIGNATURE_PAD_SERVICE_NAME = "xzf_device_signature_pad";

    /**
     * 存储卡102服务
     */
    public static final String DEVICE_MEMORYCARD_102_SERVICE_NAME = "xzf_device_memorycard_102_service";
    
    /**
     * 存储卡1608服务
     */
    public static final String DEVICE_MEMORYCARD_1608_SERVICE_NAME = "xzf_device_memorycard_1608_service";
    
    /**
     * 存储卡4442服务
     */
    public static final String DEVICE_MEMORYCARD_4442_SERVICE_NAME = "xzf_device_memorycard_4442_service";
    
    /**
     * 存储卡AT24C02服务
     */
    public static final String DEVICE_MEMORYCARD_AT24C02_SERVICE_NAME = "xzf_device_memorycard_2402_service";

    /**
     * 存储卡102服务
     */
    public static final String DEVICE_MEMORYCARD_102_SERVICE_NAME_VERTICAL = "xzf_device_memorycard_102_service_vertical";
    
    /**
     * 存储卡1608服务
     */
    public static final String DEVICE_MEMORYCARD_1608_SERVICE_NAME_VERTICAL = "xzf_device_memorycard_1608_service_vertical";
    
    /**
     * 存储卡4442服务
     */
    public static final String DEVICE_MEMORYCARD_4442_SERVICE_NAME_VERTICAL = "xzf_device_memorycard_4442_service_vertical";
    
    /**
     * 存储卡AT24C02服务
     */
    public static final String DEVICE_MEMORYCARD_AT24C02_SERVICE_NAME_VERTICAL = "xzf_device_memorycard_2402_service_vertical";
    
    /**
     * ntag相关服务
     */
    public static final String DEVICE_NTAG_SERVICE_NAME = "xzf_device_ntag";
    
    /**
     * 串口USB服务
     */
    public static final String DEVICE_SERIALUSB_SERVICE_NAME = "xzf_device_serial_usb";
    
    /**
     * ACM0串口服务
     */
    public static final String DEVICE_ACM0_SERVICE_NAME = "xzf_device_serial_acm0";
    
    /**
     * 系统验证项目service
     */
    public static final String DEVICE_VERIFY_PROJECT_SERVICE_NAME = "xzf_device_verify_project";
    
    /**
     * k21驱动服务
     */
    public static final String DEVICE_SERIALK21_SERVICE_NAME = "xzf_device_serial_kkk";
    
    /**
     * MH1902串口服务
     */
    public static final String DEVICE_SERIALMH1902_SERVICE_NAME = "xzf_device_serial_mh2";
    
    /**
     * 扩展IDcard相关服务
     */
    public static final String DEVICE_DOCK_IDCARD_SERVICE_NAME = "xzf_dock_device_idcard";
    
    /**
     * 扩展远程升级相关的服务
     */
    public static final String DEVICE_DOCK_UPGRADE_SERVICE_NAME = "xzf_dock_device_upgrade";

    /**
     * 扩展相关服务
     */
    public static final String DEVICE_DOCKER_SERVICE_NAME = "xzf_device_docker";
    
    /**
     * 磁卡相关服务
     */
    public static final String DEVICE_DOCK_MAGCARD_SERVICE_NAME = "xzf_dock_device_magcard";

    /**
     * 接触式IC卡相关服务
     */
    public static final String DEVICE_DOCK_ICCARD_SERVICE_NAME = "xzf_dock_device_iccard";
    
    /**
     * 非接触式IC卡相关服务
     */
    public static final String DEVICE_DOCK_RFCARD_SERVICE_NAME = "xzf_dock_device_rfcard";
    
    /**
     * pinpad相关服务
     */
    public static final String DEVICE_DOCK_PINPAD_SERVICE_NAME = "xzf_dock_device_pinpad";
    
    /**
     * system相关服务
     */
    public static final String DEVICE_DOCK_SYSTEM_SERVICE_NAME = "xzf_dock_device_system";
    
    /**
     * DCEP相关服务
     */
    public static final String DEVICE_DCEP_SERVICE_NAME = "xzf_device_dcep";
    
    /**
     * 扩展扫码相关服务
     */
    public static final String DEVICE_DOCK_BARCODE_SERVICE_NAME = "xzf_dock_device_bardcode";
}
