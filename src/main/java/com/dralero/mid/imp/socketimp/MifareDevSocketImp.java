/*
 * Drives a contactless card reader through the static calls of RFCardNative. open, close and halt
 * throw an IndicationException on any nonzero status. reset, send and the block calls receive an
 * array whose first byte is a status and the rest the payload; each is passed to the inherited
 * checkResponse and then has the status byte stripped. Block calls build a request whose first
 * byte picks the operation and send it through operateM1, with the write and value calls sharing
 * modifyBlock. The synchronized block methods lock this instance, so one request/response round
 * trip finishes before the next starts on the same object.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.RFCardNative;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.MifareDevInf;
import com.dralero.mid.util.M3HexUtil;

import java.io.ByteArrayOutputStream;

/**
 * 非接触卡，mifare。
 * 
 * 
 */
class MifareDevSocketImp extends RFIDDevSocketImp implements  MifareDevInf {

	/**
	 * 构造函数
	 * 
	 * @throws Exception
	 *             抛出Exception
	 */
	
	public MifareDevSocketImp() throws Exception {		
		// The new instance is thrown away and every later call goes through RFCardNative's static
		// methods, so only the constructor's side effects matter here.
		new RFCardNative();
	}
	/**
	 * 打开mifare设备
	 */
	
	public void open() throws Exception {
		int ret = RFCardNative.devOpen();
		// Any nonzero native result fails, and the exception carries no code.
		if(ret != 0){
			throw new DraleroApiException.IndicationException();
			
		}
	}

	/**
	 * 复位mifare。
	 * 
	 * @return mifare返回信息
	 */
	
	public byte[] reset() throws Exception {
		byte[] data = RFCardNative.resetCard();
		checkResponse(data);
		// After checkResponse, a zero status returns the bytes after it, e.g. {0, 0x11, 0x22}
		// gives {0x11, 0x22}; any other outcome returns null.
		if(data != null && data[0] == 0){
			byte[] temp = new byte[data.length -1];
			System.arraycopy(data, 1, temp, 0, temp.length);
			return temp;
		}
		return null; 
	}

	/**
	 * 发送指令
	 * 
	 * @param cmd
	 *            非接触卡指令
	 * @return 返回信息
	 */

	public byte[] send(byte[] cmd) throws Exception {
		byte[] dataByte = RFCardNative.operateCard(cmd);
		checkResponse(dataByte);
		if(dataByte != null && dataByte[0] == 0){
			byte[] temp = new byte[dataByte.length -1];
			System.arraycopy(dataByte, 1, temp, 0, temp.length);
			return temp;
		}
		// Unlike reset, a nonzero first byte returns the whole raw array with its status byte
		// still in place.
		return dataByte;
	}

	/**
	 * 关闭非接触卡。
	 * 
	 */
	
	public void close() throws Exception {
		int ret = RFCardNative.devClose();
		if(ret != 0){
			throw new DraleroApiException.IndicationException();
		}
	}

	/**   
	* @see com.dralero.mid.inf.RFIDDevInf#halt()   
	*/
	
	public byte[] halt() throws Exception {
		int ret = RFCardNative.disconnectCard();
		if(ret != 0){
			throw new DraleroApiException.IndicationException();
		}
		// A successful halt always returns null.
		return null;
	}

	/**   
	* @see com.dralero.mid.inf.RFIDDevInf#status()   
	*/
	
	public byte status() throws Exception {
		int ret = RFCardNative.checkCard();
		// The int is narrowed to its low 8 bits, e.g. 256 becomes 0 and 255 becomes -1.
		return (byte)ret;
	}
	
	/**   
	* @see com.dralero.mid.inf.RFIDDevInf#setLed()   
	*/
	@Override
	public void setLed(byte ledcolor, short ledon, short ledoff) throws Exception {
		// The payload is the low byte of ledcolor followed by the bytes of ledon and then ledoff.
		// The native result is not checked.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(ledcolor);
			baos.write(M3HexUtil.shortToBytes(ledon));
			baos.write(M3HexUtil.shortToBytes(ledoff));
		byte[] ret = baos.toByteArray();
		RFCardNative.setLed(ret);
		baos.close();
		
	}
	/**   
	* @see com.dralero.mid.inf.MifareDevInf#auth()   
	*/
	
