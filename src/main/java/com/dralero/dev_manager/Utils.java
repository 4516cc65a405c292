/*
 * Shared base for the card and keypad native classes. It offers a hex formatter for logging byte
 * arrays, a helper that loads shared libraries from one fixed directory, and a byte ring buffer.
 * The static block loads the device-manager library when the class is initialized. A superclass is
 * always initialized before its subclass, so that library is loaded before any subclass loads its
 * own.
 */
package com.dralero.dev_manager;

public class Utils
{
	//------------------------------------------------------------------------------
	 /** 
	* 输出的字节码数组转换为字符串 
	* @param [in] input字节数组
	* @return 返回字节码的字符串格式
	*/  
	static String formatHex(byte[] input, int length){
		String output=new String();
        for (int i = 0; i < length; i++) {	
            output += String.format("%02X ", input[i]);
            if (i%8 == 7){
            	output += '\n';
            }            
        }
        return output;
	}
	private static final String LIB_PATH_PREFIX = "/data/ct/lib/";
	/**
	 * System.load needs an absolute path, so each name is resolved under LIB_PATH_PREFIX. A
	 * missing file surfaces as an UnsatisfiedLinkError from the static initializer that calls
	 * this.
	 */
	static void loadJniLib(String libName){
		System.load(LIB_PATH_PREFIX + libName);
	}
	static
	{
		loadJniLib("libdm_dev_manager.so");
	}
	
	/**
	 * A non-static inner class, so it can only be constructed through a Utils instance. head
	 * indexes the next byte to read, tail the next slot to write, and head equal to tail reads as
	 * empty.
	 */
	public class RingBuffer {
	    private byte[] buffer;
	    private int head;
	    private int tail;
	    private int getRestLen(){
	    	if (tail >= head){
	    		return tail - head;
	    	} else {
	    		// When the data wraps, the used span is the whole array minus the gap, e.g. length
	    		// 8, head 6, tail 3 gives 8 - 3 = 5.
	    		return buffer.length - (head - tail);
	    	}
	    }
	    public RingBuffer(int bufSize){
	    	buffer = new byte[bufSize];
		    head = 0;
		    tail = 0;
	    }
	    public boolean bufferEmpty(){
	    	if (buffer == null){
	    		return true;
	    	} else {
	    		return (getRestLen()<=0);
	    	}
	    }
	    public boolean store(byte[] newBuffer)
	    {
	    	int length = newBuffer.length;
	    	if (buffer == null){
	    		return false;
	    	}
	    	// Input longer than the buffer is cut to its last buffer.length bytes, since the
	    	// copies start at newBuffer.length - length.
	    	if (newBuffer.length > buffer.length){
	    		length = buffer.length;
	    	}
	    	int restLen = getRestLen();
	    	int 		x;
	    	int			y;
	    	if ((tail+length)%buffer.length < head){
	    		
	    	}
	    	if(tail+length <= buffer.length) {
	    		System.arraycopy(newBuffer, newBuffer.length-length, buffer, tail, length);
	    		tail += length;
	    	}
		    else { /* if tail + length > buffer.length */
		    	// Split copy at the array end, e.g. length 8, tail 6, 5 bytes: x = 2 go to slots 6
		    	// and 7, y = 3 go to 0..2, tail becomes 3.
		    	x = buffer.length - tail;
		    	y = length - x;
		        System.arraycopy(newBuffer, newBuffer.length-length, buffer, tail, x);
		        System.arraycopy(newBuffer, newBuffer.length-length+x, buffer, 0, y);
		    	tail = y;
		    }
	
		    if (length > (buffer.length-restLen) || (length > 0 && tail == head)){
		    	head = (tail + 1) % buffer.length;
		    }
		    return true;     
	    }
	    public byte[] read(int length){
    		if(buffer == null){
    			return null;
    		}
    		int restLen = getRestLen();
    		if(restLen == 0){
    			return null;
    		}
    		// Requests larger than the stored data are clamped, so read() with buffer.length
    		// drains everything present.
    		if(length > restLen){
    			length = restLen;
    		}
    		byte[] readBuffer = new byte[length];
    		int 		x;
    		int			y;
    		if (head+length <= buffer.length){
    			System.arraycopy(buffer, head, readBuffer, 0, length);
    			head += length;
    		}else { /* if head + length > buffer.length */
		    	x = buffer.length - head;
		    	y = length - x;
		        System.arraycopy(buffer, head, readBuffer, 0, x);
		        System.arraycopy(buffer, 0, readBuffer, x, y);
		    	head = y;
		    }
    		return readBuffer;
	    }
	    public byte[] read(){
	    	if(buffer != null){
	    		return read(buffer.length);
	    	}
	    	return null;
	    }
	} 
}
