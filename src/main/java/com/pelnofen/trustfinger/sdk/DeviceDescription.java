/*
 * Holds a read-only snapshot of one fingerprint device's identity and capabilities: text values
 * such as versions, model, serial number and production date; integer image size, device id and
 * resolution; and three interface-support flags. Instances come only from the nested Builder. Its
 * constructor takes all sixteen values at once, and build() passes the Builder to the private
 * constructor, which copies each value into a final field. After that the getters and toString()
 * only read those fields, so a built object never changes.
 */
package com.pelnofen.trustfinger.sdk;

/**
 * 该类用于存取设备描述信息。
 * 
 * @see TrustFingerDevice#getDeviceDescription()
 */
public class DeviceDescription {
    /**
     * Each field is assigned exactly once, by the private constructor, and the getters return it
     * unchanged; a null String given to the Builder comes back as null.
     */
    private final String infoVersion;
    private final String manufacturer;
    private final String productName;
    private final String productModel;
    private final String hwVersion;
    private final String bootVersion;
    private final String fwVersion;
    private final String serialNumber;
    /**
     * Image size, device id and resolution are stored exactly as given; nothing here checks their
     * range, so zero or negative values pass straight through.
     */
    private final int imageWidth;
    private final int imageHeight;
    private final String productionDate;
    private final int deviceId;
    private final int resolution;
    /**
     * The three flags are independent, so any combination, including all false, can be stored.
     */
    private final boolean usbSupported;
    private final boolean uartSupported;
    private final boolean spiSupported;

    /**
     * Private, so Builder.build() is the only way to create an instance. It copies every Builder
     * field one to one, so a new field must be added to both classes and to this list; otherwise
     * it keeps its Java default (null, 0 or false).
     */
    private DeviceDescription(Builder builder) {
        infoVersion = builder.infoVersion;
        manufacturer = builder.manufacturer;
        productName = builder.productName;
        productModel = builder.productModel;
        hwVersion = builder.hwVersion;
        bootVersion = builder.bootVersion;
        fwVersion = builder.fwVersion;
        serialNumber = builder.serialNumber;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
        productionDate = builder.productionDate;
        deviceId = builder.deviceId;
        resolution = builder.resolution;
        usbSupported = builder.usbSupported;
        uartSupported = builder.uartSupported;
        spiSupported = builder.spiSupported;
    }

    /**
     * 获取Boot版本。
     * 
     * @return Boot版本
     */
    public String getBootVersion() {
        return bootVersion;
    }

    /**
     * 获取设备ID。
     * 
     * @return 设备ID
     */
    public int getDeviceId() {
        return deviceId;
    }

    /**
     * 获取固件版本。
     * 
     * @return 固件版本
     */
    public String getFwVersion() {
        return fwVersion;
    }

    /**
     * 获取硬件版本。
     * 
     * @return 硬件版本
     */
    public String getHwVersion() {
        return hwVersion;
    }

    /**
     * 获取图像高度。
     * 
     * @return 图像高度
     */
    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * 获取图像宽度。
     * 
     * @return 图像宽度
     */
    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * 获取相应结构版本。
     * 
     * @return 相应结构版本
     */
    public String getInfoVersion() {
        return infoVersion;
    }

    /**
     * 获取设备生产商。
     * 
     * @return 设备生产商
     */
    public String getManufaturer() {
        return manufacturer;
    }

    /**
     * 获取产品型号。
     * 
     * @return 产品型号
     */
    public String getProductModel() {
        return productModel;
    }

    /**
     * 获取产品名称。
     * 
     * @return 产品名称
     */
    public String getProductName() {
        return productName;
    }

    /**
     * 获取产品生产日期。
     * 
     * @return 产品生产日期
     */
    public String getProductionDate() {
        return productionDate;
    }

    /**
     * 获取设备分辨率。
     * 
     * @return 设备分辨率
     */
    public int getResolution() {
        return resolution;
    }

