/*
 * Declares the external PIN pad contract. A caller opens the pad (optionally choosing a work
 * mode), loads master keys, KEKs and work keys at numbered indexes, and then uses them for PIN
 * blocks, MACs and data encryption, each with 3DES and SM4 variants. Key loading chains from a
 * master key or trusted KEK down to encrypted work keys, and getCheckValue lets a caller confirm
 * what was loaded. The same device also serves M1 and RF cards, display and language selection,
 * and a signature flow in which startSign registers an OnSignListener until stopSign or
 * endWriting. Every method reports failure by throwing Exception rather than through a status
 * code.
 */
package com.dralero.mid.inf;

import com.dralero.mid.bean.ExternalPINpadUtil;
import com.lorrivia.dev.signpad.OnSignListener;

/**
 * 
 * ClassName: ExternalPINPadInf
 * Function: 标准密码键盘接口
 * 
 * 1、此接口适用于标准密码键盘,非标准密码键盘使用会出现不可预料的结果
 * 
 */
public interface ExternalPINPadInf {
	
	/**
	 * A constant interface field, so it is implicitly public static final. Every implementing
	 * class inherits it, and callers can read ExternalPINPadInf.jarVersion without holding a
	 * device.
	 */
	public static final String jarVersion = "1.3.5";
	
	/**
	 * @functoin : <p>打开设备</p>
	 * @throws Exception 
	 * void
	 * @throws
	 */
	public void open()throws Exception;
	
	/**
	 * 
	 * <p>设置蓝牙密码键盘工作模式。</p>
	 * @param method
	 * 				0x00 经过pc软件透传调用exp。可以发现模块供pc调用
	 * 				0x01 不经过pc，pc模块只做通道作用，透传指令也不走软件协议（即直接走硬件协议）
	 * 
	 * void
	 * @throws Exception 
	 * @throws
	 */
    public void open(int method)throws Exception;
	
	/**
	 * @functoin : <p>关闭设备</p>
	 * @throws Exception 
	 * void
	 * @throws
	 */
	public void close() throws Exception;
	
	
	/**
	 * @functoin : <p>下载MKey明文</p>
	 * @param keyIndex 0-100， 新国标0-2
	 * @param keyType 密钥用途 0x00 暂时保留
	 *        0x01  pin密钥
	 *        0x02 mac密钥及mac密钥校验的加密密钥
	 *        0x03~0xff 暂时保留
	 * @param masterKey 加密密钥
	 * @throws Exception 
	 * void
	 * @throws
	 */
	public void downloadMkey(byte keyIndex,byte keyType, byte[] masterKey) throws Exception;

	/**
	 * @functoin : <p>通过出主密钥密文，主密钥校验值明文下载MKey</p>
	 * @param encMasterKey 加密出主密钥密文
	 * @param masterKeyCheckData 主密钥校验值
	 * @param algorithmMode 0x00代表算法3desCbc加密;0x01代表sm4 加密
	 * @throws Exception 
	 * void
	 * @throws
	 */
	public void downTMK(byte[] encMasterKey, byte[] masterKeyCheckData, byte algorithmMode) throws Exception;
	
	
	/**
	 * @functoin : <p>通过可信任KEK加密的密文下载KEK</p>
	 * @param kekType 密钥用途 0x00 暂时保留
     *        0x01  pin密钥
     *        0x02 mac密钥及mac密钥校验的加密密钥
     *        0x03~0xff 暂时保留
	 * @param tKekIndex 可信任kek索引
	 * @param kekIndex kek索引 0-100
	 * @param encryptData 加密数据
	 * @throws Exception 
	 * void
	 * @throws
	 */
	public void downloadKekEncryptKek(byte tKekIndex, byte kekType,byte kekIndex, byte[] encryptData) throws Exception;
	
	/**
	 * @functoin : <p>通过可信任密钥加密的密文下载工作密钥</p>
	 * @param kekIndex kek索引 0 - 100
	 * @param wKeyType 密钥用途   0x00 预留
	 *                           0x01 PIN密钥
	 *                           0x02 MAC工作密钥
	 *                           0x03 MAG工作密钥
	 *                           0x03~0xff 预留
	 * @param wkIndex 工作密钥索引 0 - 2
	 * @param encWorkKey 工作密钥密文
	 * @param workKeyCheckData 工作密钥校验值
	 * @throws Exception 
	 * void
	 * @throws
	 */
	public void updateWKey(byte kekIndex, byte wKeyType,byte wkIndex, byte[] encWorkKey, byte[] workKeyCheckData) throws Exception;
	
