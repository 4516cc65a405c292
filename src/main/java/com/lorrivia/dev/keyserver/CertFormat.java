/*
 * Integer codes for the encoding of certificate data: PEM, DER, P7B or PFX.
 */
package com.lorrivia.dev.keyserver;

/**
 * <p>Description:证书格式</p>
 */
public class CertFormat {

    public static final int OBJECT_DATA_TYPE_PEM = 0x00;	   //PEM格式
    public static final int OBJECT_DATA_TYPE_DER = 0x01;	   //DER格式
    public static final int OBJECT_DATA_TYPE_P7B = 0x02;	   //P7B格式
    public static final int OBJECT_DATA_TYPE_PFX = 0x03;      //PFX格式
}
