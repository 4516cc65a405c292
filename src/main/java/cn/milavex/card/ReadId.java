/*
 * Reads an identity card through a contactless reader service and relays the card exchange to a
 * remote server over a raw TCP socket, reporting progress to the caller as integer codes on an
 * Android Handler. A session starts in ReadBCard, which signs a login payload with the RSA key
 * pair saved by registerDevice and hands it to socketconntinit. Each send method then writes one
 * framed message and calls socketRead, whose background thread passes the reply to HandleBlue,
 * which runs card APDUs and sends the next frame. Each round trip re-enters HandleBlue on a fresh
 * thread until a long reply arrives, which socketRead decrypts with the stored RSA key and AES
 * before posting it as message 32. The card handle, the receive buffer, the key strings and the
 * socket streams are shared fields, so sessions must not overlap; registration state lives in the
 * SharedPreferences file named by zqdst, keyed by CLIENT_NO.
 */
package cn.milavex.card;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.cyravik.bean.RegReq;
import cn.cyravik.bean.ReqRsp;
import cn.cyravik.milavex.AESUtils;
import cn.cyravik.milavex.DeviceUtils;
import cn.cyravik.milavex.GetRandom;
import cn.cyravik.milavex.HandleData;
import cn.cyravik.milavex.HttpConstants;
import cn.cyravik.milavex.Util;