	/**
	 * @functoin : <p>通过可信任密钥加密的密文下载工作密钥</p>
	 * @param kekIndex kek索引 0 - 100
	 * @param wKeyType 密钥用途   0x00 预留
	 *                           0x01 PIN密钥
	 *                           0x02 MAC工作密钥
	 *                           0x03 MAG工作密钥
	 *                           0x03~0xff 预留
	 * @param wkIndex 工作密钥索引 0 - 2
	 * @param encWorkKey 工作密钥密文
	 * @param workKeyCheckData 工作密钥校验值
	 * @param checkLen 校验值长度  校验值位数(5-16) 
	 * @param kekType 密钥类型    0x01  TMK对称密钥(3des)
	 *                           0x09  SM4对称密钥
	 * @throws Exception 
	 * void
	 * @throws
	 */
	public void downloadKekEncryptedWKey(byte kekType, byte kekIndex, byte wKeyType,byte wkIndex, byte[] encWorkKey,
			byte[] workKeyCheckData, int checkLen) throws Exception;
	
	/**
	 * @functoin : <p>清除工作密钥</p>
	 * @param keyIndex kek索引 0 - 100
	 * @param workKeyType    密钥类型   
	 *                           
	 * @throws Exception 
	 * void
	 * @throws
	 */
	public void clearWKey(byte keyIndex, byte workKeyType) throws Exception;
	
	/**
	 * @functoin : <p>通过可信任密钥加密的密文下载主密钥，mac密钥或者PIN密钥</p>
	 * @param kekIndex kek索引 0 - 100
	 * @param masterKeyIndex 主密钥
	 * @param encData 密文
	 * @param checkValue 校验值
	 * @param checkLen 密文长度
	 * @throws Exception 
	 * void
	 * @throws
	 */
	public void downloadKekEncryptedMKey(byte kekIndex, byte masterKeyIndex, byte[] encData,
			byte[] checkValue, int checkLen) throws Exception;
	
	/**
	 * 
	 * 获取主密钥或者工作密钥的校验值
	 * 
	 * @param masterKeyOrWorkKeyIndex 主密钥下标或者 工作密钥下标
	 * @param workKeyType 工作密钥类型  0x00主密钥校验；
	 * 							只校验密钥有效性：（加密全0数据时，0xff主密钥校验；
	 * 													0x01 pin工作密钥校验
	 * 													0x02 mac工作密钥校验
	 * 													0x03-0xff 预留
	 * 													0x80 对称密钥校验*目前只支持18
	 * 													0x81 SID+TD密钥校验*目前不支持
	 * 													0x82 AIK密钥校验*目前不支持
	 * 													
	 * @param encrAlg	0x00 3des 加密
	 * 					0x01 sm4 加密
	 * void
	 * @throws
	 */
	public byte[] getCheckValue(byte masterKeyOrWorkKeyIndex, byte workKeyType, byte encrAlg)
			throws Exception;
	
	/**
	 * @functoin : <p>获取一组随机数十六进制格式字符串</p>
	 * void
	 * @throws
	 */
	public byte[] getRandom() throws Exception;
	
	/**
	 * 业务指令，获取PIN密钥密文。
	 * @param type 通道类型 0x01 串口1（新国标）
	 * @param minLen 最小PIN长度
	 * @param maxLen 最大PIN长度
	 * @param pan 卡号
	 * @param cashAmount 金额
	 * @param timeOut 超时时间
	 * void
	 * @throws
	 */
	public byte[] getPinModeOne(byte type,int minLen,int maxLen,byte[] pan,byte[] cashAmount,int timeOut) throws Exception;
	
	/**
	 * 业务指令，获取加密后的PIN密文。
	 * @param type 通道类型 0x01 串口1  0x02 串口2
	 * @param minLen 最小PIN长度
	 * @param maxLen 最大PIN长度
	 * @param pan 卡号
	 * @param cashAmount 金额
	 * @param timeOut 超时时间
	 * void
	 * @throws
	 */
	public byte[] getPinModeTwo(byte type,int minLen,int maxLen,byte[] pan,byte[] cashAmount,int timeOut) throws Exception;
	
	/**
	 * 业务指令，获取加密后的psam卡密文。
	 * @param type 设备类型 0x01 串口1  0x02 串口2
	 * @param keyIndex  //密钥索引。 韩国密码键盘:0-199 /8000-8002  新国标0-2
	 * @param minLen 最小PIN长度
	 * @param maxLen 最大PIN长度
	 * @param pan 卡号
	 * @param timeOut 超时时间
	 * @param inputTitle 输入模式的title
	 * @param ingTitle 密文模式的title
	 * void
	 * @throws
	 */
	public byte[] getPinBlockOne(byte type,byte keyIndex,int minLen,int maxLen,byte[] pan,int sensor,byte[] inputTitle,byte[] ingTitle,int timeOut) throws Exception;
	
