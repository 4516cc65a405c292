/*
 * Drives a receipt printer through PrinterNative. Raw byte streams are split into 0x600-byte
 * blocks. Bitmaps are turned into segments by BitMapHandle or BitMapHandler, and each segment is
 * downloaded and then printed. Barcodes are built as 0x1D 0x6B command sequences. Large bitmaps
 * are grouped into batches that each fit a 0xF000-byte buffer: the first segment of each batch
 * carries the batch's total height, and a print command goes out between batches. Nonzero native
 * results become IndicationException, and the isClosed flag set by close is checked before each
 * block of print.
 */
package com.dralero.mid.imp.socketimp;

import android.graphics.Bitmap;
import android.util.Log;

import com.lorrivia.dev.util.HexUtil;
import com.dralero.dev_manager.PrinterNative;
import com.dralero.mid.bean.PrintCmd;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.PrinterDevInf;
import com.dralero.mid.inf.SystemDevInf;
import com.dralero.mid.util.BitMapHandle;
import com.dralero.mid.util.BitMapHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

class PrinterDevSocketImp extends AbstractDev implements PrinterDevInf{
	/**
	 * Cleared by open and set by close; print checks it before each block and stops sending the
	 * rest once it is true.
	 */
	private boolean isClosed = false;
	/**
	 * Prefix for the first segment of each large-bitmap batch; addCmdHead places it before the
	 * segment bytes.
	 */
	private static final byte[] DOWN_LARGE_BMP_CMD = new byte[] { 0x1F, 0x38 };
	/**
	 * Sent after each batch of large-bitmap segments has been downloaded, and once more after the
	 * last batch.
	 */
	private static final byte[] PRINT_LARGE_BMP_CMD = new byte[] { 0x1F, 0x3C };
	/**
	 * Byte capacity, 61440, that one large-bitmap batch may fill; both caculateTotalHeight and
	 * printLargeBMP count down from it.
	 */
	private static final int M3_BMP_BUFFER = 0xF000;
	/**
	 * Used only to switch polling off and back on around printBMPFast.
	 */
	private SystemDevInf systemDev;
	private PrinterNative pnative = new PrinterNative() ;
	public PrinterDevSocketImp() throws Exception {
		super();
		systemDev = DeviceFactory.getSystemDev();
	}

	@Override
	public void open() throws Exception  {
		PrinterNative.devOpen() ;
		isClosed = false ;
	}

	@Override
	public void print(byte[] data) throws Exception  {
		print(null, data);
	}
	@Override
	public void print(byte[] command, byte[] data) throws Exception  {
		//-- 组装指令和数据
		if (command != null) {
			// With a command, the data is appended after it so both travel as one stream; without
			// a command the data is sent as is and must not be null.
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			bao.write(command);
			if (data != null) bao.write(data);
			data = bao.toByteArray();
			bao.close();
		}

		// 按0x600字节分块发送
		int len, step, index;
		byte[] temp = null ;
		len = data.length;
		// Runs len/0x600+1 times: 4000 bytes give three blocks of 1536, 1536 and 928 bytes, and
		// exactly 3072 bytes give a third block that is empty and still sent.
		for (index = 0; index < len/0x600+1; index++){
			if(isClosed) break ;

			ByteArrayOutputStream bao = new ByteArrayOutputStream();

			// A full 0x600 block while enough data remains, otherwise whatever is left after index
			// full blocks.
			step = data.length >= 0x600*(index+1)?0x600:data.length-0x600*index ;
			temp = new byte[step];
			System.arraycopy(data, 0x600*index, temp, 0, temp.length);
			bao.write(temp);
			byte[] block = bao.toByteArray();
			bao.close();

			// Any nonzero native result stops the remaining blocks with an IndicationException
			// carrying 7 and that result.
			int ret = pnative.printExtend(null, block);
			if (ret != 0) {
				throw new DraleroApiException.IndicationException(7, ret);
			}
		}
	}

