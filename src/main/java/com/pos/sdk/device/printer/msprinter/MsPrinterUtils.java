/*
 * Reads the printer's status over USB by sending four status queries in a fixed order, each
 * decoded from one reply byte by PrintCmd. A query is sent only if every earlier one decoded to 0,
 * and the first nonzero code is returned as a PrinterState with its English description.
 */
package com.pos.sdk.device.printer.msprinter;

import android.util.Log;

import com.pos.sdk.printer.PrinterState;

public class MsPrinterUtils
{
    private static final String TAG = "MsPrinterUtils";

    public static PrinterState PrintStatus(UsbDriver usb) {
        // Code 1 is the fallback that is returned when a read yields no bytes or an exception
        // occurs, because state is replaced only after a decode.
        int printState = 1;
        PrinterState state = new PrinterState(printState, PrintCmd.getStatusDescriptionEn(printState));
        try {
            byte[] datas = new byte[1];
            int len = usb.read(datas, PrintCmd.GetStatus1());
            // This -1 marks a failed read so that the later blocks are skipped; it is never stored
            // in state.
            printState = -1;
            if(len > 0)
            {
                // For example, if this decodes to 3, code 3 and its description are returned and
                // queries 2 to 4 are never sent.
                printState = PrintCmd.CheckStatus1(datas[0]);

                if(printState != 0)
                {
                    String msg = PrintCmd.getStatusDescriptionEn(printState);
                    state = new PrinterState(printState, msg);
                    return state;
                }
            }
            if(printState == 0) {
                len = usb.read(datas, PrintCmd.GetStatus2());
                printState = -1;
                if(len > 0)
                {
                    printState = PrintCmd.CheckStatus2(datas[0]);

                    if(printState != 0)
                    {
                        String msg = PrintCmd.getStatusDescriptionEn(printState);
                        state = new PrinterState(printState, msg);
                        return state;
                    }
                }
            }
            if(printState == 0) {
                len = usb.read(datas, PrintCmd.GetStatus3());
                printState = -1;
                if(len > 0)
                {
                    printState = PrintCmd.CheckStatus3(datas[0]);

                    if(printState != 0)
                    {
                        String msg = PrintCmd.getStatusDescriptionEn(printState);
                        state = new PrinterState(printState, msg);
                        return state;
                    }
                }
            }
            if(printState == 0) {
                len = usb.read(datas, PrintCmd.GetStatus4());
                printState = -1;
                if(len > 0) {
                    printState = PrintCmd.CheckStatus4(datas[0]);

                    if (printState != 0) {
                        String msg = PrintCmd.getStatusDescriptionEn(printState);
                        state = new PrinterState(printState, msg);
                        return state;
                    }
                }
            }
            // Reached with 0 only when all four reads returned data and decoded to 0.
            if(printState == 0) {
                String msg = PrintCmd.getStatusDescriptionEn(printState);
                state = new PrinterState(printState, msg);
            }
        }catch (Exception e){
            Log.e(TAG,"PrintStatus:"+e.getMessage());
        }
        return state;
    }
}
