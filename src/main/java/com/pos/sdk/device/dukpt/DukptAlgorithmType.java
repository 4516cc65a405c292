package com.pos.sdk.device.dukpt;

/**
 * Dukpt Algorithm type
 *
 * <p>
 * TDES:   {@link #TDES_112} {@link #TDES_168}
 * </p>
 * <p>
 * AES:    {@link #AES_128} {@link #AES_192} {@link #AES_256}
 * </p>
 *
 */
public interface DukptAlgorithmType {

    /**
     * TDES 112
     */
    int TDES_112 = 0;

    /**
     * TDES 168
     */
    int TDES_168 = 1;

    /**
     * AES 128
     */
    int AES_128 = 2;

    /**
     * AES 192
     */
    int AES_192 = 3;

    /**
     * AES 256
     */
    int AES_256 = 4;
}