	@Override
	public void printExtend(byte[] data) throws Exception {
		printExtend(null, data);
	}
	
	@Override
	public void printExtend(byte[] command, byte[] data) throws Exception {
		// Same as print, so both overloads end in the chunked sender.
		print(command, data);
	}

	@Override
	public void getPrintState() throws Exception {
		// Status query sent synchronously; a nonzero result is thrown as the exception code, and
		// otherwise nothing is returned.
		byte[] sw = new byte[] { 0x1F, 0x23 };
		int ret = pnative.doPrintSync(sw);
		if (ret != 0) {
			throw new DraleroApiException.IndicationException(ret);
			
		}
	}

	@Override
	public void close() throws Exception {
		isClosed = true;
		PrinterNative.devClose();
	}

	@Override
	public void sendCmd(byte[] cmd) throws Exception {
		// The native result is not checked, so no exception comes from here.
		pnative.doPrintSync(cmd) ;
	}
	
	@Override
	public void printBMP(Bitmap bmp) throws Exception {
		printBMP(bmp, PrintCmd.PRINT_BMP_MODE_DEFAULT);
	}

	/**
	 * 分段下载位图并逐段打印
	 * @param bmp
	 * @throws Exception
     */
	@Override
	public void printBMP(Bitmap bmp, int mode)throws Exception {
		List<byte[]> bmptList = new ArrayList<byte[]>() ;
		// Each returned segment is downloaded and then printed before the next one is sent.
		bmptList = BitMapHandle.createPrintBmp(bmp,mode);

		int result = 0;
		Log.d("PrinterDevSocketImp", "分割图片长度"+bmptList.size());
		boolean is2Width3HeightPrint = false ;
		for(int i = 0; i<bmptList.size();i++){
			// 15 ms pause before every segment, the first included.
			Thread.sleep(15);
			byte[] temp = bmptList.get(i);;
			Log.d("PrinterDevSocketImp", (temp[2]&0xFF)+"");
			Log.d("PrinterDevSocketImp", i+"张分割图长度："+temp.length);
			result = this.pnative.doPrintSync(temp);
			Log.d("PrinterDevSocketImp", result+"");
			if(result != 0) {
				throw new DraleroApiException.IndicationException(7,result);
			}
			Log.d("PrinterDevSocketImp", "位图下载成功...");
			//判断宽度,当宽度不大于24时 采用倍宽倍高打印
			is2Width3HeightPrint = false ;
			// Byte 2 of the segment is compared with 24. In either auto mode a value of 24 or
			// less, such as 20, selects print mode byte 0x03. A value of 25, or any other mode,
			// gives 0x00.
			if((temp[2]&0xFF) <=24 && (mode == PrintCmd.PRINT_BMP_MODE_AUTO||mode == PrintCmd.PRINT_BMP_MODE_AUTO_CENTER)){
				Log.d("PrinterDevSocketImp", "宽度小于24，倍宽倍高打印");
				is2Width3HeightPrint = true ;
			}
			// The download above is synchronous; the print command that follows goes through the
			// asynchronous call.
			result = this.pnative.doPrintASync(is2Width3HeightPrint?new byte[]{0x1d,0x2F,0x03}:new byte[]{0x1d,0x2F,0x00});
			Log.d("PrinterDevSocketImp", i+""+result);
			if(result != 0) {
				throw new DraleroApiException.IndicationException(7,result);
			}
		}
		Log.d("PrinterDevSocketImp", "打印位图完成");
	}


