/*
 * Groups the byte and int constants the pin pad API uses for MAC algorithms, key usages, key slot
 * types, PIN block modes, input and cancel options, and pin pad selection. Each nested interface
 * serves only as a namespace. Its fields are implicitly public, static and final, so callers read
 * them as PinPadBuilder.WORKKEYTYPE.MAK and the like.
 */
package com.pos.sdk.device.pinpad;

@SuppressWarnings({"all"})
public interface PinPadBuilder {

    /**
     * MAC算法类型
     */
    interface MACMETHOD_TYPE {


        /**
         * The values skip 0x07 and 0x0A, so they do not form a dense index starting from 0.
         */
        byte TYPE_X9_9 = 0x00;

        byte TYPE_BOC_EXTENED = 0x01;

        byte TYPE_CUP_ECB = 0x02;

        byte TYPE_X919 = 0x03;

        byte TYPE_X919_00 = 0x04;

        byte TYPE_X919_MP = 0x05;

        byte TYPE_XOR_3DES = 0x06;


        byte TYPE_CUP_SM4 = 0x08;

        byte TYPE_CUP_ECB_16 = 0x09;

        byte TYPE_SM4_CPU_ECB = 0x0B;

        byte TYPE_AES = 0x0C;

    }

    /**
     * 密钥用途
     */
    interface WORKKEYTYPE {

        byte PIK = 0x00;

        byte TDK = 0X01;

        byte MAK = 0X02;

        byte SMPIK = 0X03;

        byte SMTDK = 0X04;

        byte SMMAK = 0X05;

        byte DEK = 0x06;
    }

    /**
     * 外部密钥（由上层调用方传入的密钥)
     */
    interface EXTERNALWORKKEYTYPE {

        /**
         * 密钥TDES体系
         */
        int MAIN_TDES_TDK = 0x80;

        /**
         * Because these values are ints, 0x80 and up keep their positive values, such as 128.
         * Stored as bytes, they would read back negative.
         */
        int MAIN_TDES_PIK = 0x82;

        int MAIN_TDES_MAK = 0x81;

        /**
         * 密钥SM体系
         */
        int MAIN_SM_PIK = 0x86;

        int MAIN_SM_TDK = 0x88;

        int MAIN_SM_MAK = 0x87;

        /**
         * 密钥AES体系
         */
        int MAIN_AES_PIK = 0x89;

        int MAIN_AES_TDK = 0x8B;

        int MAIN_AES_MAK = 0x8A;

        /**
         * 密钥传输密钥
         */
        int TEK_TDES = 0x8C;
        int TEK_SM = 0x8D;
        int TEK_AES = 0x8E;

        /**
         * 工作密钥which are encrypt with the main key
         */
        int WKEY_TDES_PIK = 0x92;

        int WKEY_TDES_TDK = 0x93;

        int WKEY_TDES_MAK = 0x91;

        int WKEY_SM_PIK = 0x95;

        int WKEY_SM_TDK = 0x96;

        int WKEY_SM_MAK = 0x94;

        int WKEY_AES_PIK = 0x82;

        int WKEY_AES_TDK = 0x83;

        int WKEY_AES_MAK = 0x81;
    }

    /**
     * 算法与Pinblock格式组合方式。
     */
    interface PIN_ENCRYPT_MODE {

        byte MODE_ZERO = 0;
        byte MODE_ONE = 1;
        byte MODE_TWO = 2;
        byte MODE_THREE = 3;
        byte MODE_FOUR = 4;
    }

    /**
     * 输入PlainText 明文和加密PinBlock的方式。
     * PIN INPUT Times
     */
    interface PIN_INPUT_TIMES {

        /**
         * The value is a flag, not a count: 0 means one entry and 1 means two.
         */
        byte TIMES_ONCE = 0;
        byte TIMES_TWICE = 1;
    }

    /**
     *  用户主动取消时，返回的状态码
     */
    interface PIN_CANCEL_MODE {

        /**
         * The casts are needed because 0x81 and 0x82 lie outside the byte range. As bytes they
         * read back as -127 and -126, so compare against these constants rather than against the
         * positive literals.
         */
        byte DEFAULT = (byte) 0x81;
        byte NORMAL = (byte) 0x82;
    }

    /**
     * PIN CARD VERIFY,
     */
    interface PIN_CARDCAL {

        byte NO_NEED_CARD = 0x00;
        byte NEED_CARD = 0x01;
    }

    /**
     * 创建PinbankVIEW客户端的类型（使用内置密码键盘还是外置密码键盘）
     */
    interface PinpadId {

        /**
         * The ids start at 1, so 0 matches none of the three pin pad kinds.
         */
        int METAL = 0x01;
        int BUILTIN = 0x02;
        int EXTERNAL = 0x03;
    }

    interface GETPIN_MODE {
        byte DEFAULT = 0x00;
        byte PROCESS = 0x01;
    }
}