	public synchronized byte[] auth(int keytype, byte blocknumber, byte[] keydata , byte[] uid) throws Exception {	
		// 密钥类型：0 或 1
		if((keytype != 0)&&(keytype != 1)){
			throw new IllegalArgumentException("illegal key type");
		}
		// The key must be exactly 6 bytes and the uid at least 7, since bytes 3 to 6 of it are
		// copied below.
		if(keydata== null ||keydata.length !=6){
			throw new IllegalArgumentException("illegal keydata.");
		}
		if(uid == null || uid.length <7){
			throw new IllegalArgumentException("illegal uid");
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// 1：认证
			baos.write(1);
			baos.write(keytype);
			baos.write(blocknumber);
			baos.write(keydata);
			byte[] uid1 = new byte[4];
			// Only uid[3..6] are sent: for a 7-byte uid {u0..u6} the request carries u3, u4, u5,
			// u6, and any bytes after index 6 are ignored.
			System.arraycopy(uid, 3, uid1, 0, uid1.length);
			baos.write(uid1);
		// The request is 13 bytes: 1, keytype, block number, 6 key bytes, 4 uid bytes.
		byte[] request = baos.toByteArray();
		baos.close();
		byte[] res = RFCardNative.operateM1(request);
		checkResponse(res);
		// Drops the status byte after checkResponse, so the copy needs a response of at least one
		// byte.
		byte[] data = new byte[res.length -1];
		System.arraycopy(res, 1, data, 0, res.length-1);
		return data;
		
	}
	/**   
	* @see com.dralero.mid.inf.MifareDevInf#readBlock()   
	*/
	
	public synchronized byte[] readBlock(byte blocknumberr) throws Exception {
		// 2：读块
		byte[] req = new byte[]{2,blocknumberr};
		// Read request is the 2-byte pair {2, block number}.
		byte[] res = RFCardNative.operateM1(req);
		checkResponse(res);
		byte[] data = new byte[res.length -1];
		System.arraycopy(res, 1, data, 0, res.length-1);
		return data;
		
	}
	/**
	 * mifare按块操作
	 * funcid:操作类型（0：写块，1：初始化存储块，2：加值，3：减值）
	 * blocknumber:需要操作的块号
	 * inbuf:写入的数据
	 * @throws Exception 
	 */
	private synchronized byte[] modifyBlock(int funcid, byte blocknumber, byte[] inbuf) throws Exception{
		// 0x03 is the operation byte kept for funcid 0 (write block, 16 bytes). funcid 1 sends
		// 0x04 with 4 bytes, 2 sends 0x05 with 4 bytes, and 3 sends 0x06 with 4 bytes.
		int role = 0x03;
		if((funcid != 2)&&(funcid != 1)&&(funcid != 3)&&(funcid != 0)){
			throw new IllegalArgumentException("illegal key type");
		}else if(funcid == 2){
			if(inbuf== null ||inbuf.length !=4){
				throw new IllegalArgumentException("illegal data");
			}
			role = 0x05;
		}else if(funcid == 1){
			if(inbuf== null ||inbuf.length !=4){
				throw new IllegalArgumentException("illegal data");
			}
			role = 0x04;
		}else if(funcid == 3){
			if(inbuf== null ||inbuf.length !=4){
				throw new IllegalArgumentException("illegal data");
			}
			role = 0x06;
		}else if(funcid == 0){
			if(inbuf== null ||inbuf.length !=16){
				throw new IllegalArgumentException("illegal data");
			}
		}else{
			role = 0x00;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(role);
			baos.write(blocknumber);
			baos.write(inbuf);
		// Layout is operation byte, block number, then payload, so a 16-byte write gives an
		// 18-byte request.
		byte[] request = baos.toByteArray();
		baos.close();
		byte[] res = RFCardNative.operateM1(request);
		checkResponse(res);
		byte[] data = new byte[res.length -1];
		System.arraycopy(res, 1, data, 0, res.length-1);
		return data;
	}
	
	
	
	/**   
	* @see com.dralero.mid.inf.MifareDevInf#recovery()   
	*/
	
	public synchronized byte[] recovery(byte blocknumberr) throws Exception {
		// Same shape as readBlock, with operation byte 7; delivery uses 8.
		byte[] req = new byte[]{7,blocknumberr};
		byte[] res = RFCardNative.operateM1(req);
		checkResponse(res);
		byte[] data = new byte[res.length -1];
		System.arraycopy(res, 1, data, 0, res.length-1);
		return data;
		
	}
	
	/**   
	* @see com.dralero.mid.inf.MifareDevInf#delivery()   
	*/
	
	public synchronized byte[] delivery(byte blocknumberr) throws Exception {
		byte[] req = new byte[]{8,blocknumberr};
		byte[] res = RFCardNative.operateM1(req);
		checkResponse(res);
		byte[] data = new byte[res.length -1];
		System.arraycopy(res, 1, data, 0, res.length-1);
		return data;
		
	}
	
	
	/**   
	* @see com.dralero.mid.inf.MifareDevInf#writeBlock()   
	*/
	
	public synchronized byte[] writeBlock(byte blocknumber, byte[] writedata) throws Exception {
		// The public wrappers only fix funcid, and modifyBlock's lock on the same instance is
		// reentrant, so nesting does not block.
		return modifyBlock(0, blocknumber,  writedata);
	}
	
	/**   
	* @see com.dralero.mid.inf.MifareDevInf#makeValueBlock()   
	*/
	
	public synchronized byte[] makeValueBlock(byte blocknumber, byte[] storage)  throws Exception{
		return modifyBlock(1, blocknumber, storage);
	}
	
	/**   
	* @see com.dralero.mid.inf.MifareDevInf#addValue()   
	*/
	
	public synchronized byte[] addValue(byte blocknumber, byte[] storage) throws Exception {
		return modifyBlock(2, blocknumber, storage);
	}
	
	/**   
	* @see com.dralero.mid.inf.MifareDevInf#reduceValue()   
	*/
	
	public synchronized byte[] reduceValue(byte blocknumber, byte[] storage) throws Exception {
		return modifyBlock(3, blocknumber, storage);
	}
	/**   
	* @see com.dralero.mid.inf.MifareDevInf#readM1Storage()   
	*/
	
	public byte[] readM1Storage(byte blocknumber) throws Exception {
		// Always throws; neither storage method reaches the device.
		throw new Exception("The interface is nonsupport");	
	}
	/**   
	* @see com.dralero.mid.inf.MifareDevInf#writeM1Storage()   
	*/
	
	public void writeM1Storage(byte blocknumber, byte value) throws Exception {
		throw new Exception("The interface is nonsupport");	
	}

}