	/**
	 *  带偏移量和宽度参数的打印位图
	 */
	@Override
	public void printBMP(int start, int width, int mode, Bitmap bmp) throws Exception {

		// start plus width may be at most 384: 84 + 300 passes, while 100 + 300 = 400 is rejected.
		if (width + start > 384) {
			throw new IllegalArgumentException("offset+width must less than 384.");
		}
		List<byte[]> bmpList = new ArrayList<byte[]>();
		int result = 0;
		bmpList = BitMapHandle.createPrintBmp1(bmp,start,width,mode);
		Log.d("PrinterDevSocketImp", "分割图片长度"+bmpList.size());
		for(int i = 0; i<bmpList.size();i++){
			Thread.sleep(15);
			byte[] temp = bmpList.get(i);
			Log.d("PrinterDevSocketImp", (temp[2]&0xFF)+"");
            Log.d("PrinterDevSocketImp", i+"张分割图长度："+temp.length);
			result = this.pnative.doPrintSync(temp);
            Log.d("PrinterDevSocketImp", result+"");
            if(result != 0) {
                throw new DraleroApiException.IndicationException(7,result);
            }
            Log.d("PrinterDevSocketImp", "位图下载成功...");
            // Unlike the two-argument overload, the print mode byte here is always 0x00.
            result = this.pnative.doPrintASync(new byte[]{0x1d,0x2F,0x00});
            Log.d("PrinterDevSocketImp", i+""+result);
			if(result != 0) {
				throw new DraleroApiException.IndicationException(7,result);
			}
		}
		Log.d("PrinterDevSocketImp", "打印位图完成");
	}

	/**
	 * 通过BitMapHandler逐段生成指令和数据，用doPrintSync1发送，期间关闭轮询
	 * @param bmp
	 * @throws Exception
     */
	@Override
	public void printBMPFast(Bitmap bmp,int align)throws Exception {
		// Polling is off for the whole transfer. It is switched back on before each throw below
		// and after the last segment.
		systemDev.closePolling();

		BitMapHandler bitMapHandler = new BitMapHandler();
		bitMapHandler.setNewInterface();
		bitMapHandler.setAlign(align);
		bitMapHandler.setBitmapResouce(bmp);
		// The setters run before process, which prepares the segments that hasNext and next then
		// hand out.
		bitMapHandler.process();
		int processTime = 0 ;
		int result = 0;
		while(bitMapHandler.hasNext()){
			processTime++ ;
			byte[] temp = bitMapHandler.next();
			Log.d("PrinterDevSocketImp", (temp[2]&0xFF)+"");
			Log.d("PrinterDevSocketImp", processTime+"张分割图长度："+temp.length);
			// Each segment is sent only with doPrintSync1; no separate print command follows it.
			result = this.pnative.doPrintSync1(temp);
			Log.d("PrinterDevSocketImp", result+"");
			Log.d("PrinterDevSocketImp", "位图下载成功...");
			// The sleep runs before the result is checked, so a failed segment still waits 15 ms
			// before the exception.
			try {
				Thread.sleep(15);
			} catch (Exception e) {
				systemDev.openPolling();
				throw new Exception(e);
			}
			if(result != 0) {
				systemDev.openPolling();
				throw new DraleroApiException.IndicationException(7,result);
			}
		}
		Log.d("PrinterDevSocketImp", "打印位图完成");
		systemDev.openPolling();
	}

	/**
	 * 打印条码
	 */
	@Override
	public void printBarCode(byte[] data)throws Exception{

		ByteArrayOutputStream baoS = new ByteArrayOutputStream();
		baoS.write((byte)0x1D);
		baoS.write((byte)0x6B);
		baoS.write((byte)0x48);
		// The length is written as one byte, so only its low 8 bits reach the printer; 300 bytes
		// would be announced as 44.
		baoS.write((byte)data.length);
		baoS.write(data);
		// An empty command with null data becomes one empty block in print, sent ahead of the
		// barcode.
		this.print(new byte[]{}, null);

		// 0x48 is the same code byte the five-argument overload uses when codeType is -1.
		int flag = this.pnative.doPrintASync(baoS.toByteArray());
		if( flag != 0) {
			baoS.close();
			throw new DraleroApiException.IndicationException(7,flag);
		}
		baoS.close();
	}

