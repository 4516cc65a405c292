/*
 * Declares the PIN pad contract. It covers opening the device and loading master, work, transport
 * and RSA keys in clear or encrypted form. It also covers collecting a PIN through a key-event
 * callback, computing MACs, encrypting and decrypting data, reading or setting the clock, reading
 * status bytes and reading the version. Requests arrive either as raw bytes and small integers or
 * as command objects nested in PINPadUtil. Every call except setInputTimeOut declares Exception,
 * so a failed exchange with the device reaches callers as a thrown exception.
 */
package com.dralero.mid.inf;

import com.dralero.mid.bean.PINPadUtil;
import com.dralero.mid.util.KeyEventCallBack;

public interface PINPadDevInf {
    /**
     * Interface fields are implicitly public static final, so this version string can be read
     * through the interface type without any instance.
     */
    String jarVersion = "1.3.5";
    /**
     * 打开密码键盘
     */
    void open() throws Exception;


    /**
     * 格式化密钥存储区域
     */
    void formatKeyArea() throws Exception;

    /**
     * The rate is a signed Java byte, so a code above 127 must be passed through a cast such as
     * (byte) 0x80.
     */
    void setBaudrate(byte baudrate) throws Exception;


    /**
     * 设置密码键盘高度
     * @param height 高度值
     */
    void setPinpadHeight(int height) throws Exception;

    /**
     * The signature fixes no length for the random bytes, so callers that need a set size must
     * check the returned array.
     */
    byte[] getRandom() throws Exception;

    /**
     * 加载非银联主密钥(区别于loadEncryptedMainkey)
     * @param mkeyIndex 主密钥索引
     * @param encryptMainkey 加密传输的主密钥
     * @param kcvCheck 校验值
     *
     */
    void loadEncryptedSM4Mainkey(int mkeyIndex, int wkeyIndex, byte[] encryptMainkey,byte[] kcvCheck) throws Exception;
    /**
     * 加载密钥的密钥
     *
     * @param iKeyMode:0-DES/TDES or 1-SM4
     * @param iMKeyID:区间100~200（同类型合区）
     * @param iMode:0-圈存授权密钥（GP、权证写卡、脱机MAC、脱机TAC、pboc消费密钥、PBOC坏账密钥、脱机PIN密钥）
     *              1-入网写卡密钥
     *              2-DDA一体化密钥（CUP网银IC注册，银联输密码，获得30 MAC+METAAC）
     * @param sEncryData：主控通过转加密
     * @param bKcvCheck：主控通过转加密
     */
    void loadTekEncryptedMainkey(int iKeyMode,int iMKeyID,int iMode,byte[] sEncryData,byte[] bKcvCheck)throws Exception;

    /**
     * Takes the key index as a byte where loadTekEncryptedMainkey takes an int, and keeps key
     * bytes and check bytes in separate arrays.
     */
    void loadSMTek(byte iMKeyID, byte[] data, byte[] check) throws Exception;

    /**
     * 系统参数配置
     * @param maxPinLength pin长度最大值
     * @param keyEventCallBack 按键事件回调
     */
    void paramSetting(byte maxPinLength, KeyEventCallBack keyEventCallBack) throws Exception;

    /**
     * 设置允许输入的PIN长度
     * @param pinLengths PIN长度列表
     */
    void setPinLengthFilter(byte[] pinLengths) throws Exception;

    void setKeyVoice(byte light) throws Exception;

    /**
     * 取消系统参数配置
     * @param paramid
     */
    void cancelParamSetting(byte paramid) throws Exception;

    /**
     *密钥注销
     */
    void deleteKey(byte keyParam, byte keybroadcastType, byte number)throws Exception;
    /**
     * 明文写主密钥
     */
    void loadOpenKey(int mode,byte[] mKeyData,byte[] kcvCheck) throws Exception;

    /**
     * 获取pin
     * @param getPINCmd 获取PIN命令类
     * @param keyEventCallBack 按键事件回调
     * @return 加密后的PINKey
     */
    byte[] getPin( PINPadUtil.GetPINCmd getPINCmd,KeyEventCallBack keyEventCallBack) throws Exception;

    /**
     * 取消PIN输入
     */
    void cancelGetPin() throws Exception;

    /**
     * 确认PIN输入
     */
    void confirmGetPin() throws Exception;