    /**
     * 获取设备序列号。
     * 
     * @return 设备序列号
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * 判断SPI通信方式是否支持。
     * 
     * @return 如果支持SPI通信方式,那么该值为真;否则为假
     */
    public boolean isSPISuported() {
        // Reports the spiSupported value passed to the Builder; no device is queried here.
        return spiSupported;
    }

    /**
     * 判断UART通信方式是否支持。
     * 
     * @return 如果支持UART通信方式,那么该值为真;否则为假
     */
    public boolean isUARTSupported() {
        return uartSupported;
    }

    /**
     * 判断USB通信方式是否支持。
     * 
     * @return 如果支持USB通信方式,那么该值为真;否则为假
     */
    public boolean isUSBSupported() {
        return usbSupported;
    }

    @Override
    public String toString() {
    	// Builds one bracketed line of label=value pairs in field order; StringBuilder.append
    	// prints null Strings as "null" and booleans as true/false, e.g. "..., ImageWidth=256,
    	// ..., USBSupported=true, ...".
    	return new StringBuilder()
    	.append("DeviceDescription [InfoVersion=").append(infoVersion)
    	.append(", Manufaturer=").append(manufacturer)
    	.append(", ProductName=").append(productName)
    	.append(", ProductModel=").append(productModel)
    	.append(", HardwareVersion=").append(hwVersion)
    	.append(", BootVersion=").append(bootVersion)
    	.append(", FirmwareVersion=").append(fwVersion)
    	.append(", SerialNumber=").append(serialNumber)
    	.append(", ImageWidth=").append(imageWidth)
    	.append(", ImageHeight=").append(imageHeight)
    	.append(", ProductionDate=").append(productionDate)
    	.append(", DeviceId=").append(deviceId)
    	.append(", Resolution=").append(resolution)
    	.append(", USBSupported=").append(usbSupported)
    	.append(", UARTSupported=").append(uartSupported)
    	.append(", SPISuported=").append(spiSupported)
    	.append("]")
    	.toString();
    }

    /**
     * 对{@link DeviceDescription}实例进行构建的内部Builder。
     */
    public static final class Builder {
        /**
         * Mirrors the outer fields one to one so that the private constructor can read them
         * directly.
         */
        private final String infoVersion;
        private final String manufacturer;
        private final String productName;
        private final String productModel;
        private final String hwVersion;
        private final String bootVersion;
        private final String fwVersion;
        private final String serialNumber;
        private final int imageWidth;
        private final int imageHeight;
        private final String productionDate;
        private final int deviceId;
        /**
         * These four are not final, but nothing shown assigns them outside the constructor below.
         */
        private int resolution;
        private boolean usbSupported;
        private boolean uartSupported;
        private boolean spiSupported;

        /**
         * Every argument is positional and none is validated. Nine parameters are Strings, four
         * are ints and three are booleans, so swapping two of the same type still compiles and
         * quietly stores values under the wrong names.
         */
        public Builder(String infoVersion, String manufacturer,
        		String productName, String productModel, String hwVersion,
        		String bootVersion, String fwVersion, String serialNumber,
        		int imageWidth, int imageHeight, String productionDate,
        		int deviceId, int resolution, boolean usbSupported,
        		boolean uartSupported, boolean spiSupported) {
            this.infoVersion = infoVersion;
            this.manufacturer = manufacturer;
            this.productName = productName;
            this.productModel = productModel;
            this.hwVersion = hwVersion;
            this.bootVersion = bootVersion;
            this.fwVersion = fwVersion;
            this.serialNumber = serialNumber;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.productionDate = productionDate;
            this.deviceId = deviceId;
            this.resolution = resolution;
            this.usbSupported = usbSupported;
            this.uartSupported = uartSupported;
            this.spiSupported = spiSupported;
        }

        /**
         * Each call creates a new instance from the current Builder values, so one Builder can
         * yield several equal DeviceDescriptions.
         */
        public final DeviceDescription build() {
            return new DeviceDescription(this);
        }
    }
}
