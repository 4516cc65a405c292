/*
 * Declares the commands a terminal app sends to the financial application core. Parameter commands
 * (AID, CAPK, DRL, public key) configure the core before any transaction. checkCard, online and
 * related calls then run the transaction and report progress through an ICCardAppMsgReport
 * callback rather than a return value. Batch and settlement calls read, send and clear stored
 * transaction records, and the remaining calls cover printing, parameters, storage and kernel
 * control. Timeouts are bytes counted in 10 ms units, so a value of 100 means one second.
 */
package com.dralero.mid.inf;

/**
 * The updateAIDParams, updateCAPKParams and updateDRLParams methods share one shape: a command
 * byte that chooses add/modify or delete, a data array, and an int result.
 */
public interface ICCardFinancialAppCmdInf {

    /**
     * Even without modifiers this field is public static final, because interface fields always
     * are.
     */
    static final String jarVersion = "1.3.5";
/**
 * 启动ClSS、PBOC、FLASH、LOADCLPARAM、SYSTEM、MOD进程
 * 
 * 该接口不能多线程调用
 * 
 * @throws Exception 
 *             Exception
 */
    public void release() throws Exception;

    /**
     * 构造打印数据
     * 
     * @param print_data
     *            打印数据
     * @throws Exception 
     *             Exception
     */
    public byte[] buildPrinterData(byte[] print_data) throws Exception;

    /**
     * 添加、删除或修改AID参数
     * 
     * @param type
     *            “cmd” 指令类型 8B 代表添加或修改AID参数
     *            “9F” 代表删除AID参数
     * @param data
     *            AID参数：tag + id + explicitSelection + zeroAmountAllow + (validState if需要检测终端状态) + (authState if需要校验状态 if需要PIN认证) + fillKey(symmetricCryptograph 0-1bytes  此参数仅供中间件对称CL联机加密使用)
     * @throws Exception 
     *             Exception
     */
    public int updateAIDParams(byte type, byte[] data) throws Exception;

    /**
     * 更新公钥
     * 
     * @param key_data
     *            密钥内容
     * @throws Exception 
     *             Exception
     */
    public void updatePublicKey(byte[] key_data) throws Exception;

    /**
     * 添加、删除或修改CAPK参数
     * 
     * @param type
     *            指令类型 “8C” 代表添加或修改CAPK参数
     *            0x9F 表示删除CAPK参数。如需要删除所有CAPK，将密钥索引填充为0xFF即表示删除所有CAPK
     * @param data
     *            密钥内容
     * @throws Exception 
     *             Exception
     */
    public int updateCAPKParams(byte type, byte[] data) throws Exception;

    /**
     * 获取指定CAPK密钥
     * 
     * @param index_list
     *            索引列表
     * @throws Exception 
     *             Exception
     */
    public byte[] caPublicKeyParamRead(byte[] index_list) throws Exception;

    /**
     * 获取指定AID参数
     * 
     * @param tag_list
     *            tag列表
     * @throws Exception 
     *             Exception
     */
    public byte[] aidParamRead(byte[] tag_list) throws Exception;

    /**
     * 获取指定DRL参数
     * 
     * @param tag
     *            DRL tag
     * @throws Exception 
     *             Exception
     */
    public byte[] drlParamRead(byte[] tag) throws Exception;

    /**
     * 启动检卡
     * 
     * @param timeout
     *            超时时间，单位：10ms
     * @param report
     *            回调
     * @throws Exception 
     *             Exception
     */
    public void checkCard(byte timeout, byte icCard2DevInf, ICCardAppMsgReport report) throws Exception;

    /**
     * 取消检卡
     * 
     * @throws Exception 
     *             Exception
     */
    public void cancelCheckCard() throws Exception;

    /**
     * 联机处理
     * 
     * @param flow_type
     *            流程类型：
     *            1.正常工作流程。
     *            2.仅获取应答码信息识别卡片（不记录流水）。
     *            3.仅获取应答码信息识别卡片（记录流水）。
     *            4.仅获取应答码信息识别卡片（不记录流水，并非接停机）。
     *            00:联机处理   01：拒绝交易
     * @param timeout
     *            超时时间，单位：10ms
     * @param amount
     *            交易金额
     * @param report
     *            回调
     * @throws Exception 
     *             Exception
     */
    public void online(byte flow_type, byte timeout, byte[] amount, ICCardAppMsgReport report) throws Exception;

    /**
     * 联机数据打包
     * 
     * @param online_package_data
     * @throws Exception 
     *             interruption_flag
     */
    public byte[] onlinePackage(byte[] online_package_data) throws Exception;