    /**
     * 获取主密钥
     * @param index
     * @param transMode 0：通过GetRandWorkKey，1：通过loadOpenKey
     * @param mkeyData
     * @return 加密后的主密钥
     */
    byte[] getExternalMkey(byte index, byte transMode, byte[] mkeyData, byte[] checkvalue, int keyType, byte[] kekKcv) throws Exception;

    /**
     * 获取mac运算结果
     * @param getMacCmd mac运算命令类
     * @return mac运算结果
     */
    byte[] getMac(PINPadUtil.GetMacCmd getMacCmd) throws Exception;

    /**
     * 载入其他类型的工作密钥包括pin密钥，mac密钥和des密钥
     * @param doutype pin密钥用0或者3;mac密钥用1或者2；des密钥固定为3，mac密钥不够时使用
     * @param keyIndex 密钥索引,同类型密钥索引区分（区间0~64）
     * @param keyLen 密钥长度（DOUBLE:16，TRIPLE:24）
     * @param keyValue 密钥内容
     * @param keyCheckValue 密钥校验值（8位校验值，除此之外升级提速命令特殊）
     */
    void  loadEncryptedWorkKey(byte doutype,byte keyIndex,byte keyLen,byte[] keyValue,byte[] keyCheckValue)throws Exception;

    /**
     * @param keyType 密钥类型：0：银联、1：国际、2：金融
     * @param mKeyIndex  主密钥index
     * @param dataInType 用于做密钥运算的工作密钥index
     * @param kekData KEK 加密过后的主密钥
     * @param kcvCheck 主密钥校验值
     * @param dataInLen 需要运算数据的长度
     * @return 返回做过运算的工作密钥
     * */
    byte[] getExternalWkey(byte keyType, byte mKeyIndex, byte dataInType, byte[] kekData, byte[] kcvCheck, int dataInLen) throws Exception;


    /**
     * 载入KEK加密的工作密钥
     * @param keyType
     * @param Mkey index
     * @param wKeyIndex wKey index
     * @param wKeyData 需要传入密码键盘内部的工作密钥，使用KEK加密
     * @param kcvCheck 密钥校验值（8位校验值，除此之外升级提速命令特殊）
     */
    void  downloadKEKEncryptKEK(byte keyType, byte Mkey, byte wKeyIndex, byte[] wKeyData, byte[] kcvCheck)throws Exception;

    /*
    * 防解析，除正式环境使用以外，勿使用
    * */
    void downKEY(byte[] key) throws Exception;


    /**
     * 通过随机明文密钥，将KEK加密的KEK、以及KEK加密的PIN或者DES密钥传入密码键盘内部。
     * @param sKey0 密钥数据
     */
    void downloadKEK_WK(byte[] sKey0) throws Exception;


    /**
     * 写入主密钥
     * @param tmkData 主密钥明文data+checkvalue
     * @param bKcvCheck 校验值
     * @param KeyForSM0 密钥密钥
     * */
    void downTMK(byte[] tmkData,byte[] bKcvCheck,byte KeyForSM0) throws Exception;
    /**
     * 写入工作密钥
     * @param KeyType  0：银联、NX_KEYT_TDES机构1：国际、2：金融、NX_KEYT_SM4金融
     * @param KeyForSM 专用密钥索引0~64
     * @param tmkData 工作密钥明文data+checkvalue
     * @param bKcvCheck 校验值
     * */
    void downTek(byte KeyType, byte KeyForSM, byte[] tmkData, byte[] bKcvCheck) throws Exception;

/*
 * 300/310数据加解密*/
    byte[] encryptData(byte[] input) throws Exception;

    /**
     * Same shape as encryptData: one input array in and one result array out, with no key index or
     * mode argument.
     */
    byte[] encrypt(byte[] input) throws Exception;

    /**
     * setRTCTime takes the same long type that getRTCTime returns, so a value read here can be
     * written back unchanged.
     */
    public long  getRTCTime() throws Exception;
    public void  setRTCTime(long sec) throws Exception;
    /**
     * shortCircuitStatus reports through a byte array, while secureContactStatus returns a single
     * byte.
     */
    public byte[]  shortCircuitStatus() throws Exception;
    public byte  secureContactStatus() throws Exception;

    /**
     * RSA算法
     * @param downRsa
     * @throws Exception
     */
    void downloadRSA(byte[] downRsa) throws Exception;
    /**
     * The whole request travels in one EDRSACmd object, so every option must be set on that object
     * before the call; the result comes back as raw bytes.
     */
    byte[] encryptAndDecryptRSA(PINPadUtil.EDRSACmd cmd) throws Exception;