	@Override
	public void printBarCode(int height , int moduleSize ,int encodeMode, int codeType,String data) throws Exception{
		//条码制式 取值 -1 或 0x41 到 0x49
        if(codeType != -1 && (codeType > 0x49|| codeType < 0x41)){
            throw new IllegalArgumentException("codetype not invalid...");
        }
        // Encoded with the platform default charset; codeType -1 has already passed the check and
        // is replaced by 0x48 below.
        byte[] content = data.getBytes();
		ByteArrayOutputStream cmd = new  ByteArrayOutputStream();
		// Height, module size and encode mode are each optional: -1 leaves out that 0x1D setting.
		// Height and module size are sent as one byte each.
		if(height!=-1 ){
			cmd.write(new byte[]{0x1D, 0x77, (byte)height});
		}
		if (moduleSize != -1){
			cmd.write(new byte[]{0x1D, 0x68, (byte)moduleSize});
		}

		if (encodeMode!= -1) {
			cmd.write(new byte[]{0x1D, 0x4C});
			// Two bytes, low first: encodeMode 0x0120 is written as 0x20 then 0x01.
			cmd.write(encodeMode);
			cmd.write(encodeMode>>8);
		}
		cmd.write((byte)0x1D);
		cmd.write((byte)0x6B);
		cmd.write(codeType==-1?0x48:codeType);
		// Content length goes out as a single byte, so only its low 8 bits are sent.
		cmd.write(content.length);
		cmd.write(content);
		// Sent in one native call, not split into 0x600-byte blocks as print does.
		int flag = this.pnative.printExtend(null, cmd.toByteArray());
		if( flag != 0) {
			cmd.close();
			throw new DraleroApiException.IndicationException(7,flag);
		}
		cmd.close();
	}

	/**
	 * Returns a copy two bytes longer with 0x1F 0x38 in front, so segment byte i lands at i + 2
	 * and its height bytes 1 and 2 end up at 3 and 4.
	 */
	private static byte[] addCmdHead(byte[] imageData) {
		byte[] cmdHead = new byte[imageData.length + 2];
		System.arraycopy(DOWN_LARGE_BMP_CMD, 0, cmdHead, 0, DOWN_LARGE_BMP_CMD.length);
		System.arraycopy(imageData, 0, cmdHead, 2, imageData.length);
		return cmdHead;
	}

	/**
	 * Drops the three-byte size head and keeps only image data; input shorter than three bytes
	 * fails.
	 */
	private static byte[] cutImageSizeHead(byte[] imageData) {
		byte[] pureImageData = new byte[imageData.length - 3];
		System.arraycopy(imageData, 3, pureImageData, 0, imageData.length - 3);
		return pureImageData;
	}