import com.alibaba.fastjson.JSON;
import com.dralero.smartpos.aidl.rfcard.AidlRFCard;
import com.dralero.smartpos.aidl.sys.AidlDeviceManager;
import com.dralero.smartpos.util.HexUtil;
import com.example.RSA.ITKeyUtil;
import com.example.RSA.ITRsaCryptoUtil;
import com.example.RSA.JceBase;
import com.example.RSA.RSAUtil;
import com.example.RSA.SignatureUtil;
import com.ivsign.android.IDCReader.IDCReaderSDK;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadId {
    public static final String TAG = "TestBcard";
    /**
     * Name of the SharedPreferences file that every preference read and write here uses; CLIENT_NO
     * and the saved key strings live in it, and clearAlldata wipes it.
     */
    public static String zqdst = "";
    /**
     * Gates the debug logging and printing guarded by if(DEBUG); stack traces from the catch
     * blocks are printed regardless.
     */
    static final Boolean DEBUG = false;

    public static final int COUNT_TIME = 0;
    /**
     * Hex strings of the RSA modulus and private exponent. registerDevice fills them from a fresh
     * key pair, ReadBCard reloads them from preferences before signing, and socketRead rebuilds
     * the private key from them to decrypt the server's AES key, so they must be loaded before any
     * long reply arrives.
     */
    public static String RSApuk = "";
    public static String RSAprk = "";
    public static final byte ERR_NULL_POINT=98;
    public static final byte NO_SUPPORT_ERROR=100;
    /**
     * Timing marks set by ReadBCard and HandleBlue; like endTime, they only feed debug output.
     */
    private static long startTime;
    private static long stepStartTime;
    public static final byte CONN_ERROR=99;
    private static byte[] emptyBytes = HandleData.HexString2Bytes("");
    /**
     * APDUs that HandleBlue sends to the card, header first, when the server answers the login
     * frame with status 9000; the reply to the second becomes cardResponse.
     */
    private byte[] pendingHeader = HandleData.HexString2Bytes("");
    private byte[] pendingCommand = HandleData.HexString2Bytes("");
    /**
     * Card reader handle shared by all instances; set by ReadBCard or onDeviceConnected and used
     * by every card call, so one of them must run before any card operation.
     */
    static AidlRFCard rfCard;
    /**
     * Receives every progress and error code as an empty message, plus message 32 carrying the
     * decrypted reply. Many paths check it for null, but transceiveApdu, isConnected and the
     * status branches of HandleBlue call it directly.
     */
    Handler handler;
    Context context;
    /**
     * Outcome code of jizp: 1 when the unpack call returns 1, 6 when Init or unpack gives any
     * other result or the library throws, and -5 when byte 9 of the data is not 0x90.
     */
    private static int idResult;

    /**
     * Last long reply after socketRead has decrypted bytes 14 to 1293 in place; the same array is
     * the object of message 32.
     */
    public static byte[] bitresult = null;
    /**
     * Five-byte APDU sent to the card right after the reset check in ReadBCard, and again after
     * the server-supplied command in HandleBlue's 0x01 branch.
     */
    private byte[] idCardCommand = {0x00, (byte) 0x84, 0x00, 0x00, 0x08};
    // 读卡返回数据
    private byte[] cardResponse = null;
    /**
     * Shared receive buffer for readSocketData and socketRead; both clear it with zeros before
     * reading, so two reads must not run at once or one reply overwrites the other. Its 1500-byte
     * size also caps the second read in socketRead.
     */
    static byte[] receiveBuffer =new byte[1500];

    /**
     * Prefix of the card command built in HandleBlue's 0x01 branch; its first 7 bytes are copied,
     * so it must hold at least 7.
     */
    private static byte[] cardHeader = Util.hexStringToBytes("");
    /**
     * Prefix placed before the 8 server bytes in HandleBlue's 0x02 branch; the command is as long
     * as this prefix plus 8.
     */
    private static byte[] cmdPrefix =Util.hexStringToBytes("");

    private static long endTime=0;

    /**
     * Leads the signed login string in ReadBCard and is sent as VERSION in the registration JSON.
     */
    private String version = "";

    static {
        new ArrayList<Byte>();
        byte[] frameHead = {0x02, (byte) 0xaa, (byte) 0xaa, (byte) 0x96, 0x69, 0x00, 0x0e, (byte) 0xb0};
    }

    /**
     * Prepares the wltlib directory under external storage, loads device information and, when
     * isRegist is set and no CLIENT_NO is saved, starts registration. The handler receives -2 if
     * building the registration request throws JSONException and -5 if no preferences object is
     * returned; the outcome of the request itself arrives later from registerDevice's callbacks.
     */
    public ReadId(Context context,Handler handler,boolean isRegist) {
        this.handler = handler;
        this.context = context;
        // The assets are copied only when the directory is missing; an existing directory is left
        // as it is, even if files in it are absent.
        String wltlib_path = Environment.getExternalStorageDirectory().toString()+"/wltlib";
        File dir = new File(wltlib_path);
        if (dir.exists()) {
            File file = new File(wltlib_path + "");
            if (file.exists()) {
            }
        } else {
            // The result of mkdir is not checked; if creation fails, the copies below fail inside
            // copyAssetToFile, which swallows the error without a message.
            dir.mkdir();
            copyAssetToFile("wltlib/base.dat",wltlib_path+"");
            copyAssetToFile("wltlib/license.lic",wltlib_path+"/license.lic");

        }
        // Refreshed once here; registerDevice and ReadBCard later read the IMEI and other values
        // from this same object.
        deviceUtils = new DeviceUtils(context);
        deviceUtils.onRefresh();
        String str=deviceUtils.getDeviceInfo();
        if(DEBUG)Log.e("","str"+str);
        if(isRegist){
            SharedPreferences sharedPreferences = context.getSharedPreferences(zqdst, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                String CLIENT_NO = sharedPreferences.getString("CLIENT_NO", "");
                // An empty string is the default, so a missing key and a stored empty value both
                // count as unregistered.
                if (CLIENT_NO == null || CLIENT_NO.length() <= 0) {
                    try {
                        registerDevice(HttpConstants.HOST_NAME);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(this.handler!=null)this.handler.sendEmptyMessage(-2);
                        return;
                    }
                }
            } else {
                if(this.handler!=null)this.handler.sendEmptyMessage(-5);
                return;
            }
        }
    }


    /**
     * Maps a numeric nation code from the card to text for handleID and jizp. Cases 1 to 56, 97
     * and 98 are listed; any other index, including 0 and negatives, keeps the initial empty
     * string.
     */
    private static String getNationality(int index) {
        String nationality = "";
        switch (index) {
            case 1:
                nationality = "";
                break;
            case 2:
                nationality = "";
                break;
            case 3:
                nationality = "";
                break;
            case 4:
                nationality = "";
                break;
            case 5:
                nationality = "";
                break;
            case 6:
                nationality = "";
                break;
            case 7:
                nationality = "";
                break;
            case 8:
                nationality = "";
                break;
            case 9:
                nationality = "";
                break;
            case 10:
                nationality = "";
                break;
            case 11:
                nationality = "";
                break;
            case 12:
                nationality = "";
                break;
            case 13:
                nationality = "";
                break;
            case 14:
                nationality = "";
                break;
            case 15:
                nationality = "";
                break;
            case 16:
                nationality = "";
                break;
            case 17:
                nationality = "";
                break;
            case 18:
                nationality = "";
                break;
            case 19:
                nationality = "";
                break;
            case 20:
                nationality = "";
                break;
            case 21:
                nationality = "";
                break;
            case 22:
                nationality = "";
                break;
            case 23:
                nationality = "";
                break;
            case 24:
                nationality = "";
                break;
            case 25:
                nationality = "";
                break;
            case 26:
                nationality = "";
                break;
            case 27:
                nationality = "";
                break;
            case 28:
                nationality = "";
                break;
            case 29:
                nationality = "";
                break;
            case 30:
                nationality = "";
                break;
            case 31:
                nationality = "";
                break;
            case 32:
                nationality = "";
                break;
            case 33:
                nationality = "";
                break;
            case 34:
                nationality = "";
                break;
            case 35:
                nationality = "";
                break;
            case 36:
                nationality = "";
                break;
            case 37:
                nationality = "";
                break;
            case 38:
                nationality = "";
                break;
            case 39:
                nationality = "";
                break;
            case 40:
                nationality = "";
                break;
            case 41:
                nationality = "";
                break;
            case 42:
                nationality = "";
                break;
            case 43:
                nationality = "";
                break;
            case 44:
                nationality = "";
                break;
            case 45:
                nationality = "";
                break;
            case 46:
                nationality = "";
                break;
            case 47:
                nationality = "";
                break;
            case 48:
                nationality = "";
                break;
            case 49:
                nationality = "";
                break;
            case 50:
                nationality = "";
                break;
            case 51:
                nationality = "";
                break;
            case 52:
                nationality = "";
                break;
            case 53:
                nationality = "";
                break;
            case 54:
                nationality = "";
                break;
            case 55:
                nationality = "";
                break;
            case 56:
                nationality = "";
                break;
            case 97:
                nationality = "";
                break;
            case 98:
                nationality = "外国血统中国籍人士";
                break;
        }
        return nationality;
    }
    /**
     * Streams of the current socket, replaced by socketconntinit; socketconnt writes only when
     * outputStream is set, and both readers do nothing when inputStream is null.
     */
    DataOutputStream outputStream= null;
    DataInputStream inputStream = null;

    //注册
    private void registerDevice(String url) throws JSONException {
        // Registers the device with the server: makes a new RSA key pair, saves it in preferences,
        // posts device identifiers, the public key and a signature as JSON, and on a 9000 or 9002
        // result stores CLIENT_NO. The outcome comes back asynchronously as message 12 on success,
        // 13 on any other result code, or -2 on HTTP failure or a parse error; only a
        // JSONException from building the body reaches the caller.
        JSONObject obj = new JSONObject();
        AsyncHttpClient client = new AsyncHttpClient();

        // A 1024-bit modulus with public exponent 65537; the modulus and private exponent are kept
        // as hex because socketRead rebuilds the private key from exactly these two values.
        KeyPair keyPair = ITKeyUtil.generateRSAKeyPair(1024, 65537);
        try {
            // A failure here is only printed and leaves the static field with its previous value.
            RSApuk = ITKeyUtil.getRSAPublicKey(keyPair).getModulus().toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            RSAprk = ITKeyUtil.getRSAPrivateKey(keyPair).getPrivateExponent().toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(DEBUG) Log.e("","=RSAprk="+RSAprk);
        // BigInteger.toString(16) drops leading zeros, so a 1024-bit value can come out shorter
        // than 256 hex digits; both values go through Util.appendzero with width 256, the hex
        // width of 1024 bits.
        String PK1 = Util.appendzero(256, RSApuk);
        String PK1_S = Util.appendzero(256, RSAprk);
        // commit writes synchronously, so the keys are on disk before the request is sent.
        SharedPreferences sharedPreferences=context.getSharedPreferences(zqdst,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putString("",PK1);
        editor.putString("",PK1_S);
        editor.commit();
        RegReq regReq=new RegReq();
        // Each identifier is brought to a fixed width: 15 for the IMEI, 20 for the IMSI and 30 for
        // the OS description.
        regReq.setIMEI(Util.appendzeroN(15, deviceUtils.getImei()));
        regReq.setIMSI(Util.appendzero(20, deviceUtils.getSIM()));
        String  OS_DESC=deviceUtils.getmMobileVersion();
        // With no OS version string, the SDK level is used instead; Build.VERSION.SDK holds it as
        // a string, and parseInt followed by valueOf gives back the same decimal text.
        if (null == OS_DESC) {
            OS_DESC = String.valueOf(Integer.parseInt(Build.VERSION.SDK));
        }
        regReq.setOS_DESC(Util.appendzero(30, OS_DESC));
        regReq.setPK1(PK1);
        regReq.setPK1_S(PK1_S);
        obj.put("VERSION",version);
        obj.put("IMEI", regReq.getIMEI());
        obj.put("IMSI", regReq.getIMSI());
        obj.put("OS_DESC", regReq.getOS_DESC());
        obj.put("", regReq.getPK1());
        // The public key is sent together with a signature that SignatureUtil computes over the
        // same padded value.
        obj.put("", SignatureUtil.signature(regReq.getPK1(), "", ""));

        if(DEBUG) Log.e("","=="+obj.toString());
        StringEntity entity = null;
        try {
            new ByteArrayEntity(obj.toString().getBytes("UTF-8"))
                    .setContentType(new BasicHeader("Content-Type", "application/json"));

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            // This StringEntity is what gets posted; if its construction throws, entity stays null
            // and is passed to post as it is.
            entity = new StringEntity(obj.toString());
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (DEBUG)
            Log.e("", "URL==" + url);
        // The loopj handler calls back asynchronously; both onFailure overloads are overridden
        // because JsonHttpResponseHandler reports JSON and plain-text failures separately, and
        // both send -2.
        client.post(context, url, entity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if(handler!=null)handler.sendEmptyMessage(-2);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if(handler!=null)handler.sendEmptyMessage(-2);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (DEBUG)
                    Log.e("", response.toString());
                // The JSON response is turned back into text and parsed again into ReqRsp with
                // fastjson; an empty text returns with no message at all.
                String str = response.toString();

                if (str == null || str.length() <= 0) {
                    return;
                }

                ReqRsp reqRsp = null;
                try {
                    if (DEBUG)
                        System.out.println(str);
                    if (!TextUtils.isEmpty(str)) {
                        reqRsp = JSON.parseObject(str, ReqRsp.class);
                        if (reqRsp != null) {
                            // Both 9000 and 9002 count as success, compared without case. A ReqRsp
                            // with no RESULT_CODE throws here and lands in the catch below, which
                            // sends -2.
                            if(reqRsp.getRESULT_CODE().equalsIgnoreCase("9000")||reqRsp.getRESULT_CODE().equalsIgnoreCase("9002")){
                                SharedPreferences sharedPreferences=context.getSharedPreferences(zqdst,Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor= sharedPreferences.edit();
                                editor.putString("CLIENT_NO",reqRsp.getCLIENT_NO());
                                editor.commit();
                                if(handler!=null)handler.sendEmptyMessage(12);
                            }
                            else{
                                if(handler!=null)handler.sendEmptyMessage(13);
                            }
                        }
                    }
                } catch (Exception e) {
                    if(handler!=null)handler.sendEmptyMessage(-2);
                    e.printStackTrace();
                    return;
                }
            }
        });
    }

    /**
     * Copies an asset to a file in 1024-byte chunks. Any exception, such as a missing asset or an
     * unwritable path, is swallowed with no message, so a failed copy may leave no file or a
     * partial one.
     */
    private void copyAssetToFile(String pathName,String newfilePath){

        OutputStream out;


        try {
            out = new FileOutputStream(newfilePath);
            InputStream in = context.getAssets().open(pathName);
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns -1 at the end of the stream; the loop also stops on a zero-length read.
            while((len = in.read(buffer))>0){
                out.write(buffer,0,len);
            }
            out.flush();
            in.close();
            out.close();
        } catch (Exception e1) {
        }

    }
    /**
     * Source of the IMEI, IMSI and OS description; created in the constructor, so every later
     * method relies on the constructor having completed.
     */
    private DeviceUtils deviceUtils;

    /**
     * Sends one APDU through rfCard.operaIDCard. A reply longer than 2 bytes that ends in 0x90
     * 0x00 comes back copied into an array one byte longer, with a trailing zero; sendcardtran and
     * sendcardtranrandom drop exactly that last byte. Other replies, including a bare 0x90 0x00,
     * are returned as received. On any exception it sends -1 and returns null.
     */
    private byte[] transceiveApdu(byte[] apdu) {
        try{
            byte res[] = rfCard.operaIDCard(apdu);
            if (DEBUG) Log.e("",""+HexUtil.bcd2str(res));
            int len = res.length;
            // Example: a 10-byte reply ending 90 00 becomes an 11-byte array whose last byte is 0;
            // a 2-byte reply 90 00 fails len>2 and is returned unchanged.
            if((len>2) && (res[len-2]==(byte)0x90) && (res[len-1]==(byte)0x00)){
                byte[] tmp = new byte[len+1];
                System.arraycopy(res, 0, tmp, 0, len);
                return tmp;
            }else{
                return res;
            }
        }
        catch(RemoteException e){
            e.printStackTrace();
            if (DEBUG) Log.e("",""+e.getLocalizedMessage());
        }
        catch(Exception e){
        }
        // Reached only after an exception; an operaIDCard that returns null throws
        // NullPointerException at res.length and also ends here.
        handler.sendEmptyMessage(-1);
        return null;
    }


    /**
     * Ten decoded text fields filled by jizp, in the order of the substrings taken there.
     */
    private static String[] id_info = new String[10];

    /**
     * Performs one blocking read on the calling thread so that the server's reply to a frame is
     * consumed before the next frame is written. Only a non-positive length or an exception
     * produces a message (-2); with no inputStream it returns at once.
     */
    private void readSocketData() {
        if (inputStream != null) {
            try {
                Arrays.fill(receiveBuffer, (byte) 0);
                int nLen = inputStream.read(receiveBuffer);

                if (nLen <= 0) {
                    if(handler!=null)handler.sendEmptyMessage(-2);
                    return;
                }

                byte[] bRece = new byte[nLen];
                System.arraycopy(receiveBuffer, 0, bRece, 0, nLen);
            } catch (Exception e) {
                if(handler!=null)handler.sendEmptyMessage(-2);
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Decodes fixed-offset identity fields from pkgLen2 into newline-separated text. The fields
     * run contiguously from offset 14 to 234, so a buffer shorter than 234 bytes makes arraycopy
     * throw and the outer catch returns the empty string.
     */
    public static String handleID(int nLen, byte[] pkgLen2) {
        try {
            StringBuffer buff = new StringBuffer();
            byte[] head_tmp = new byte[8];
            byte[] name_gb = new byte[30];
            byte[] sex_tmp = new byte[2];
            byte[] nation_tmp = new byte[4];
            byte[] born_tmp = new byte[16];
            byte[] address_gb = new byte[70];
            byte[] idcard_gb = new byte[36];
            byte[] grantdept_gb = new byte[30];
            byte[] effectdate_gb = new byte[16];
            byte[] expiredate_gb = new byte[16];
            // Byte ranges: name 14 to 43 (30 bytes), sex 44 to 45, nation 46 to 49, birth 50 to
            // 65, address 66 to 135, number 136 to 171, issuer 172 to 201, start date 202 to 217,
            // end date 218 to 233. In characters these are 15, 1, 2, 8, 35, 18, 15, 8 and 8, the
            // same widths jizp cuts.
            System.arraycopy(pkgLen2, 6, head_tmp, 0, head_tmp.length);
            System.arraycopy(pkgLen2, 14, name_gb, 0, name_gb.length);
            System.arraycopy(pkgLen2, 22 + 22, sex_tmp, 0, sex_tmp.length);
            System.arraycopy(pkgLen2, 22 + 24, nation_tmp, 0, nation_tmp.length);
            System.arraycopy(pkgLen2, 22 + 28, born_tmp, 0, born_tmp.length);
            System.arraycopy(pkgLen2, 22 + 44, address_gb, 0, address_gb.length);
            System.arraycopy(pkgLen2, 22 + 114, idcard_gb, 0, idcard_gb.length);
            System.arraycopy(pkgLen2, 22 + 150, grantdept_gb, 0, grantdept_gb.length);
            System.arraycopy(pkgLen2, 22 + 180, effectdate_gb, 0, effectdate_gb.length);
            System.arraycopy(pkgLen2, 22 + 196, expiredate_gb, 0, expiredate_gb.length);

            byte[] name_gb_small = Util.bigtosmall(name_gb);
            byte[] sex = Util.bigtosmall(sex_tmp);
            byte[] nation = Util.bigtosmall(nation_tmp);
            byte[] born = Util.bigtosmall(born_tmp);
            byte[] address = Util.bigtosmall(address_gb);
            byte[] id = Util.bigtosmall(idcard_gb);
            byte[] grantdept = Util.bigtosmall(grantdept_gb);
            byte[] effectdate = Util.bigtosmall(effectdate_gb);
            byte[] expiredate = Util.bigtosmall(expiredate_gb);
            try {
                // Java maps the charset name "unicode" to UTF-16, two bytes per character, so each
                // field above holds half as many characters as bytes.
                buff.append("" + new String(name_gb_small, "unicode") + "\n");
                buff.append(""+(new String(sex, "unicode").equals("1") ? "" : "") + "\n");
                // A nation field that is not a decimal number makes parseInt throw
                // NumberFormatException, which the inner catch does not cover, so the whole method
                // returns the empty string.
                buff.append("" + getNationality(Integer.parseInt(new String(nation, "unicode"))) + "\n");
                buff.append("" + new String(born, "unicode") + "\n");
                buff.append("" + new String(address, "unicode") + "\n");
                buff.append("" + new String(id, "unicode") + "\n");
                buff.append("" + new String(grantdept, "unicode") + "\n");
                buff.append("" + new String(effectdate, "unicode") + "\n");
                buff.append("" + new String(expiredate, "unicode") + "\n");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return buff.toString();
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Resets the card field through rfCard.reset and treats any non-null answer as a card present.
     * Null or an exception sends -1 and returns false, after which ReadBCard also sends -6.
     */
    private boolean isConnected() {
        try {
            byte res[] = rfCard.reset();
            if(res==null){
                if (DEBUG) Log.e("","");
                handler.sendEmptyMessage(-1);
                return false;
            }else{
                if (DEBUG) Log.e("",""+HexUtil.bytesToHexString(res));
                return true;
            }
        }
        catch(Exception e){
            e.printStackTrace();
            if (DEBUG) Log.e("","");
        }
        handler.sendEmptyMessage(-1);
        return false;
    }

    /**
     * Holds the card data copied in by jizp; static, so it is shared across instances and keeps
     * bytes from earlier calls beyond the new data's length.
     */
    private static byte[] idCardData = new byte[1500];
    /**
     * Dispatches one server frame by bytes 5 and 6: byte 5 must be 0x50, and byte 6 chooses 0x01
     * (run a server-supplied card command), 0x02 (run a second command, then the longer data
     * exchange) or 0xa0 (status of the login). Anything else sends -2. It runs on the socketRead
     * thread and ends by sending the next frame, which starts the next read.
     */
    public void HandleBlue(byte[] bRece) {
        byte[] head2 = new byte[2];
        // bRece[6] is compared signed here, which works for 0x01; the other branches mask with
        // 0xff because 0xa0 is negative as a signed byte.
        if (bRece.length > 5 && (0xff & bRece[5]) == 0x50 && (bRece[6] == 0x01)) {
            stepStartTime=System.currentTimeMillis();
            // Byte 4 is where the frames built in this class carry their second length byte; as a
            // signed byte, values 0x80 to 0xFF read negative and fail the >2 test, so such frames
            // end here with no message.
            int channel=bRece[4];
            if(channel>2) {
                byte[] headInfo = new byte[8];
                System.arraycopy(bRece, 7, headInfo, 0, 8);
                // The command is the first 7 bytes of cardHeader followed by the 8 bytes at frame
                // offsets 7 to 14, 15 bytes in all.
                byte[] randomCmd0084 = new byte[7 + 8];
                System.arraycopy(cardHeader, 0, randomCmd0084, 0, 7);
                System.arraycopy(headInfo, 0, randomCmd0084, 7, headInfo.length);
                byte[] cRece = NFCtransceive(randomCmd0084);

                // The reply to the server command and the reply to idCardCommand go back together,
                // in that order, as one 0x02 frame; a null reply from either makes
                // sendcardtranrandom throw, and socketRead's catch sends -2.
                byte[] cResponse = NFCtransceive(idCardCommand);
                endTime=System.currentTimeMillis();
                if(DEBUG) System.out.println("time:"+(endTime-stepStartTime));
                sendcardtranrandom(cRece, cResponse);
            }
        } else if (bRece.length > 5 && (0xff & bRece[5]) == 0x50 && (0xff & bRece[6]) == 0x02) {
            int channel=bRece[4];
            if(channel>2) {
                byte[] headInfo = new byte[8];
                System.arraycopy(bRece, 7, headInfo, 0, 8);
                // Same layout as the 0x01 branch, but with the whole of cmdPrefix as the prefix.
                byte[] randomResponse0082 = new byte[cmdPrefix.length + headInfo.length];
                System.arraycopy(cmdPrefix, 0, randomResponse0082, 0, cmdPrefix.length);
                System.arraycopy(headInfo, 0, randomResponse0082, cmdPrefix.length, headInfo.length);
                byte[] cRece = NFCtransceive(randomResponse0082);
                if(DEBUG) Log.e("","cmd0082="+Util.bytesToHexString(randomResponse0082));
                if(DEBUG) Log.e("","0082="+Util.bytesToHexString(cRece));
                // Only a reply whose first byte is 0x90 continues to processEnc60111213; any other
                // first byte sends 48. A null reply throws here and socketRead's catch sends -2.
                if(cRece[0] ==(byte)0x90 ) {
                    processEnc60111213();
                }else{
                    if(handler!=null){
                        handler.sendEmptyMessage(48);
                    }else {
                        return;
                    }
                }
            }
        } else if (bRece.length >= 9 && (0xff & bRece[5]) == 0x50 && (0xff & bRece[6]) == 0xa0) {
            if(DEBUG) Log.e("","HandleBlue="+Util.bytesToHexString(bRece));
            // Bytes 7 and 8 are read as a status: their hex text is parsed as decimal, so 0x90
            // 0x00 gives "9000" and 9000, and 0x00 0x00 gives "0000" and 0. A status with hex
            // letters, such as 0x9A 0x00, makes Integer.valueOf throw, which socketRead's catch
            // turns into -2.
            System.arraycopy(bRece, 7, head2, 0, 2);
            int headint = Integer.valueOf(Util.bytesToHexString(head2));
            switch (headint) {
                case 9000:
                    try {
                        if(DEBUG) Log.e("","connet====");
                        // On 9000 the two pending APDUs run in order; only the second reply is
                        // kept, in cardResponse, because processEnc60111213 later reads that
                        // field.
                        transceiveApdu(pendingHeader);
                        cardResponse=transceiveApdu(pendingCommand);
                        // More than 6 bytes is needed to send; a null reply throws into the catch
                        // below, which, like the short case, sends -1.
                        if (cardResponse.length>6) {
                            sendcardtran(cardResponse,COUNT_TIME);
                        } else {
                            if(handler!=null) handler.sendEmptyMessage(-1);
                            Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e){
                        if(handler!=null) handler.sendEmptyMessage(-1);
                        e.printStackTrace();
                        return;
                    }
                    break;
                // Statuses 9001 to 9004 map to -8 to -11 and 0000 to -7; any other status falls
                // through with no message and no further frame, so the exchange stops there.
                case 9001:
                    handler.sendEmptyMessage(-8);
                    return;
                case 9002:
                    handler.sendEmptyMessage(-9);
                    return;
                case 9003:
                    handler.sendEmptyMessage(-10);
                    return;
                case 9004:
                    handler.sendEmptyMessage(-11);
                    return;
                case 0:
                    handler.sendEmptyMessage(-7);
                    return;
            }
        } else {
            // -2 for frames that match none of the three types or are too short for their check.
            if(handler!=null)handler.sendEmptyMessage(-2);
            return;
        }
    }

    /**
     * Wraps transceiveApdu with debug logging of command and reply. transceiveApdu already catches
     * its own exceptions, so a failed exchange normally reaches the caller as null, with -1
     * already sent.
     */
    public byte[] NFCtransceive(byte[] bytes2) {
        try {
            if(DEBUG) Log.e("","==========cmd="+Util.bytesToHexString(bytes2));
            byte[] bytes1=transceiveApdu(bytes2);

            if(DEBUG) Log.e("",""+Util.bytesToHexString(bytes1));
            return bytes1;
        } catch(Exception e){
            if(handler!=null) handler.sendEmptyMessage(-1);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts a session: stores the card handle, opens and resets the reader, sends idCardCommand,
     * then signs a login payload with the saved RSA keys and opens the server connection, which
     * sends it. Card failures send -6; any other exception, including a non-RemoteException from
     * open, sends -4. The method returns before the network work, which runs on socketconntinit's
     * thread.
     */
    public void ReadBCard(AidlRFCard rfCard) {
        ReadId.rfCard = rfCard;
        startTime=System.currentTimeMillis();
        if(DEBUG) Log.e("","starttime="+startTime);
        Long lcardOk=null;
        Long rfStart=startTime;

        try {
            try {
                // A RemoteException from open is only printed; the reset in isConnected then
                // decides whether to go on.
                rfCard.open();
                if(DEBUG) Log.e("","打开非接卡设备成功");
            } catch (RemoteException e) {
                e.printStackTrace();
                if (DEBUG) Log.e("","");
            }
            if(DEBUG) Log.e("","connet====");
            if (isConnected()) {
                byte[] bytes1= transceiveApdu(idCardCommand);
                if(DEBUG) Log.e("","connet===="+Util.bytesToHexString(bytes1));
                if (bytes1 == null) {
                    if (this.handler != null) {
                        handler.sendEmptyMessage(-6);
                    }
                    return;
                }
                lcardOk=System.currentTimeMillis();
                if(DEBUG) Log.e("","open rf time="+(lcardOk-rfStart));
                // The keys and client number are reloaded from preferences here, so a session
                // after a restart uses the values registerDevice saved.
                SharedPreferences sharedPreferences = context.getSharedPreferences(zqdst, Context.MODE_PRIVATE);
                String CLIENT_NO = sharedPreferences.getString("CLIENT_NO", "");
                RSApuk = sharedPreferences.getString("", "");
                RSAprk = sharedPreferences.getString("", "");
                if(DEBUG) System.out.println("RSApub:" + RSApuk);
                Long s7ok=System.currentTimeMillis();
                if(DEBUG) Log.e("","SharedPreferences time="+(s7ok-lcardOk));
                // Widths in the signed string: CLIENT_NO padded to 32, the IMEI padded to 15 and
                // turned into 30 hex digits of its ASCII bytes, and the first 16 hex digits of the
                // random value.
                CLIENT_NO = Util.appendzero(32, CLIENT_NO);
                String imei = Util.appendzeroN(15, deviceUtils.getImei());
                String imeiHex = Util.bytesToHexString(imei.getBytes("ASCII"));
                String Random = GetRandom.getHexRandom().substring(0, 16);
                String signData1 = version + CLIENT_NO + imeiHex + Random;
                if(DEBUG) Log.e("","="+signData1);
                String SignData = SignatureUtil.signature(signData1, RSApuk, RSAprk);
                if(DEBUG) Log.e("","signdata="+SignData);

                String SendData = signData1 + SignData;
                // SendData is hex text; hexStringToBytes turns each pair of digits into one byte,
                // so the 32 digits of CLIENT_NO become 16 bytes and the 16 random digits become 8.
                byte[] dbytes = Util.hexStringToBytes(SendData);
                Long socketTime=System.currentTimeMillis();
                if(DEBUG) Log.e("","SignatureUtil time="+(socketTime-s7ok));
                // The socket work runs on a new thread; this call returns immediately and results
                // arrive later on the handler.
                socketconntinit(HttpConstants.IP, HttpConstants.PORT, dbytes);
            } else {
                if (this.handler != null) this.handler.sendEmptyMessage(-6);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.handler != null) {
                this.handler.sendEmptyMessage(-4);
            }
        }
    }


    /**
     * Registers only when no CLIENT_NO is saved; with one already present it sends 11 and makes no
     * request. Registration results come later as 12, 13 or -2 from registerDevice's callbacks.
     */
    public void Register(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(zqdst, Context.MODE_PRIVATE);

        if(sharedPreferences==null) {
            if(handler!=null){ handler.sendEmptyMessage(-5);}
            return;
        }
        String CLIENT_NO = sharedPreferences.getString("CLIENT_NO", "");
        if (CLIENT_NO == null || CLIENT_NO.length() <= 0) {
            try {
                registerDevice(HttpConstants.HOST_NAME);
            } catch (JSONException e) {
                e.printStackTrace();
                if(handler!=null) handler.sendEmptyMessage(-2);
                return;
            }
        } else {
            if(handler!=null) handler.sendEmptyMessage(11);
        }
    }

    /**
     * True only when a non-empty CLIENT_NO is saved; the server is not asked.
     */
    public boolean isRegister(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(zqdst, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            String CLIENT_NO = sharedPreferences.getString("CLIENT_NO", "");
            if (CLIENT_NO != null && CLIENT_NO.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears every key in the zqdst preferences file, including CLIENT_NO and the saved keys, with
     * a synchronous commit, so isRegister returns false until Register runs again. Any exception
     * is swallowed.
     */
    public void clearAlldata(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(zqdst, Context.MODE_PRIVATE);
            sharedPreferences.edit().clear().commit();
            // The read-back is logged without the DEBUG guard and shows the empty default after
            // the clear.
            String CLIENT_NO = sharedPreferences.getString("CLIENT_NO", "");
            Log.e("","CLIENT_NO="+CLIENT_NO);
        } catch (Exception e) {
        }
    }
    /**
     * 打开设备
     * @param view
     */

    public void open(View view){
        // This and the following view handlers forward one call each to the shared rfCard and only
        // print a RemoteException; apart from close, they expect rfCard to have been set already.
        try{
            rfCard.open();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
    /**
     * 类型
     * @param view
     */
    public void readCardtype (View view){
        try{
            rfCard.readCardType();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
    /**
     * 寻卡
     * @param view
     */
    public void reset(View view){
        try{
            rfCard.reset();
        }catch (RemoteException e){
            e.printStackTrace();
        }catch (Exception e){
        }
    }
    /**
     * 休眠
     * @param view
     */
    public void halt(View view){
        try{
            rfCard.halt();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
    /**
     * 状态
     * @param view
     */
    public void status(View view){
        try{
            rfCard.status();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
    /**
     * 关闭
     * @param view
     */
    public void close(View view){
        try{
            if(rfCard != null){
                rfCard.close();
            }
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
    /**
     * 身份证
     * @param view
     */
    public void operateIDCard(View view){
        try{
            // Sends the same five bytes as idCardCommand and ignores the reply.
            byte[] dataString = {0x00, (byte)0x84,0x00,0x00, (byte) 0x08};

            rfCard.operaIDCard(dataString);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
    /**
     * apdu
     * @param view
     */
    public void sendAPDU(View view){
        try{
            byte[] dataString = HexUtil.hexStringToByte("");
            byte[] bytes1=rfCard.send(dataString);
            if(bytes1 ==null){
                return;
            }
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
    /**
     * 响铃
     * @param view
     */
    public void pwmbeep(View view){
        try{
            byte[] dataString = { 0x00, 0x01, 0x01, 0x01 };
            rfCard.pwmbeep(dataString);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * 闪灯
     * @param view
     */
    public void setLed(View view){
        // Runs on its own thread because of the 5-second sleep: LEDs 0 to 3 are set with 100 and
        // 500, then after 5000 ms with 0 and 500. An interrupt cuts the wait short and the second
        // group still runs.
        new Thread(){
            public void run() {
                try {
                    rfCard.setLed((byte)0,100,500);
                    rfCard.setLed((byte)1,100,500);
                    rfCard.setLed((byte)2,100,500);
                    rfCard.setLed((byte)3,100,500);
                    try {
                        sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    rfCard.setLed((byte)0,0,500);
                    rfCard.setLed((byte)1,0,500);
                    rfCard.setLed((byte)2,0,500);
                    rfCard.setLed((byte)3,0,500);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            };
        }.start();

    }

    /**
     * Decodes card data from the reader: copies it into idCardData, splits a 256-byte text area
     * into id_info, and asks IDCReaderSDK to unpack the first 1295 bytes, recording the outcome in
     * idResult. Null input returns at once; input longer than 1500 bytes makes arraycopy throw,
     * which escapes because only UnsupportedEncodingException is caught.
     */
    public void jizp(byte[] bytes1) {
        if(bytes1 == null){
            return;
        }
        System.arraycopy(bytes1, 0, idCardData, 0,
                bytes1.length);
        try {
            // Byte 9 must be 0x90; otherwise nothing is decoded and idResult becomes -5.
            if (idCardData[9] == (byte) 0x90) {
                int copyLen = 256;
                byte[] tmp = new byte[copyLen];
                for (int i = 0; i < copyLen; i++) {
                    tmp[i] = idCardData[14 + i];
                }
                // 256 bytes of UTF-16LE give exactly 128 characters; the round trip through UTF-8
                // and the platform default charset, which is UTF-8 on Android, keeps that count,
                // so the substrings below up to index 128 fit.
                String CHS = new String(tmp, "UTF-16LE");
                String CHS1=new String(CHS.getBytes("UTF-8"));
                // Character widths: 15, 1, 2, 8, 35, 18, 15, 8, 8 and 18, together filling indexes
                // 0 to 128.
                id_info[0] = CHS1.substring(0, 15);
                id_info[1] = CHS1.substring(15, 16);
                id_info[2] = CHS1.substring(16, 18);
                id_info[3] = CHS1.substring(18, 26);
                id_info[4] = CHS1.substring(26, 61);
                id_info[5] = CHS1.substring(61, 79);
                id_info[6] = CHS1.substring(79, 94);
                id_info[7] = CHS1.substring(94, 102);
                id_info[8] = CHS1.substring(102, 110);
                id_info[9] = CHS1.substring(110, 128);
                if(id_info[1].equals("1")){
                    id_info[1]="";
                }else{
                    id_info[1]="";
                }
                try{
                    // The 2-character field at index 2 is parsed and replaced by getNationality's
                    // text; a non-numeric value leaves the empty string.
                    int sex = Integer.parseInt(id_info[2].toString());
                    id_info[2] = getNationality(sex);
                }catch(Exception e){
                    id_info[2] = "";
                }
                int unpkg = -1;
                try {
                    // Init must return 0 before unpack is tried; a non-zero Init, an unpack result
                    // other than 1, or an exception from the library all end in idResult 6.
                    unpkg = IDCReaderSDK.Init();
                    if (unpkg == 0) {
                        byte result[] = new byte[1384];
                        byte active[] = new byte[12];
                        active[0] = 5;
                        active[2] = 1;
                        active[4] = 91;
                        active[5] = 3;
                        active[6] = 51;
                        active[7] = 1;
                        active[8] = 90;
                        active[9] = -77;
                        active[10] = 30;

                        // Only the first 1295 bytes of the 1384-byte buffer are filled; the rest
                        // stays zero.
                        for (int i = 0; i < (1295); i++)
                            result[i] = idCardData[i];
                        int ret = IDCReaderSDK.unpack(result, active);

                        if (ret == 1) {
                            idResult=1;
                            return;
                        }
                    }
                } catch (Exception e) {

                }
                idResult=6;
            }else{
                idResult=-5;
            }
        } catch (UnsupportedEncodingException e) {
            if(this.handler!=null)this.handler.sendEmptyMessage(-3);
            e.printStackTrace();
        }
    }

    /**
     * Looks up the reader through the device manager with id 8199 and stores it in the shared
     * static field; a RemoteException is only printed and leaves the field as it was.
     */
    public void onDeviceConnected(AidlDeviceManager deviceManager) {
        try {
            rfCard = AidlRFCard.Stub.asInterface(deviceManager.getDevice(8199));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Current server connection; socketconntinit closes a connected one before opening a new
     * socket.
     */
    Socket socket;



    /**
     * Wraps the signed login payload in a frame of type 0xa0, writes it and starts a read for the
     * reply. Each frame from the four send methods has the same layout: three 0xFF bytes, two
     * length bytes from Util.intTo2byte covering the whole frame, 0x50, a type byte, the payload,
     * a checksum and two 0xFE end marks, 10 bytes around the payload.
     */
    public void sendclientVerfiy(byte[] SendData ,final long sleepcount){
        byte[] sendbyte=new byte[SendData.length];
        System.arraycopy(SendData,0,sendbyte,0,SendData.length);
        byte[] data = new byte[sendbyte.length+10];
        data[0] = -1;
        data[1] = -1;
        data[2] = -1;
        // Example: a 100-byte payload gives a 110-byte frame whose length bytes encode 110; the
        // payload fills indexes 7 to 106, the checksum sits at 107 and the end marks at 108 and
        // 109, and the checksum call gets offset 3 and length argument 104.
        byte[] len = Util.intTo2byte(sendbyte.length+10);
        data[3] = len[0];
        data[4] = len[1];
        data[5] = 0x50;
        data[6] = (byte)0xa0;
        System.arraycopy(sendbyte, 0, data, 7,sendbyte.length );
        data[data.length-3]=Util.getLRC(data,3,data.length-6);//校验和
        data[data.length-2]=-2;//帧结束标志
        data[data.length-1]=-2;//帧结束标志
        // socketRead starts after the write so the reply is routed into HandleBlue; the write
        // itself happens on the caller's thread, here socketconntinit's thread.
        socketconnt(data,false,0);
        socketRead();
    }

    /**
     * Same framing as sendclientVerfiy, with type byte 0x4B.
     */
    public void sendSm2Pub(byte[] resdata ,final long sleepcount){
        byte[] sendbyte=new byte[resdata.length];
        System.arraycopy(resdata,0,sendbyte,0,resdata.length);
        byte[] data = new byte[sendbyte.length+10];
        data[0] = -1;
        data[1] = -1;
        data[2] = -1;
        byte[] len = Util.intTo2byte(sendbyte.length+10);
        data[3] = len[0];
        data[4] = len[1];
        data[5] = 0x50;
        data[6] = 0x4B;
        System.arraycopy(sendbyte, 0, data, 7,sendbyte.length );
        data[data.length-3]=Util.getLRC(data,3,data.length-6);//校验和
        data[data.length-2]=-2;//帧结束标志
        data[data.length-1]=-2;//帧结束标志
        socketconnt(data,false,0);
        socketRead();
    }


    /**
     * Sends a card reply back to the server as a type 0x01 frame without its last byte, which for
     * a 90 00 reply is the zero transceiveApdu appends; for other replies the last byte of the
     * reply itself is dropped.
     */
    public void sendcardtran(byte[] cardResponse,final long sleepcount){
        // Example: an 11-byte array from transceiveApdu gives a 10-byte payload and a 20-byte
        // frame. An empty array gives a negative array size and throws.
        byte[] ins = new byte[cardResponse.length - 1];
        System.arraycopy(cardResponse, 0, ins, 0, cardResponse.length - 1);
        byte[] data = new byte[ins.length + 10];
        data[0] = (byte) 0xff;
        data[1] = (byte) 0xff;
        data[2] = (byte) 0xff;
        byte[] len = Util.intTo2byte(ins.length + 10);
        data[3] = len[0];
        data[4] = len[1];
        data[5] = 0x50;
        data[6] = 0x01;
        System.arraycopy(ins, 0, data, 7, ins.length);
        data[data.length - 3] = Util.getLRC(data, 3, data.length - 6);//校验和
        data[data.length - 2] = -2;//帧结束标志
        data[data.length - 1] = -2;//帧结束标志
        if(DEBUG)Log.e("","sendbyte="+HandleData.bytesToHexString1(data));
        socketconnt(data, false,0);
        socketRead();
    }

    /**
     * Combines two card replies, each without its last byte, first the reply to the server command
     * and then the reply to idCardCommand, in a type 0x02 frame.
     */
    public void sendcardtranrandom(byte[] cardRandom,byte[] cardResponse) {
        // Example: replies of 11 and 11 bytes give a 20-byte payload and a 30-byte frame; the
        // second reply starts at index cardRandom.length - 1 of the payload.
        byte[] total = new byte[(cardRandom.length + cardResponse.length - 2)];
        System.arraycopy(cardRandom, 0, total, 0, cardRandom.length - 1);
        System.arraycopy(cardResponse, 0, total, cardRandom.length - 1, cardResponse.length - 1);
        byte[] data = new byte[total.length + 10];
        data[0] = (byte) 0xff;
        data[1] = (byte) 0xff;
        data[2] = (byte) 0xff;
        byte[] len = Util.intTo2byte(total.length + 10);
        data[3] = len[0];
        data[4] = len[1];
        data[5] = 0x50;
        data[6] = 0x02;
        System.arraycopy(total, 0, data, 7, total.length);
        data[data.length - 3] = Util.getLRC(data, 3, data.length - 6);//校验和
        data[data.length - 2] = -2;//帧结束标志
        data[data.length - 1] = -2;//帧结束标志
        socketconnt(data, false,COUNT_TIME);
        socketRead();
    }


    /**
     * Builds two frames from card reads and the saved cardResponse and writes them in turn, with a
     * blocking readSocketData between them so the first reply is taken before the second frame
     * goes out; the last write starts socketRead. Blocks whose reply is too short are left out
     * rather than reported. Any exception, such as a null card reply, sends -2.
     */
    public void process60111213() {
        try {
            byte[] header = HandleData.HexString2Bytes("");
            byte[] emptyInfo = new byte[2];
            // The first frame is 516 bytes (512 + 4); the checksum and end marks take its last
            // three bytes, so its content must end at or before index 512.
            byte[] tmpData = new byte[512 + 4];
            int positTmp = 0;
            System.arraycopy(header, 0, tmpData, positTmp, header.length);
            positTmp += header.length;
            System.arraycopy(emptyInfo, 0, tmpData, positTmp, 2);
            positTmp += 2;
            // cardResponse without its last 3 bytes, which for a 90 00 reply are the status word
            // and the appended zero; a null or shorter cardResponse throws.
            System.arraycopy(cardResponse, 0, tmpData, positTmp, cardResponse.length - 3);
            positTmp += (cardResponse.length - 3);
            transceiveApdu(HandleData.HexString2Bytes(""));
            byte[] infoTmp = transceiveApdu(HandleData.HexString2Bytes(""));

            // Only a reply longer than 214 bytes is kept, and then only its first 214, behind two
            // zero bytes; the tag 0x60 0x12 and 240 bytes follow the same rule below.
            if (infoTmp.length > 214) {
                System.arraycopy(emptyInfo, 0, tmpData, positTmp, 2);
                positTmp += 2;
                System.arraycopy(infoTmp, 0, tmpData, positTmp, 214);
                positTmp += 214;
            }
            byte[] mainhader = new byte[]{0x60, 0x12};
            transceiveApdu(HandleData.HexString2Bytes(""));
            byte[] gTmp1 = transceiveApdu(HandleData.HexString2Bytes(""));
            if (gTmp1.length > 240) {
                System.arraycopy(mainhader, 0, tmpData, positTmp, 2);
                positTmp += 2;
                System.arraycopy(gTmp1, 0, tmpData, positTmp, 240);
                positTmp += 240;
            }
            byte[] imgH = transceiveApdu(HandleData.HexString2Bytes(""));
            // These 16 bytes are copied without advancing the position.
            if (imgH.length > 16) {
                System.arraycopy(imgH, 0, tmpData, positTmp, 16);
            }
            tmpData[tmpData.length - 3] = (byte) Util.getLRC(tmpData, 3, tmpData.length - 6);//校验和
            tmpData[tmpData.length - 2] = -2;//帧结束标志
            tmpData[tmpData.length - 1] = -2;//帧结束标志
            socketconnt(tmpData, false, 0);
            readSocketData();
            byte[] agree = new byte[]{0x60, 0x13, 0x00, 0x00};
            // 1034 bytes is eight 128-byte blocks (1024) plus 10, the same overhead the send
            // methods put around a payload; the end marks are written first, and only the first 2
            // bytes of agree are copied.
            byte[] hexData4 = new byte[1034];
            hexData4[hexData4.length - 2] = -2;//帧结束标志
            hexData4[hexData4.length - 1] = -2;//帧结束标志
            int postiontmp = 0;
            byte[] header1 = HandleData.HexString2Bytes("");
            System.arraycopy(header1, 0, hexData4, 0, header1.length);
            postiontmp += header1.length;
            System.arraycopy(agree, 0, hexData4, postiontmp, agree.length - 2);
            postiontmp += (agree.length - 2);
            transceiveApdu(HandleData.HexString2Bytes(""));
            byte[] tmphui = transceiveApdu(HandleData.HexString2Bytes(""));
            // Each of the eight blocks is copied only when its reply has at least 128 bytes, and
            // then only its first 128; a short reply leaves its slot out and the later blocks move
            // up.
            if (tmphui.length >= 128) {
                System.arraycopy(tmphui, 0, hexData4, postiontmp, 128);
                postiontmp += 128;
            }
            byte[] vipc = transceiveApdu(HandleData.HexString2Bytes(""));
            if (vipc.length >= 128) {
                System.arraycopy(vipc, 0, hexData4, postiontmp, 128);
                postiontmp += 128;
            }
            byte[] vipids = transceiveApdu(HandleData.HexString2Bytes(""));
            if (vipids.length >= 128) {
                System.arraycopy(vipids, 0, hexData4, postiontmp, 128);
                postiontmp += 128;
            }
            byte[] vipnum = transceiveApdu(HandleData.HexString2Bytes(""));
            if (vipnum.length >= 128) {
                System.arraycopy(vipnum, 0, hexData4, postiontmp, 128);
                postiontmp += 128;
            }
            byte[] termtma = transceiveApdu(HandleData.HexString2Bytes(""));
            if (termtma.length >= 128) {
                System.arraycopy(termtma, 0, hexData4, postiontmp, 128);
                postiontmp += 128;
            }
            byte[] termht = transceiveApdu(HandleData.HexString2Bytes(""));
            if (termht.length >= 128) {
                System.arraycopy(termht, 0, hexData4, postiontmp, 128);
                postiontmp += 128;
            }
            byte[] termtzskey = transceiveApdu(HandleData.HexString2Bytes(""));
            if (termtzskey.length >= 128) {
                System.arraycopy(termtzskey, 0, hexData4, postiontmp, 128);
                postiontmp += 128;
            }
            byte[] loadht = transceiveApdu(HandleData.HexString2Bytes(""));
            if (loadht.length >= 128) {
                System.arraycopy(loadht, 0, hexData4, postiontmp, 128);
            }
            socketconnt(hexData4, false, 0);
            socketRead();
        } catch (Exception e) {
            if (this.handler != null) this.handler.sendEmptyMessage(-2);
            e.printStackTrace();
        }
    }

    /**
     * Same two-frame exchange as process60111213 with tags 0x6a 0x12 and 0x6a 0x13, but a missing
     * or short card reply stops it with -1 and no frame for that step, the 16-byte part advances
     * the position, and the second frame also gets its checksum. It runs from HandleBlue's 0x02
     * branch and reads cardResponse, which only the 9000 branch sets, so a 9000 status must have
     * been handled earlier in the session.
     */
    public void processEnc60111213() {
        try {
            byte[] header = HandleData.HexString2Bytes("");
            byte[] emptyInfo = new byte[2];
            byte[] tmpData = new byte[512 + 4];
            int positTmp = 0;
            System.arraycopy(header, 0, tmpData, positTmp, header.length);
            positTmp += header.length;
            System.arraycopy(emptyInfo, 0, tmpData, positTmp, 2);
            positTmp += 2;
            // A null cardResponse throws here and the catch sends -1.
            System.arraycopy(cardResponse, 0, tmpData, positTmp, cardResponse.length - 3);
            positTmp += (cardResponse.length - 3);
            transceiveApdu(HandleData.HexString2Bytes(""));
            byte[] infoTmp = transceiveApdu(HandleData.HexString2Bytes(""));

            // The first two replies are checked for null; the later ones check only length, so a
            // null reply throws into the catch, which also sends -1.
            if (infoTmp!=null&&infoTmp.length > 214) {
                System.arraycopy(emptyInfo, 0, tmpData, positTmp, 2);
                positTmp += 2;
                System.arraycopy(infoTmp, 0, tmpData, positTmp, 214);
                positTmp += 214;
                byte[] mainhader = new byte[]{0x6a, 0x12};
                transceiveApdu(HandleData.HexString2Bytes(""));
                byte[] gTmp1 = transceiveApdu(HandleData.HexString2Bytes(""));
                if (gTmp1!=null&&gTmp1.length > 240) {

                    System.arraycopy(mainhader, 0, tmpData, positTmp, 2);
                    positTmp += 2;
                    System.arraycopy(gTmp1, 0, tmpData, positTmp, 240);
                    positTmp += 240;
                    byte[] imgH = transceiveApdu(HandleData.HexString2Bytes(""));
                    if (imgH.length > 16) {
                        System.arraycopy(imgH, 0, tmpData, positTmp, 16);
                        positTmp += 16;
                    } else {
                        if (this.handler != null) this.handler.sendEmptyMessage(-1);
                        return;
                    }
                } else {
                    if (this.handler != null) this.handler.sendEmptyMessage(-1);
                    return;
                }
            } else {
                if (this.handler != null) this.handler.sendEmptyMessage(-1);
                return;
            }
            tmpData[tmpData.length - 3] = (byte) Util.getLRC(tmpData, 3, tmpData.length - 6);//校验和
            tmpData[tmpData.length - 2] = -2;//帧结束标志
            tmpData[tmpData.length - 1] = -2;//帧结束标志
            socketconnt(tmpData, false, 0);
            // The first frame's reply is read synchronously on this thread before the second frame
            // is built.
            readSocketData();
            byte[] agree = new byte[]{0x6a, 0x13};
            byte[] hexData4 = new byte[1034];

            int postiontmp = 0;
            byte[] header1 = HandleData.HexString2Bytes("");
            System.arraycopy(header1, 0, hexData4, 0, header1.length);
            postiontmp += header1.length;
            // Both tag bytes are copied here, unlike in process60111213.
            System.arraycopy(agree, 0, hexData4, postiontmp, agree.length);
            postiontmp += (agree.length);

            transceiveApdu(HandleData.HexString2Bytes(""));
            byte[] tmphui = transceiveApdu(HandleData.HexString2Bytes(""));
            // Eight blocks of 128 bytes, 1024 in all, each one required here; the first short
            // reply ends the exchange.
            if (tmphui.length >= 128) {
                System.arraycopy(tmphui, 0, hexData4, postiontmp, 128);
                postiontmp += 128;
            } else {
                if (this.handler != null) this.handler.sendEmptyMessage(-1);
                return;
            }

            byte[] vipc = transceiveApdu(HandleData.HexString2Bytes(""));
            if (vipc.length >= 128) {
                System.arraycopy(vipc, 0, hexData4, postiontmp, 128);
                postiontmp += 128;
            } else {
                if (this.handler != null) this.handler.sendEmptyMessage(-1);
                return;
            }

            byte[] vipids = transceiveApdu(HandleData.HexString2Bytes(""));
            if (vipids.length >= 128) {
                System.arraycopy(vipids, 0, hexData4, postiontmp, 128);
                postiontmp += 128;
            } else {
                if (this.handler != null) this.handler.sendEmptyMessage(-1);
                return;
            }

            byte[] vipnum = transceiveApdu(HandleData.HexString2Bytes(""));
            if (vipnum.length >= 128) {
                System.arraycopy(vipnum, 0, hexData4, postiontmp, 128);
                postiontmp += 128;
            } else {
                if (this.handler != null) this.handler.sendEmptyMessage(-1);
                return;
            }

            byte[] termtma = transceiveApdu(HandleData.HexString2Bytes(""));
            if (termtma.length >= 128) {
                System.arraycopy(termtma, 0, hexData4, postiontmp, 128);
                postiontmp += 128;
            } else {
                if (this.handler != null) this.handler.sendEmptyMessage(-1);
                return;
            }

            byte[] termht = transceiveApdu(HandleData.HexString2Bytes(""));
            if (termht.length >= 128) {
                System.arraycopy(termht, 0, hexData4, postiontmp, 128);
                postiontmp += 128;
            } else {
                if (this.handler != null) this.handler.sendEmptyMessage(-1);
                return;
            }

            byte[] termtzskey = transceiveApdu(HandleData.HexString2Bytes(""));
            if (termtzskey.length >= 128) {
                System.arraycopy(termtzskey, 0, hexData4, postiontmp, 128);
                postiontmp += 128;
            } else {
                if (this.handler != null) this.handler.sendEmptyMessage(-1);
                return;
            }
            byte[] loadht = transceiveApdu(HandleData.HexString2Bytes(""));
            if (loadht.length >= 128) {
                System.arraycopy(loadht, 0, hexData4, postiontmp, 128);
                postiontmp += 128;
            } else {
                if (this.handler != null) this.handler.sendEmptyMessage(-1);
                return;
            }

            // The checksum call gets offset 3 and length argument 1028, then the two end marks
            // close the frame.
            hexData4[hexData4.length - 3] = (byte) Util.getLRC(hexData4, 3, hexData4.length - 6);//校验和
            hexData4[hexData4.length - 2] = -2;//帧结束标志
            hexData4[hexData4.length - 1] = -2;//帧结束标志

            socketconnt(hexData4, false, 0);
            socketRead();
        } catch (Exception e) {
            e.printStackTrace();
            if (this.handler != null) this.handler.sendEmptyMessage(-1);        }
    }

    /**
     * Starts a background thread that reads one server reply into receiveBuffer and routes it by
     * length: under 1000 bytes to HandleBlue, which continues the exchange on this same thread,
     * and over 1000 bytes to decryption and message 32. A read of zero or less, a long reply that
     * is too short, or any exception sends -2; exactly 1000 bytes matches neither branch and sends
     * nothing.
     */
    public void socketRead() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (inputStream != null) {
                    try {
                        Arrays.fill(receiveBuffer, (byte) 0);
                        int nLen = inputStream.read(receiveBuffer);
                        // a frame of this type may arrive in two reads
                        if (nLen > 0 && (receiveBuffer[5] & 0xff )==0x05&&(receiveBuffer[6]& 0xff )==0x88&&nLen<=1294+122) {
                            byte[] b2=new byte[1500];
                            // Asks for at most 1500 - nLen more bytes so the appended data fits
                            // receiveBuffer; if the second read returns nothing, only the first
                            // part is used.
                            int nLen1 = inputStream.read(b2, 0, receiveBuffer.length - nLen);
                            if(DEBUG)Log.e("","nLen=="+nLen);
                            if(DEBUG)Log.e("","nLen=="+nLen1);
                            if (nLen1 > 0) {
                                System.arraycopy(b2, 0, receiveBuffer, nLen, nLen1);
                                nLen=nLen+nLen1;
                            }
                        }
                        if (nLen <= 0) {
                            if(handler!=null)handler.sendEmptyMessage(-2);
                            return;
                        }
                        byte[] bRece = new byte[nLen];
                        System.arraycopy(receiveBuffer, 0, bRece, 0, nLen);
                        if(DEBUG) Log.e("","msg=="+HandleData.bytesToHexString1(bRece));
                        if (nLen < 1000) {
                            HandleBlue(bRece);
                        }else if(nLen>1000){
                            // Layout of a long reply: 14 header bytes, 1280 bytes of AES
                            // ciphertext at 14 to 1293, then a 128-byte RSA block at 1294 to 1421,
                            // so at least 1422 bytes are needed.
                            int postEncData = 1280 + 14;
                            if (nLen < postEncData + 128) {
                                if(handler!=null)handler.sendEmptyMessage(-2);
                                return;
                            }
                            byte[] encData =new byte[128];
                            System.arraycopy(bRece, postEncData, encData, 0, 128);
                            String encdata= Util.bytesToHexString(encData);
                            if(DEBUG) System.out.println("encdata="+encdata);
                            // The RSA block is decrypted without padding using the private key
                            // rebuilt from RSApuk and RSAprk, and the hex result is brought to 256
                            // digits, the size of one 128-byte block.
                            String decdata=Util.appendzero(128*2, ITRsaCryptoUtil.rsa_decrypt(ITKeyUtil.generateRSAPrivateKey(RSAUtil.hexStringToBytes("00"+RSApuk),RSAUtil.hexStringToBytes("00"+RSAprk)),encdata, JceBase.Padding.NoPadding));
                            if(DEBUG) System.out.println("dec="+decdata);
                            // The first 32 hex digits (16 bytes) are used as the AES key and the
                            // next 32 as the IV.
                            String aeskey=decdata.substring(0,32);
                            String aesIV=decdata.substring(32,64);
                            if(DEBUG) System.out.println("aeskey="+aeskey);
                            if(DEBUG) System.out.println("aesIV="+aesIV);

                            byte[] dbytes=new byte[1280];
                            // The decrypted bytes are written back over the ciphertext starting at
                            // offset 14, so bRece keeps its header and RSA block with the
                            // plaintext in between.
                            System.arraycopy(bRece, 14, dbytes, 0, 1280);
                            dbytes=AESUtils.decrypt(AESUtils.toByte(aeskey),dbytes, AESUtils.toByte(aesIV));
                            System.arraycopy(dbytes,0,bRece,14,dbytes.length);
                            if(DEBUG) System.out.println("="+ Util.bytesToHexString(bRece));
                            bitresult=bRece;

                            // A new Message carries the whole reply as its object; bitresult keeps
                            // the same array for later reads.
                            Message m = new Message();
                            m.what = 32;
                            m.obj = bitresult;
                            if(handler!=null)handler.sendMessage(m);
                        }
                    } catch (Exception e) {
                        if(handler!=null)handler.sendEmptyMessage(-2);
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }



    /**
     * Writes the bytes to the current outputStream on the calling thread; nothing is written when
     * either is null, and an IOException sends -2. The return value is always null.
     */
    public byte[] socketconnt(final byte[] bytes, final boolean blurd, long longtime) {
        if (bytes != null) {
            if (outputStream != null) {
                try {
                    outputStream.write(bytes);
                    if(DEBUG) Log.e("","send="+HandleData.bytesToHexString1(bytes));
                } catch (IOException e) {
                    if(handler!=null)handler.sendEmptyMessage(-2);
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Opens a new server connection on a background thread and sends the login frame over it,
     * closing a connected earlier socket first. A connect failure or a failure to get the streams
     * sends -2, and the method still goes on to sendclientVerfiy.
     */
    public void socketconntinit(final String pghost, final int disport, final byte[] SendData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (socket != null && socket.isConnected()) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if(handler!=null) handler.sendEmptyMessage(-2);
                    }
                }
                socket = new Socket();
                InetSocketAddress remoteAddr = new InetSocketAddress(pghost, disport);
                try {
                    // Connect waits at most 3000 ms.
                    socket.connect(remoteAddr, 3000);
                } catch (IOException e) {
                    if(handler!=null)handler.sendEmptyMessage(-2);
                    e.printStackTrace();
                }
                try {
                    // The new streams replace the shared fields, so later writes and reads go to
                    // this connection.
                    outputStream = new DataOutputStream(socket.getOutputStream());
                    inputStream = new DataInputStream(socket.getInputStream());
                } catch (IOException e) {
                    if(handler!=null)handler.sendEmptyMessage(-2);
                    e.printStackTrace();
                }
                sendclientVerfiy(SendData,100);
            }
        }).start();

    }
}