	/**
	 * 业务指令，获取加密后的psam卡密文。
	 * @param type 设备类型 0x01 串口1  0x02 串口2
	 * @param keyIndex  //密钥索引。 韩国密码键盘:0-199 /8000-8002  新国标0-2
	 * @param minLen 最小PIN长度
	 * @param maxLen 最大PIN长度
	 * @param pan 卡号
	 * @param timeOut 超时时间
	 * @param inputTitle 输入模式的title
	 * @param ingTitle 密文模式的title
	 * void
	 * @throws
	 */
	public byte[] getPinBlockTwo(byte type,byte keyIndex,int minLen,int maxLen,byte[] pan,int sensor,byte[] inputTitle,byte[] ingTitle,int timeOut) throws Exception;
	
	/**
	 * 业务指令，SM4算法获取加密后的PIN密文。
	 * @param type 设备类型 0x01 串口1  0x02 串口2
	 * @param keyIndex 密钥索引
	 * @param minLen 最小PIN长度
	 * @param maxLen 最大PIN长度
	 * @param pan 卡号
	 * @param inputTitle 输入模式的title
	 * @param ingTitle 密文模式的title
	 * @param timeOut 超时时间
	 * void
	 * @throws
	 */
	public byte[] getSM4PinBlockOne(byte type,byte keyIndex,int minLen,int maxLen,byte[] pan,int sensor,byte[] inputTitle,byte[] ingTitle,int timeOut) throws Exception;
	
	/**
	 * 业务指令，SM4算法获取加密后的PIN密文。
	 * @param type 设备类型 0x01 串口1  0x02 串口2
	 * @param keyIndex 密钥索引
	 * @param minLen 最小PIN长度
	 * @param maxLen 最大PIN长度
	 * @param pan 卡号
	 * @param inputTitle 输入模式的title
	 * @param ingTitle 密文模式的title
	 * @param timeOut 超时时间
	 * void
	 * @throws
	 */
	public byte[] getSM4PinBlockTwo(byte type,byte keyIndex,int minLen,int maxLen,byte[] pan,int sensor,byte[] inputTitle,byte[] ingTitle,int timeOut) throws Exception;
	
	/**
	 * 业务指令，获取加密后mac密文。
	 * @param type 设备类型 0x01 串口1  0x02 串口2
	 * @param keyIndex  //密钥索引。 韩国密码键盘:0-199 /8000-8002  新国标0-2
	 * @param calcMode 00-标准mac计算 01-银联mac计算
	 * @param macData 用于计算mac的数据
	 * void
	 * @throws
	 */
	public byte[] getMac(byte type,byte[] macData,byte keyIndex,byte calcMode,byte[] firstData,boolean isToPin) throws Exception;
	
	/**
	 * 业务指令，SM4算法获取mac密文。
	 * @param type 设备类型 0x01 串口1  0x02 串口2
	 * @param macData 用于计算mac的数据
	 * @param keyIndex 密钥索引
	 * void
	 * @throws
	 */
	public byte[] getSM4Mac(byte type,byte[] macData,byte keyIndex,boolean isToPin) throws Exception;
	
	/**
	 * 业务指令，显示语音主题。
	 * @param type 设备类型 0x01 串口1 0x02 串口2
	 * @param topicNumber   //语音主题编号
	 * @param topicParam 值主题参数
	 * void
	 * @throws
	 */
	public void display(int type, byte[] topicParam, byte topicNumber) throws Exception;

	
	/**
	 * @functoin : <p>选择多语言模式</p>
	 * @param multiLanguage “1” 韩语和英语
	 *                      “2” 英语
	 * void
	 * @throws
	 */
	public void selectDirectory(byte multiLanguage) throws Exception;
	
	/**
     * @functoin : <p> 获取当前软件版本号 </p>
     * void
     * @return
	 * @throws Exception
     */
    public ExternalPINpadUtil.ExternalPINPadVersion getVersion() throws Exception;
	
    /**
	 * @functoin : <p>重启设备</p>
	 * void
	 * @throws
	 */
	public void reset() throws Exception;
	
	/**
	 * @functoin : <p>获取密码键盘信息</p>
	 * void
	 * @throws
	 */
	public byte[] getTime() throws Exception;
	
	/**
	 * @functoin : <p>M1卡复位</p>
	 * void
	 * @throws
	 */
	public byte[] mifareReset() throws Exception;
	
	/**
	 * @functoin : <p>M1卡认证</p>
	 * void
	 * @throws
	 */
	public boolean mifareAuth(byte keyType,byte blockNo,byte[] key) throws Exception;
	