	/**
	 * Sums segment heights, read from bytes 1 and 2 with HexUtil.bytes2short, for each batch. A
	 * new batch starts when the space left is under segment length + 2. From 61440 bytes, segments
	 * of 30000, 30000 and 2000 give batches {30000, 30000} and {2000}, because 1440 bytes left is
	 * under 2002. The last open batch is always appended, even when it is empty.
	 */
	private static List<Integer> caculateTotalHeight(ArrayList<byte[]> imgList) {
		List<Integer> heightList = new ArrayList<Integer>();
		int tempSize = M3_BMP_BUFFER;int tempHeight = 0;
		for(int i = 0; i < imgList.size(); i++){
			byte[] imgByteArray = imgList.get(i);
			// 判断是否溢出
			if(tempSize < imgByteArray.length+2){
				heightList.add(tempHeight);
				// 重置参数
				tempHeight = 0;
				tempSize = M3_BMP_BUFFER;
			}
			byte[] heightByte = new byte[2];
			heightByte[0] = imgByteArray[1];
			heightByte[1] = imgByteArray[2];
			tempHeight += HexUtil.bytes2short(heightByte);
			tempSize = tempSize-imgByteArray.length;
		}
		
		heightList.add(tempHeight);
		return heightList;
	}
	
	
	@Override
	public void printLargeBMP(Bitmap bmp, boolean isCutBlank) throws Exception {
		// Batch boundaries below use the same space test as caculateTotalHeight, so tempI indexes
		// heightList.
		ArrayList<byte[]> dataArrayList = BitMapHandle.createLargePrintBmp(bmp, isCutBlank);
		Log.d("PrinterDevSocketImp", "分割图片长度"+dataArrayList.size());

		List<Integer> heightList = caculateTotalHeight(dataArrayList);
		
		int tempSize = M3_BMP_BUFFER,tempI = 0;

		/**标志设置图像大小命令的传送*/
		boolean isNewImageSentFlag = true;
		for(int i = 0; i < dataArrayList.size(); i++){
			byte[] temp = dataArrayList.get(i);
			Log.d("PrinterDevSocketImp", ""+i+"段位图数据长度："+temp.length);
			
			byte[] heightByte = new byte[2];
			heightByte[0] = temp[1]; heightByte[1] = temp[2];
			Log.d("PrinterDevSocketImp", ""+i+""+HexUtil.bytes2short(heightByte));
			

			// A segment of 0xF000 bytes or more stops the print with an AssertionFailedError.
			Assert.assertFalse(temp.length>= M3_BMP_BUFFER);
			int result = 0;
			// 判断发送是否溢出,当前发送+标志位长度要小于60K,这里闭区间。
			// 如果溢出,发送打印命令
			if(tempSize < temp.length+2){
				
				// Prints the batch already downloaded before a new one is started.
				result = this.pnative.doPrintASync(PRINT_LARGE_BMP_CMD);
				tempI++;
				Log.d("PrinterDevSocketImp", ""+tempI+"张分割图打印完成"+",EventId"+result);
				
                if(result != 0) {
                    throw new DraleroApiException.IndicationException(7,result);
                }
				// 重置参数
				tempSize = M3_BMP_BUFFER;
				isNewImageSentFlag = true;
			}
			
			byte[] imgensureData;
			// 新图像加命令头和总高度，否则去掉图像大小头
			if(isNewImageSentFlag){
				// First segment of a batch: header plus the batch's total height, high byte at
				// index 3 and low byte at index 4, replacing the segment's own height.
				imgensureData = addCmdHead(temp);
				Log.d("PrinterDevSocketImp", ""+tempI+""+HexUtil.bytes2short(new byte[]{(byte)(heightList.get(tempI)>>>8),(byte)((int)heightList.get(tempI))}));
				imgensureData[3] = (byte)(heightList.get(tempI)>>>8);
				imgensureData[4] = (byte)((int)heightList.get(tempI));
				isNewImageSentFlag = false;
			}else{
				// Later segments in the same batch lose their size head.
				imgensureData = cutImageSizeHead(temp);
			}
			
			// 分割完成后送图片
			result = this.pnative.doPrintSync(imgensureData);
            if(result != 0) {
                throw new DraleroApiException.IndicationException(7,result);
            }
			// Counts down by the bytes actually sent, which differ from the raw segment length by
			// the header added or removed.
			tempSize = tempSize-imgensureData.length;
			Log.d("PrinterDevSocketImp", result+"");
			Log.d("PrinterDevSocketImp", "位图下载成功...");
		}
		int result = 0;
		// The last batch never meets the overflow test, so it is printed here; an empty segment
		// list still sends this one print command.
		result = this.pnative.doPrintASync(PRINT_LARGE_BMP_CMD);
		tempI++;
		Log.d("PrinterDevSocketImp", ""+tempI+"张分割图打印完成"+",EventId"+result);
		
        if(result != 0) {
            throw new DraleroApiException.IndicationException(7,result);
        }
		
		Log.d("PrinterDevSocketImp", "打印位图完成");
	}

	@Override
	public void setWaitingTimeout(int timeout) throws Exception {
	}
}
