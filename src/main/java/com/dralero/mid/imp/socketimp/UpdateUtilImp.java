/*
 * Decides whether the terminal's driver files need replacing and, if so, replaces them and
 * reboots. isNeedUpdate compares the version attribute of the first "global" element in a bundled
 * classpath XML with the same attribute in the installed copy under /data/ct/bin. updateMid2 shows
 * a floating overlay and then, on a worker thread, sends shell commands one at a time over a local
 * socket, copies classpath resources listed in a mapping file onto disk, and reports progress to
 * the overlay through a Handler. updateMid2AndMw first checks a system property against a fixed
 * middleware version and may copy one more file, then always continues into updateMid2.
 */
package com.dralero.mid.imp.socketimp;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.UpdateUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UpdateUtilImp implements UpdateUtil {

	private final static String TAG = "UpdateUtilImp";
	/**
	 * Message codes for the Handler built in updateMid2: TEXT_DIALOG (re)attaches the overlay,
	 * UPDATE_DIALOG replaces its text from the "msg" bundle key, and CLOSE_DIALOG detaches it.
	 */
	public final static int TEXT_DIALOG = 0;
	public final static int UPDATE_DIALOG = 1;
	public final static int CLOSE_DIALOG = 2;

	@Override
	public boolean isNeedUpdate(Context context) throws Exception {

		String remotelVersion = null;
		String localVersion = null;

		// Only the first character of Build.BRAND is read, as a single decimal digit. A non-digit
		// makes parseInt throw, and an empty brand makes charAt throw; both reach the caller.
		int system_version = Integer.parseInt(new String(
				new char[] { Build.BRAND.charAt(0) }));

		// Any digit outside this set reports no update without reading either XML file.
		if (system_version != 1 && system_version != 2 && system_version != 5
				&& system_version != 3 && system_version != 6) {
			return false;
		}

		localVersion = getLocalVersion(context);
		remotelVersion = getRemoteVersion(context);

		Log.d(TAG, "localVersion = " + localVersion);
		Log.d(TAG, "remoteVersion= " + remotelVersion);

		// No bundled file means never update, and a missing or empty installed version means
		// always update. Otherwise any difference counts, not just a newer one: bundled "1.2"
		// against installed "1.3" still returns true.
		if (localVersion == null) {
			return false;
		} else if (remotelVersion == null || "".equals(remotelVersion)) {
			return true;
		} else if (localVersion.equals(remotelVersion)) {
			return false;
		}
		return true;
	}

	@Override
	public String getRemoteVersion(Context context) throws Exception {
		String remoteVersion_string = null;
		InputStream remoteVersionXml = null;

		// A missing file returns null, which isNeedUpdate treats as needing an update.
		final String CONFIG_FILE = "/data/ct/bin/dm_conf.xml";
		File file = new File(CONFIG_FILE);
		if(!file.exists()){
			return null;
		}
		remoteVersionXml = new FileInputStream(file);
		try {
			remoteVersion_string = getVersionFromXml(remoteVersionXml);
		} finally {
			remoteVersionXml.close();
		}
		return remoteVersion_string;
	}

	@Override
	public String getLocalVersion(Context context) throws Exception {
		String localVersion_string = null;
		InputStream in = null;
		// Read from the classpath, so the version that ships with this library is what gets
		// installed.
		final String CONFIG_FILE = "ctres/dm_conf.xml";
		in = this.getClass().getClassLoader().getResourceAsStream(CONFIG_FILE);
		if (in == null) {
			Log.d(TAG, "local version file not found....");
			return null;
		}
		localVersion_string = getVersionFromXml(in);
		in.close();
		return localVersion_string;
	}

	@Override
	public void updateMid2(Application app) throws Exception {
		
		// Callers must check for this exception. When nothing differs, no overlay is shown and no
		// shell command is sent.
		if(!isNeedUpdate(app)){
			throw new Exception("no need update ..");
		}
		
		final WindowManager wManager = (WindowManager) app
				.getSystemService(app.WINDOW_SERVICE);
		final LinearLayout view = getView(app, "开始升级驱动程序.....");
		final WindowManager.LayoutParams wmParams = getWindowLayoutParams();

		// new Handler() binds to the calling thread's Looper, so this method must be called on a
		// thread that has one, such as the main thread. That is also the only thread allowed to
		// touch the overlay view.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				switch (msg.what) {
				case TEXT_DIALOG:
					if (wManager != null && view != null)
						try {
							wManager.removeView(view);
						} catch (Exception e) {
							e.printStackTrace();
						}

					getWindowLayoutParams();
					if (view != null && wmParams != null)
						wManager.addView(view, wmParams);
					break;

				// The TextView is found by id 2, which getView assigns. If that id changes, the
				// lookup returns null and the resulting exception is swallowed here.
				case UPDATE_DIALOG:
					try {
						String text = data.getString("msg");
						((TextView) view.findViewById(2)).setText(text);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case CLOSE_DIALOG:
					if (wManager != null)
						try {
							if (view != null)
								wManager.removeView(view);
						} catch (Exception e) {
							e.printStackTrace();
						}
					break;
				default:
					break;
				}
				
				
			}
		};
		
		// Posted before the worker starts. Window changes are therefore queued on the Handler's
		// thread, while the long shell work runs elsewhere.
		handler.sendEmptyMessage(TEXT_DIALOG);
		new Thread() {
			public void run() {
				BufferedReader reader = null;
				InputStreamReader read = null;
				InputStream desid = null;
				try {
					ShellmoniterImp mon = new ShellmoniterImp();
					// The running processes are stopped before their directories are deleted and
					// recreated empty. Each command opens and closes its own socket connection.
					mon.excuteCmd("busybox killall proc_launcher");
					mon.excuteCmd("busybox killall device_manager");
					mon.excuteCmd("rm -r /data/ct/bin");
					mon.excuteCmd("rm -r /data/ct/lib");
					mon.excuteCmd("mkdir /data/ct/bin");
					mon.excuteCmd("mkdir /data/ct/lib");

					int system_version = Integer.parseInt(new String(new char[]{Build.BRAND.charAt(0)}));
					Log.d(TAG,"system version = "+system_version);		
					String copyFileConfger = null;
					
					// 每行格式为 "资源路径=目标路径"
					if (system_version == 3 || system_version == 6) {
						copyFileConfger = "updaterkmid2.txt";
					} else if (system_version == 1 || system_version == 2
							|| system_version == 5) {
						copyFileConfger = "updatemid2.txt";
					}

					// The mapping file is chosen by the same brand digit; 3/6 and 1/2/5 use
					// different lists.
					desid = this.getClass().getClassLoader().getResourceAsStream(copyFileConfger);
					read = new InputStreamReader(desid);
					reader = new BufferedReader(read);

					String temp = null;

					while ((temp = reader.readLine()) != null) {

						// A line such as "ctres/a.so=/data/ct/lib/a.so" gives two parts and is
						// copied. Lines with no '=' or with extra '=' are skipped silently, and a
						// copyFile failure stops the update.
						String[] str = temp.split("=");

						if (str != null && str.length == 2) {
							if (!copyFile(str[0], str[1])) {
								throw new Exception("copy failed: " + str[0]);
							}
						}
					}

					// Permissions are set only after every copy, so files created by copyFile
					// are covered by the recursive chmod.
					mon.excuteCmd("busybox chmod 755 /data/ct");
					mon.excuteCmd("busybox chmod 755 /data/ct/bin -R");
					mon.excuteCmd("busybox chmod 755 /data/ct/lib -R");
					mon.excuteCmd("sync");
					mon.excuteCmd("sync");
					mon.excuteCmd("sync");
					Message message = new Message();
					message.what = UPDATE_DIALOG;
					Bundle bundle = new Bundle();
					bundle.putString("msg", "驱动升级完成，3秒后自动重启终端.....");
					message.setData(bundle);
					handler.sendMessage(message);
					// The three-second pause gives the Handler time to show the completion text
					// before the reboot command is sent.
					Thread.sleep(3000);
					mon.excuteCmd("reboot");
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(CLOSE_DIALOG);
				} finally {
					try {
						if (reader != null) {
							reader.close();
						}
						if (read != null) {
							read.close();
						}
						if(desid != null){
							desid.close();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			};
		}.start();
	}

	/**
	 * Parses the stream as DOM and reads the "version" attribute of the first "global" element. It
	 * returns null when the document has no such element.
	 */
	private static String getVersionFromXml(InputStream remoteVersionXml)
			throws Exception {
		String remoteVersion_string = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(remoteVersionXml);
		NodeList list = doc.getElementsByTagName("global");
		if (list != null && list.getLength() > 0) {
			Node node = list.item(0);
			NamedNodeMap attrs = node.getAttributes();
			remoteVersion_string = attrs.getNamedItem("version").getNodeValue();
		}

		return remoteVersion_string;
	}

	/**
	 * Calls android.os.SystemProperties.get(String) through reflection. IllegalArgumentException
	 * is rethrown, but any other failure, such as a missing class or method, leaves the result as
	 * "".
	 */
	public static String get(Context context, String key) throws IllegalArgumentException {  
		String ret="";  
		try {  
			ClassLoader cl = context.getClassLoader();  
			@SuppressWarnings("rawtypes")  
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");  
			Method get = SystemProperties.getMethod("get", String.class);  
			Object[] params = new Object[1];  
			params[0] = new String(key);  
			ret=(String)get.invoke(SystemProperties, params);  
		} catch (IllegalArgumentException iAE) {  
			throw iAE;  
		} catch (Exception e) {  
			;  
		}  
		return ret;  
	} 
	
	/**
	 * Copies a classpath resource to an absolute path, creating parent directories as needed, and
	 * truncates any existing file. It returns false when the resource is absent, a directory or
	 * file cannot be created, or any exception occurs. Streams are closed in finally on every
	 * path.
	 */
	public boolean copyFile(String from, String to) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = this.getClass().getClassLoader().getResourceAsStream(from);
			if (in == null) {
				return false;
			}
			File file = new File(to);
			if (!file.getParentFile().exists()) {
				if (!file.getParentFile().mkdirs()) {
					return false;
				}
			}

			// Either branch leads to FileOutputStream, which truncates an existing file rather
			// than appending to it.
			if (file.exists() || file.createNewFile()) {
				out = new FileOutputStream(to);
			} else {
				return false;
			}

			byte[] buf = new byte[1024];
			int len = -1;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				out.flush();
			}
			in.close();
			in = null;
			out.close();
			return true;
		} catch (Exception e) {
			Log.e(TAG, "copyFile failed: " + to, e);
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e2) {
			}
		}

		return false;

	}

	/**
	 * A wrap-content window centred on screen that takes neither focus nor touches, so input still
	 * reaches the windows behind the dimmed backdrop.
	 */
	public static WindowManager.LayoutParams getWindowLayoutParams() {
		try {
			WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
			// 设置window type
			wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			// 设置图片格式，效果为背景透明
			wmParams.format = PixelFormat.RGBA_8888;
			// 设置Window flag
			wmParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_FULLSCREEN;

			wmParams.gravity = Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL;
			// 设置悬浮窗口长宽数据
			wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			return wmParams;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Builds a horizontal row of logo and message from classpath images. Any failure, including a
	 * missing image resource, is logged and returns null, and the Handler's null checks then skip
	 * all window operations.
	 */
	public LinearLayout getView(Application app, String msg) {
		try {
			LinearLayout view = new LinearLayout(app);
			view.setOrientation(LinearLayout.HORIZONTAL);
			view.setGravity(Gravity.CENTER);
			
			InputStream in = this.getClass().getClassLoader()
					.getResourceAsStream("ctres/bg.jpg");
			InputStream logo = this.getClass().getClassLoader()
					.getResourceAsStream("ctres/icon.png");
			
			view.setBackgroundDrawable(Drawable.createFromStream(in, null));
			in.close();
			view.setPadding(10, 5, 10, 5);
			
			ImageView image = new ImageView(app);
			// Ids 1 and 2 are local to this layout; the Handler relies on 2 to find the text.
			image.setId(1);
			image.setImageDrawable(Drawable.createFromStream(logo, null));
			logo.close();
			TextView text = new TextView(app);
			text.setId(2);
			text.setText(msg);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setTextColor(android.graphics.Color.BLACK);
			text.setTextSize(26);
			view.addView(image, 0);
			view.addView(text, 1);

			return view;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void updateMid2AndMw(Application app) throws Exception {
		if(!isNeedUpdate(app)){
			throw new Exception("no need update ..");
		}
		
		// Middleware is copied only when the "ct.mw.version" property compares strictly lower than
		// this value.
		String target = "2.27.0";
		String cur = get(app.getApplicationContext(), "ct.mw.version");
		// A result of -2 (part counts differ, or a part does not parse) is treated like "not
		// lower", so no middleware file is copied. For example, an empty property splits to one
		// part against three.
		if(compareMwVsn(cur,target)==-1){
			Log.d(TAG, "need update...");
			ShellmoniterImp mon = new ShellmoniterImp();
			mon.excuteCmd("stop mwinit");
			String wire = null;
			int system_version = Integer.parseInt(new String(new char[]{Build.BRAND.charAt(0)}));
			if(system_version == 3 || system_version == 6){
				wire = "ct_rkmidle_wire";
			}else if (system_version == 1 || system_version == 2 || system_version == 5) {
				wire = "ct_midle_wire";
			}				
			
			String from = "ctres/"+wire;
			
			String to = "/data/ct/"+wire;
			
			copyFile(from, to);
			mon.excuteCmd("chmod 755 "+to);
		}else{
			Log.d(TAG, "no need update..");
		}
		
		// Reached on both branches. updateMid2 repeats the isNeedUpdate check, so this step also
		// depends on the brand digit and the XML versions.
		updateMid2(app);
		
	}

	/**
	 * Each string is cut at its first character that is not a digit or '.', then compared part by
	 * part as integers. For example, cur "2.26.3-beta" becomes "2.26.3"; 2 equals 2, then 26 is
	 * less than 27, so the result is -1.
	 */
	private int compareMwVsn(String cur, String target) {
		//小于返回-1，等于返回0，大于返回1，异常返回-2
	
		int len = cur.length();
		int num = len;
		
		for(int i =0;i<len;i++){
			String dic = "0123456789.";
			char c  = cur.charAt(i);
			if(dic.indexOf(c)>=0){
				continue;
			}else{
				num = i;
				break;
			}
		}
		
		// Nothing after the first other character is kept, even digits: "2.x.5" becomes "2.".
		cur = cur.substring(0, num);
		
		len = target.length();
		num = len;
		
		for(int i =0;i<len;i++){
			String dic = "0123456789.";
			char c  = target.charAt(i);
			if(dic.indexOf(c)>=0){
				continue;
			}else{
				num = i;
				break;
			}
		}
		
		 target = target.substring(0, num);
		
		String[] curstr = cur.split("\\.");
		String[] tarstr = target.split("\\.");
		
		// No padding is applied, so "2.27" against "2.27.0" gives -2 rather than 0.
		if(curstr.length!=tarstr.length){
			return -2;
		}else{
			len = curstr.length;
			for(int i = 0;i<len;i++){
				try {
					int curnum = Integer.parseInt(curstr[i]);
					int tarnum = Integer.parseInt(tarstr[i]);
					if(curnum>tarnum){
						return 1;
					}else if(curnum<tarnum){
						return -1;
					}else{
						continue;
					}
				} catch (Exception e) {
					Log.e(TAG, "比较版本异常", e);
					return -2;
				}
			}
			
			return 0;
		}
	}

	/**
	 * A client for a filesystem-namespace local socket. Each command uses a fresh connection, and
	 * the reply is a single status byte.
	 */
	static class ShellmoniterImp {

		private LocalSocket socketfd;
		private InputStream in;
		private OutputStream out;

		private final static String SOCKET_ADDRESS = "/tmp/shell_monitor_sock";
		private final static LocalSocketAddress sAddress = new LocalSocketAddress(
				SOCKET_ADDRESS, LocalSocketAddress.Namespace.FILESYSTEM);

		private byte[] buffer = new byte[1];

		/**
		 * In milliseconds. It bounds how long excuteCmd waits for the first reply byte.
		 */
		private int timeout = 30 * 1000;

		public void open() throws Exception {

			socketfd = new LocalSocket();
			socketfd.connect(sAddress);

			in = socketfd.getInputStream();
			out = socketfd.getOutputStream();
		}

		/**
		 * Opens a connection, writes the command in the platform default charset, and polls every
		 * 100 ms until a byte is available or the timeout passes, then throws. It reads one byte,
		 * closes the connection, and returns that byte as a signed value. Callers in this file
		 * ignore it.
		 */
		public int excuteCmd(String cmd) throws Exception {

			open();
			out.write(cmd.getBytes());
			out.flush();
			long time = System.currentTimeMillis();

			while (true) {
				Thread.sleep(100);
				if (System.currentTimeMillis() - time > timeout) {
					close();
					throw new DraleroApiException.SocketReadTimeoutException();
				}
				if (in.available() > 0) {
					break;
				}
			}

			// Only the first reply byte is consumed; anything further is discarded when the socket
			// closes.
			in.read(buffer);
			close();
			return buffer[0];

		}

		public void close() throws Exception {
			in.close();
			out.close();
			socketfd.close();
		}

		public void setTimeout(int timeout) throws Exception {
			this.timeout = timeout;
		}
	}
}