	/**
	 * @functoin : <p>M1卡建立钱包块</p>
	 * void
	 * @throws
	 */
	public boolean mifareMakeValueBlock(byte blockNo,byte[] data) throws Exception;
	
	/**
	 * @functoin : <p>M1卡钱包加值</p>
	 * void
	 * @throws
	 */
	public boolean mifareAddValue(byte blockNo,byte[] data) throws Exception;
	
	/**
	 * @functoin : <p>M1卡钱包减值</p>
	 * void
	 * @throws
	 */
	public boolean mifareReduceValue(byte blockNo,byte[] data) throws Exception;
	
	/**
	 * @functoin : <p>M1卡写块</p>
	 * void
	 * @throws
	 */
	public boolean mifareWriteBlock(byte blockNo,byte[] data) throws Exception;
	
	/**
	 * @functoin : <p>M1卡读块</p>
	 * void
	 * @throws
	 */
	public byte[] mifareReadBlock(byte blockNo) throws Exception;
	
	
	/**
	 * @functoin : <p>复位射频卡</p>
	 * void
	 * @throws
	 */
	public byte[] rfCardReset() throws Exception;
	
	/**
	 * @functoin : <p>中止射频卡</p>
	 * void
	 * @throws
	 */
	public boolean rfCardHalt() throws Exception;
	
	/**
	 * @functoin : <p>查询射频卡状态</p>
	 * void
	 * @throws
	 */
	public byte rfCardStatus() throws Exception;
	
	/**
	 * @functoin : <p>射频卡APDU通道</p>
	 * @param data apdu指令数据
	 * void
	 * @throws
	 */
	public byte[] rfCardApdu(byte[] data) throws Exception;

	/**
	 * @functoin : <p>加密数据</p>
	 * @param keyIndex 主密钥索引 新国标0-2
	 * @param keyType 密钥用途 0x00 暂时保留
     *        0x01  pin密钥
     *        0x02 mac密钥及mac密钥校验的加密密钥
     *        0x03~0xff 暂时保留
	 * @param originData 非法长度抛出异常
	 * void
	 * @throws
	 */
	public byte[] encryptData(byte keyIndex, byte keyType, byte[] originData) throws Exception;

	/**
	 * @functoin : <p>分散数据加密</p>
	 * @param keyIndex 主密钥索引 新国标0-2
	 * @param keyType 密钥用途 0x00 暂时保留
     *        0x01  pin密钥
     *        0x02 mac密钥及mac密钥校验的加密密钥
     *        0x03~0xff 暂时保留
	 * @param originData 分散明文
	 * @param dispersedData 被分散的密文
	 * void
	 * @throws
	 */
	public byte[] encryptDataWithDisperse(byte keyIndex, byte keyType, byte[] originData,
			byte[] dispersedData) throws Exception;
	
	/**
	 * @functoin : <p>传输加密数据</p>
	 * @param keyIndex 主密钥索引 0-2
	 * @param keyType 密钥用途 0x00 暂时保留
     *        0x01  pin密钥
     *        0x02 mac密钥及mac密钥校验的加密密钥
     *        0x03~0xff 暂时保留
	 * @param originData 原始数据 
	 * void
	 * @throws
	 */
	public void tranEncryptData(byte keyIndex,byte keyType,byte[] originData)throws Exception;
	
	
	/**
	 * @functoin : <p>预留接口</p>
	 * void
	 * @throws
	 */
	public byte[] readLog(byte type1,byte type2,byte type3,byte type4,byte[] data) throws Exception;
	
	/**
	 * @functoin : <p>启动签名指令</p>
	 * @param operationCode3 默认填0 预留参数
	 * @param listener  监听回调
	 * void
	 * @throws
	 */
	public void startSign(String operationCode3,OnSignListener listener) throws Exception;
	
	/**
	 * @functoin : <p>暂停签名</p>
	 * void
	 * @throws
	 */
	public void stopSign() throws Exception;
	
	/**
	 * @functoin : <p>取消获取密码</p>
	 * void
	 * @throws
	 */
	public void cancelGetPin()throws Exception;
	
	
	/**
	 * @functoin : <p>直接签名</p>
	 * @param operationCode3 默认填0
	 * void
	 * @throws
	 */
	public byte[] handWriting(byte[] operationCode3) throws Exception ;
	
	/**
	 * @functoin : <p>结束签名</p>
	 * void
	 * @throws
	 */
	public void endWriting() throws Exception;

	/**
	 * 获取Logo
	 * @return
	 * @throws Exception
	 */
	public byte[] factoryLogo() throws Exception;
}
