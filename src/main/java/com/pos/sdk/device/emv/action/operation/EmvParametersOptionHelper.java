/*
 * Wraps a kernel command manager to write terminal parameters, TLV kernel data and the AID, CA
 * public key and DRL tables, and to read those tables back. Every write turns the manager's
 * exceptions into a false return after printing the stack trace. The readers return an empty list
 * or null instead of throwing. The update methods take an EmvParametersOption whose byte code
 * selects add, remove or clear, and Clear sends no payload.
 */
package com.pos.sdk.device.emv.action.operation;

import android.text.TextUtils;
import android.util.Log;

import com.pos.sdk.emv.DRLParam;
import com.pos.util.HexUtils;
import com.lorrivia.dev.emv.ICCardFinancialAppCmdManager;

import java.util.ArrayList;
import java.util.List;

public class EmvParametersOptionHelper {

    private static final String TAG = "EmvParametersOptionHelp";
    private ICCardFinancialAppCmdManager mAppCmdManager;

    public EmvParametersOptionHelper(ICCardFinancialAppCmdManager appCmdManager) {
        mAppCmdManager = appCmdManager;
    }


    /**
     * Returns false for null or empty values without calling the manager. A single byte goes
     * through the manager's one-byte overload, and anything longer goes through the array
     * overload.
     */
    public boolean paramsSettings(byte byteIndex, byte[] values) {
        Log.i(TAG, "paramsSettings: index:" + byteIndex + " value:" + HexUtils.bcd2str(values));

        if (values == null || values.length == 0) {
            return false;
        } else {
            try {
                if (values.length == 1) {
                    mAppCmdManager.paramsSettings(byteIndex, values[0]);
                } else {
                    mAppCmdManager.paramsSettings(byteIndex, values);
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }


    /**
     * Passes the TLV bytes through unchanged; null or empty input returns false before the manager
     * is called.
     */
    public boolean setPartKernelData(byte[] tlvData) {
        Log.i(TAG, "setPartKernelData: tlv:" + HexUtils.bcd2str(tlvData));

        if (tlvData == null || tlvData.length == 0) {
            return false;
        } else {
            try {
                mAppCmdManager.setPartKernelData(tlvData);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * For Clear the hex string is ignored and null is sent. For Add and Remove the string must be
     * non-empty and at most 2048 characters, otherwise false is returned without contacting the
     * manager.
     */
    public boolean updateAid(EmvParametersOption emvParametersOption, String hexTlvData) {
        try {
            if (emvParametersOption == EmvParametersOption.Clear) {
                mAppCmdManager.updateAIDParams(emvParametersOption.getOptId(), null);
            } else {
                if (TextUtils.isEmpty(hexTlvData) || hexTlvData.length() > 2048) {
                    return false;
                }
                mAppCmdManager.updateAIDParams(emvParametersOption.getOptId(), HexUtils.hexStringToByte(hexTlvData));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Obtain a list of all aid parameters stored in the IC card core
     *
     * @return AID parameter list
     */
    public List<String> readAidParamList() {
        return readAidAndCaPkParamList(0);
    }

    /**
     * Obtain a list of all CA public key parameters stored in the IC card core
     *
     * @return CA parameter list
     */
    public List<String> readCaPkParamList() {
        return readAidAndCaPkParamList(1);
    }

    /**
     * A which of 0 reads AID entries and 1 reads CA public key entries; any other value leaves
     * response null and yields an empty list. The selector {0x01} asks for the entry count, then
     * {0x02, i} fetches entry i.
     */
    private List<String> readAidAndCaPkParamList(int which) {
        List<String> paramsList = new ArrayList<>();
        try {
            byte[] response = null;
            if (which == 0) {
                response = mAppCmdManager.aidParamRead(new byte[]{0x01});
            } else if (which == 1) {
                response = mAppCmdManager.caPublicKeyParamRead(new byte[]{0x01});
            }
            if (response == null || response.length == 0) {
                return paramsList;
            }

            // first byte of the response holds the number of stored entries
            int aidMaxCount = response[0];
            // For example, a count byte of 3 leads to reads with {0x02,0}, {0x02,1} and {0x02,2}.
            // Null entries are skipped, so the list can be shorter than the count.
            for (int i = 0; i < aidMaxCount; i++) {
                byte[] temp = null;
                if (which == 0) {
                    temp = mAppCmdManager.aidParamRead(new byte[]{0x02, (byte) i});
                } else if (which == 1) {
                    temp = mAppCmdManager.caPublicKeyParamRead(new byte[]{0x02, (byte) i});
                }
                if (temp != null) {
                    paramsList.add(HexUtils.bcd2str(temp));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramsList;
    }

    /**
     * Follows the same rules as updateAid, applied to the CA public key table: Clear sends null,
     * and the other options need 1 to 2048 hex characters.
     */
    public boolean updateCapk(EmvParametersOption emvParametersOption, String hexTlvData) {
        try {
            if (emvParametersOption == EmvParametersOption.Clear) {
                mAppCmdManager.updateCAPKParams(emvParametersOption.getOptId(), null);
            } else {
                if (TextUtils.isEmpty(hexTlvData) || hexTlvData.length() > 2048) {
                    return false;
                }
                mAppCmdManager.updateCAPKParams(emvParametersOption.getOptId(), HexUtils.hexStringToByte(hexTlvData));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Clear sends null. Add and Remove send the command bytes built by drlParam, and return false
     * when drlParam is null.
     */
    public boolean updateDRLParams(EmvParametersOption emvParametersOption, DRLParam drlParam) {
        try {
            if (emvParametersOption == EmvParametersOption.Clear) {
                mAppCmdManager.updateDRLParams(emvParametersOption.getOptId(), null);
            } else {
                if (drlParam == null)
                    return false;
                mAppCmdManager.updateDRLParams(emvParametersOption.getOptId(), drlParam.getCmd());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Read DRL parameters
     */
    public DRLParam readDRLParam(byte[] Select) {
        if (Select == null)
            return null;

        DRLParam drlParam = null;
        try {
            byte[] drlParams = mAppCmdManager.drlParamRead(Select);
            // If the read or the DRLParam construction throws, drlParam stays null, so a null
            // return means either no selector or a failed read.
            drlParam = new DRLParam(drlParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drlParam;
    }

}
