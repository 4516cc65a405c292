/*
 * Blocks until the key device reports a key and returns it as a 16-bit value, polling KeyDevNative
 * in rounds until closeKeyEvent clears the read flag.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.KeyDevNative;
import com.dralero.mid.inf.KeyEventInf;

/**
 * 功    能：按键事件 接口实现
 */
class KeyEventSocketImp implements KeyEventInf{

	private volatile boolean readflag = true ;

	private KeyDevNative KeyDevNative;
	/**
	 * 构造函数
	 * @throws Exception
	 */
	public KeyEventSocketImp() throws Exception {

		KeyDevNative = new KeyDevNative();
	}

	@Override
	public int readKeyEvent() throws Exception {

		byte type = 1 ;
		int keyvalue = 0 ;//低字节为raw[0],高字节为raw[1]

		//阻塞等待按键,直到读到数据或关闭
		while(true)
		{
			// The flag is checked only between polls, so a close takes effect once the current
			// monitorKeyEvent returns. The flag is never set again, so later reads return 0 at
			// once.
			if(!this.readflag)
				return 0 ;

			int timeout = 10000 ; //超时时间

		
			byte[] raw = KeyDevNative.monitorKeyEvent(timeout) ;
			
			// A null reply or one shorter than two bytes counts as no key, and polling repeats.
			if(raw!=null && raw.length>=2){
				int kv = (raw[1]<<8)&0xff00;
				type = raw[0];
				// e.g. raw {0x0D, 0x01} gives 0x010D, which is 269.
				keyvalue = kv | (type & 0xff);
				break ;
			}
				
		}

		return keyvalue ;
	}

	@Override
	public void closeKeyEvent()throws Exception {

		readflag = false ;
	}
}
