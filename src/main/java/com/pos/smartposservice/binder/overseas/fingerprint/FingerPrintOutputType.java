package com.pos.smartposservice.binder.overseas.fingerprint;

public interface FingerPrintOutputType {

    int RAW = 0x50 // 'P'

    ;

    int ISO = 0x51 // 'Q'

    ;

    int ANSI = 0x52 // 'R'

    ;

    int WSQ = 0x53 // 'S'

    ;

    int BMP = 0x54 // 'T'
    ;


}
