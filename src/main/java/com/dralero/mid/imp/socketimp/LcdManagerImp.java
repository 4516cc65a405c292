/*
 * Turns the display on or off by running a helper program bundled as a class resource. A single
 * shared instance first copies the helper into the app's private files directory. light and dark
 * then make it executable and run it with an on or off argument through ShellmoniterImp. Both the
 * helper's name and its arguments depend on whether Build.BRAND starts with "3".
 */
package com.dralero.mid.imp.socketimp;

import android.content.Context;
import android.os.Build;

import com.dralero.mid.inf.LcdManager;
import com.dralero.mid.imp.socketimp.UpdateUtilImp.ShellmoniterImp;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class LcdManagerImp implements LcdManager{

	private Context context ;

	/**
	 * Lazily created singleton, so the Context from the first getInstance call is the one kept.
	 */
	private static LcdManager lcdManager;

	private static String fileName = "" ;

	private static String lightcmd = "" ;

	private static String darkcmd = "" ;

	private static String filePath;

	private static boolean isrk;

	private LcdManagerImp(Context context){
		this.context = context ;
		// fileName must be set before initFile runs, and filePath is only available after it,
		// because both commands are built from the copied file's path.
		isrk = Build.BRAND.startsWith("3");
		if (isrk){
			this.fileName = "ct_lcdc_ctrl";
		}else{
			this.fileName = "lcdutil";
		}
		initFile();
		if (isrk){
			lightcmd = filePath+" resume";
			darkcmd = filePath+" suspend";
		}else{
			lightcmd = filePath+" Lcd_On 0";
			darkcmd = filePath+" Lcd_Off 0";
		}
	}

	public static LcdManager getInstance(Context context){
		if(lcdManager == null){
			lcdManager = new LcdManagerImp(context);
		}
		return lcdManager ;
	}

	// 将打包的工具程序复制到应用私有目录
	private void initFile(){
		InputStream inputStream = getClass().getResourceAsStream(fileName) ;
		FileOutputStream fileOutputStream = null ;
		try {
			// The copy runs, and filePath is set, only when the resource reports available bytes;
			// otherwise filePath keeps whatever value it already had.
			if(inputStream.available()>0){
				fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				byte[] buf = new byte[1024] ;
				int len = 0 ;
				while((len = inputStream.read(buf))!=-1){
					fileOutputStream.write(buf, 0, len);
					fileOutputStream.flush();
				}
				inputStream.close();
				fileOutputStream.close();

				filePath = context.getFileStreamPath(fileName).getAbsolutePath() ;

			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(inputStream);
			closeQuietly(fileOutputStream);
		}
	}

	private static void closeQuietly(java.io.Closeable closeable){
		if(closeable == null){
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void light() throws Exception {
		ShellmoniterImp shellmoniterImp = new ShellmoniterImp() ;
		// The file is written by openFileOutput as a plain private file, so it is made executable
		// before each command is run.
		shellmoniterImp.excuteCmd("chmod 777 "+filePath);
		shellmoniterImp.excuteCmd(lightcmd);
	}

	@Override
	public void dark() throws Exception {
		ShellmoniterImp shellmoniterImp = new ShellmoniterImp() ;
		shellmoniterImp.excuteCmd("chmod 777 "+filePath);
		shellmoniterImp.excuteCmd(darkcmd);
	}
}