    /**
     *
     * @param keyType 0：主密钥 1：工作密钥
     * @param mKeyIndex MK索引
     * @param mKeyData KEK加密的key
     * @param kcvCheck 校验值
     * @throws Exception
     */
    void loadEncryptedMainkey(byte keyType, byte mKeyIndex, byte[] mKeyData, byte[] kcvCheck) throws Exception;
    /**
     * Takes its key type as an int, whereas loadEncryptedMainkey takes a byte, so the signature
     * does not exclude values outside the byte range.
     */
    void loadTek(int KeyType, byte[] mKeyData, byte[] kcvCheck) throws Exception;
    /**
     * downLoadTms returns nothing and encryptAndDecryptTMS returns the processed bytes; both take
     * their settings from PINPadUtil command objects.
     */
    void downLoadTms(PINPadUtil.DownTMSCmd cmd) throws Exception;
    byte[] encryptAndDecryptTMS(PINPadUtil.TmsDataDesCmd cmd) throws Exception;
    /**
     * 根据终端主密钥index加密数据data
     * @param cmd 加解密命令
     * @return 加密后的数据
     * @throws Exception
     */
    byte[] encryptAndDecryptAndStorage(PINPadUtil.EDSCmd cmd) throws Exception;
	/*
	**返回键盘版本号以及硬件版本号
	* */

    PINPadUtil.GetPINPadVersion  getPinpadVer() throws Exception;

    /**
     * 通过明文密钥加密密钥
     * @param doutype 根据外参： MDK，TDK，DDK（0,1,2）
     * @param mKeyIndex kcvmode:0 = 8 字节kcv，
     *                          1 = 4 字节kcv，补零
     *                          2 = 4 字节kcv，去掉末4 字节
     *                          3 = 不计算kcv
     * @param wKeyIndex = 0，123
     * @param encryptedKey sKey0 传入数据为密钥明文（8，16 或24）
     * */
    byte[] getCheckValue(int doutype, int mKeyIndex, int wKeyIndex, byte[] encryptedKey) throws Exception;


    /**加密数据
     * @return 返回加密数据和checkValue
     * modelIndex 模式索引见控制协议
     * */
    byte[] encryptByOpenKey(int modelIndex, int kcvMode, int kcvDataLen, byte[] encryptData) throws Exception;
    /**
     * Takes the same four arguments as encryptByOpenKey, in the same order, with the data to
     * decrypt last.
     */
    byte[] decryptByOpenKey(int modelIndex, int kcvMode, int kcvDataLen, byte[] decryptData) throws Exception;

    /**加密数据
     * 传输指定长度的数据转加密
     * */
    byte[] decryptDataByDEK(int addition, int keyLen, byte[] encryptedData) throws Exception;
    /**
     * Takes the same addition, keyLen and data arguments as decryptDataByDEK, in the same order.
     */
    byte[] encyptDataByDEK(int addition, int keyLen, byte[] encryptedData) throws Exception;

    /**将加密过的明文传入*/
    byte[] decryptByTDK(boolean enableKeyIndex, byte wKIndex, byte[] encryptedData, byte[] initialEV) throws Exception;
    /**
     * Takes the same four arguments as decryptByTDK, in the same order, including the separate
     * array named initialEV.
     */
    byte[] encryptByTDK(boolean enableKeyIndex, byte wKIndex, byte[] encryptedData,  byte[] initialEV) throws Exception;

    /**加密数据
     * @return 返回加密数据和checkValue
     * modelIndex 模式索引见控制协议
     * 0=ECD,1=EDE,2=DCE,3=DED
     * */
    byte[] encryptDataUseSM4(boolean enableKeyIndex, byte wKIndex, byte[] encryptedData) throws Exception;
    /**
     * Takes the same three arguments as encryptDataUseSM4; unlike the TDK pair, it has no
     * initial-vector array.
     */
    byte[] decryptDataUseSM4(boolean enableKeyIndex, byte wKIndex, byte[] decryptData) throws Exception;

    /**
     * The only member here without a throws clause, so an implementation cannot report a device
     * failure from it as a checked exception.
     */
    public void setInputTimeOut(int TimeOut);

    /**
     * Declares Exception like open, so a failure while shutting the pad down also reaches the
     * caller.
     */
    void close() throws Exception;
}