    /**
     * 
     * 设置内检/程序下载测试模式（泰国）//电池测试 为五次操作
     * 
     * @param testMode
     * @param type
     * @throws Exception 
     *             interruption_flag
     */
    public void setInternalTest(byte testMode, byte[] type, ICCardAppMsgReport report) throws Exception;

    /**
     * 银联参数下载
     * 
     * @throws Exception 
     *             interruption_flag
     */
    public void ymodemPramasDownload(ICCardAppMsgReport report) throws Exception;

    /**
     * 读交易记录
     * 
     * @throws Exception 
     *             interruption_flag
     */

    public byte[] collectSettlementData() throws Exception;

    /**
     * 发交易记录
     * 
     * @return
     * @throws Exception 
     *             interruption_flag
     */
    public byte[] collectBatchSent() throws Exception;

    /**
     * 清除交易记录
     * 
     * @throws Exception 
     *             interruption_flag
     */
    public void clearBatchSent() throws Exception;

    /**
     * 读取异常码
     * 
     * @return
     * @throws Exception 
     *             interruption_flag
     */
    public byte[] getExactErrorCode() throws Exception;

    /**
     * 获取校验和
     * 
     * @return
     * @throws Exception 
     *             interruption_flag
     */
    public byte[] getChecksum() throws Exception;

    /**
     * 参数下载
     * 
     * @param weishu
     * @param data
     * @return
     * @throws Exception 
     *             interruption_flag
     */
    public byte[] paramsSettings(byte weishu, byte data) throws Exception;

    /**
     * 获取参数
     * 
     * @param weishu
     * @return
     * @throws Exception 
     *             interruption_flag
     */
    public byte paramsGetting(byte weishu) throws Exception;

    /**
     * 清除字库，重新启动
     * 
     * @throws Exception 
     *             interruption_flag
     */
    public void formartCoreSystem() throws Exception;

    /**
     * 获取存储信息
     * 
     * @return
     * @throws Exception 
     *             interruption_flag
     */
    public byte[] readStorageInfo() throws Exception;

    /**
     * 删除交易日志落地
     * 
     * @throws Exception 
     *             interruption_flag
     */
    public void clearTransData() throws Exception;

    /**
     * 终止进程
     * 
     * @throws Exception 
     *             interruption_flag
     */
    public void abortKernel(byte kernel_type, ICCardAppMsgReport report) throws Exception;

    /**
     * 打印指令
     * 
     * @param print_data
     * @throws Exception 
     *             interruption_flag
     */
    public void print(byte[] print_data, ICCardAppMsgReport report) throws Exception;

    /**
     * 过程数据传递：传递过程数据
     * 
     * @throws Exception 
     *             interruption_flag
     */
    public void setPartKernelData(byte[] part_process_data) throws Exception;

    /**
     * 取消检卡
     * 
     * @param kernel_type
     * @param report
     * @throws Exception 
     *             interruption_flag
     */
    public void cancelCheck(byte kernel_type, ICCardAppMsgReport report) throws Exception;

    /**
     * 启动密码读取加密流程：启动密码读取加密流程
     * 
     * @throws Exception 
     *             interruption_flag
     */
    public void checkCardForAuth(byte freeze_flag, byte icCard2DevInf, ICCardAppMsgReport report) throws Exception;

    /**
     * 添加、删除或修改DRL参数
     * 
     * @param type
     *            cmd
     * @param data
     *            DRL参数
     * @throws Exception 
     *             interruption_flag
     */
    public int updateDRLParams(byte type, byte[] data) throws Exception;

    /**
     * 保存交易流水、更新检测账单模式参数信息。
     * 
     * @param data
     *            交易记录数据
     */
    public void saveTxnLog(byte[] data) throws Exception;

    /**
     * 	1     测试核心进程是否存在
     * */
    public void comTest() throws Exception;

    /**
     * Nested in the interface, so it is implicitly public and static. Implementations receive an
     * int message code and a byte payload. It is the callback passed to checkCard,
     * checkCardForAuth, online, setInternalTest, ymodemPramasDownload, abortKernel, print and
     * cancelCheck, so one handler can follow a whole transaction.
     */
    interface ICCardAppMsgReport {
        /**
         * 将返回值反馈给APP或中间件 iCardAppMsg 的 cmd部分为接下来进行的流程标志，MSG来表示当前状态
         * 返回结果。
         * 
         * @param msg
         *            返回结果
         * @param iCardAppMsg
         *            发送数据
         */
        void handleMessage(int msg, byte[] iCardAppMsg);
    }

}
