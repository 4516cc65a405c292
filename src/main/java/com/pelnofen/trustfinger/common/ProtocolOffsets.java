/*
 * A fixed table of private static int values, with no methods or accessors. From slotD on, each
 * third value is the sum of the two before it: 4 + 12 = 16, 16 + 30 = 46, and so on through 100 +
 * 2 = 102.
 */
package com.pelnofen.trustfinger.common;

public final class ProtocolOffsets {

    private static int flagOffsetA = 2;
    private static int payloadOffsetB = 104;
    private static int flagValueC = 1;
    private static int payloadOffsetD = 105;
    private static int flagValueE = 1;
    private static int payloadOffsetF = 106;
    private static int flagValueG = 1;
    private static int payloadOffsetH = 107;
    private static int commandCodeI = 149;

    /**
     * Same value, 16384, that Frt610Driver.bufferSize evaluates to.
     */
    private static int chunkSize = 16384;
    /**
     * Has no initializer, so it starts at 0.
     */
    private static int pendingCount;

    private static int slotC = 4;
    private static int slotD = 4;
    private static int slotE = 12;
    private static int slotF = 16;
    private static int slotG = 30;
    private static int slotH = 46;
    private static int slotI = 12;
    private static int slotJ = 58;
    private static int slotK = 2;
    private static int slotL = 60;
    private static int slotM = 4;
    private static int slotN = 64;
    private static int slotO = 4;
    private static int slotP = 68;
    private static int slotQ = 20;
    private static int slotR = 88;
    private static int slotS = 2;
    private static int slotT = 90;
    private static int slotU = 2;
    private static int slotV = 92;
    private static int slotW = 8;
    private static int slotX = 100;
    private static int slotY = 2;
    private static int slotZ = 102;
}
