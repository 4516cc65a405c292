/*
 * Contract for file system operations on string paths: copy, move, delete, create, size and time
 * queries, permission changes, partition space, and USB mounting. Most methods report failure by
 * returning false or 0. Trailing slashes change the result: copy needs a source directory ending
 * in / and a target without one, while move fails when either path ends in /. USB mounting is
 * asynchronous and reports its progress through UsbMountObserver, while the deprecated synchronous
 * overload returns a boolean.
 */
package com.dralero.frame.inf;

/**
 * 文件操作管理器，用于进行文件的移动，拷贝，删除等...<br>
 * 注意：所需的所有目录为Android5.0存储，无需单个指定权限<br>
 */
public interface IFileOperationManager {
	/**
	 * Fixed mount point for USB storage; callers build USB file paths under it, as in the copy
	 * example.
	 */
	public static final String USB_PATH = "/mnt/usbhost1";

	/**
	 * Progress callbacks for mountUsbDevice(UsbMountObserver): the mount starts, a device is
	 * found, and then the mount fails or succeeds.
	 */
	interface UsbMountObserver{
		/**
		 * 开始挂载usb
		 */
		public void onStartMount();

		/**
		 * 发现设备
		 */
		public void onUSBSpot();

		/**
		 * 挂载失败
		 */
		public void onFailed();

		/**
		 * 挂载成功
		 */
		public void onSuccess();
	}

	/**
	 * 拷贝文件夹或文件<br>
	 * 如果是文件夹则递归拷贝所有文件夹下的所有文件夹和文件<br>
	 * 如果目标文件不存在则新建，存在于强制覆盖<br>
	 * copy(src.txt,out)：文件拷贝到文件夹内<br>
	 * copy(src,out)：out文件或文件夹内新增差异文件<br>
	 *
	 * @param src 目录（务必末尾带/），或者文件的全路径
	 * @param out 目录（末尾不带/），或者文件的全路径
	 *
	 * eg:
	 * copy(/mnt/sdcard/a/,/mnt/sdcard/b)
	 * copy(/mnt/sdcard/a/123.txt,/mnt/usbhost1/123.txt)
	 *
	 * @return 成功返回true，失败false
	 */
	boolean copy(String src, String out);

	/**
	 * 移动文件或目录.<br>
	 * 参数必须非空.<br>
	 * 泾渭分明，不建议两者同时以目录形式存在
	 *
	 * @param src 源文件路径<br>
	 * @param out 目标文件路径<br>
	 *
	 * eg:
	 * move(/mnt/sdcard/a/,/mnt/sdcard/b) 失败
	 * move(/mnt/sdcard/a/,/mnt/sdcard/b/) 失败
	 * move(/mnt/sdcard/a,/mnt/sdcard/b) 成功
	 * move(/mnt/sdcard/a/aaa.txt,/mnt/sdcard/b/bbb.txt) 成功
	 *
	 * @return 成功返回true，失败false
	 */
	boolean move(String src, String out);

	/**
	 * 文件或目录大小.<br>
	 * eg:
	 * filesize(abc.txt)
	 * filesize(/apps/)
	 *<br>
	 * 非法路径返回0
	 *
	 * @param src 文件或目录
	 * @return 文件或目录下所有文件大小的总和
	 */
	long getFileSize(String src);


	/**
	 * 文件或目录最后的修改时间.
	 * 非法路径返回0
	 * @param src 文件或目录
	 * @return 文件或目录最后的修改时间
	 */
	long getLastModified(String src);

	/**
	 * 创建文件夹及文件或更新文件时间
	 *
	 * eg:
	 * touch(/aaa/bbb/)创建多层文件夹
	 * touch(abc.txt)创建文件
	 * touch(/aaa/bbb/abc.txt)创建多层文件夹及文件
	 * touch(/aaa/bbb/)该目录已存在，则执行更性文件的时间
	 * touch(/aaa/bbb/abc.txt)该文件已存在，则执行更性文件的时间
	 *
	 * @param src 文件或目录
	 *
	 * @return 执行成功返回true，失败false
	 */
	boolean touch(String src);

	/**
	 * 删除文件夹下的所有文件夹和文件,支持file与directory<br>
	 * 文件不存在返回false
	 *
	 * @param src 文件或目录
	 *
	 * eg:
	 * delete(abc.txt)删除文件
	 * delete(/abc/)删除所有目录和文件
	 * delete(/vvv/abc)删除所有目录、文件和abc目录本身
	 *
	 * @return 成功返回true，失败false
	 */
	boolean delete(String src);

	/**
	 * 创建文件夹（包含上级）<br>
	 * 目录已存在则返回true
	 *
	 * eg:
	 * mkdirs(/aaa/bbb/)
	 *
	 * @param src 目录
	 * @return 成功返回true，失败false
	 */
	boolean mkdirs(String src);

    /**
     * 列出目录下的所有文件
     *
     * eg:
     * listFiles(/abc/)
     *
     * 过滤掉".",".."目录
     * 使用递归调用的方法调用
     *
     * @param absolutePath 目录
     * @return 目录内部所有文件名
     */
    String[] listFiles(String absolutePath);

    /**
     * 修改文件及文件夹权限.<br>
     *
     * eg:
     * chmod(/aaa,777)
     *
     *
     * @param permission 6. 777
     * @param src 文件或目录
     * @return 成功返回true，失败false
     */
    boolean chmod(String permission, String src);

    /**
     * 获得指定文件所在分区的剩余空间，以byte为单位.
     *
     * eg:
     * getFreeSpace(abc.txt)
     * getFreeSpace(/def/)
     *
     * @param src 文件位置
     * @return 剩余空间
     */
    long getFreeSpace(String src);

    /**
     * 获得指定文件所在分区的根目录的总空间，以byte为单位.
     *
     * eg:
     * getTotalSpace(abc.txt)
     * getTotalSpace(/def/)
     *
     * @param src 文件位置
     * @return 总空间
     */
    long getTotalSpace(String src);


    /**
     * 获得指定文件所在分区的有效空间，以byte为单位.
     *
     * eg:
     * getUsableSpace(abc.txt)
     * getUsableSpace(/def/)
     *
     * @param src 文件位置
     * @return 有效空间
     */
    long getUsableSpace(String src);
	
	/**
	 * 异步挂载USB设备，设置监听并不一定是发现在同一次USB设备插入/拔出。<br>
	 * 如果连续快速插拔，可能在拔出插入重新插入时最后一次的
	 * @param observer 监听接口
	 */
	void mountUsbDevice(UsbMountObserver observer);

    /**
     * 卸载USB设备.<br>
     *
     * eg:
     * umountUsbDevice()
     *
     * @return 成功返回true，失败false
     */
    boolean umountUsbDevice();
	
	/**
	 * 挂载USB设备，同步不安全
	 * @return 成功返回true，失败false
	 */
	@Deprecated
	boolean mountUsbDevice();
}
