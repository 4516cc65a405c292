/*
 * Converts between EMV-style BER-TLV bytes and maps keyed by the tag's hex text. Parsing moves one
 * cursor through the buffer: getTag reads the tag, getLength reads the length field,
 * getValueLength decodes it, and then the value is copied. Parsing stops quietly at the first
 * element that would run past the end. Values of constructed tags are parsed again, so nested tags
 * land in the same flat map. Building goes the other way: isCorrectTag can check each tag, and
 * createTagLength encodes each length. All members are static and hold no state.
 */
package com.pos.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class EmvTlvUtils {

    /**
     * A null input gives an empty map, and a truncated input gives what was parsed before the
     * break. A repeated tag keeps the last value seen, and a child tag overwrites an outer entry
     * with the same key.
     */
    public static Map<String, byte[]> tlvToByteArraysMap(byte[] tlv) {
        Map<String, byte[]> map = new HashMap<>();
        if (tlv == null) {
            return map;
        }
        for (int i = 0; i < tlv.length;) {
            byte[] tag = getTag(tlv, i);
            // At least one byte must follow the tag for the length field. This check also keeps
            // getLength's read of tlv[i] in range, and it catches a tag that getTag padded past
            // the end.
            if (tag.length >= tlv.length - i) {
                break;
            }
            i += tag.length;
            byte[] length = getLength(tlv, i);
            // getLength returns one byte more than remains when the length field would overrun.
            // With 81 as the last byte, 2 > 1 and parsing stops.
            if (length.length > tlv.length - i) {
                break;
            }
            i += length.length;
            int valueLength = getValueLength(length);
            if (valueLength < 0 || valueLength > tlv.length - i) {
                break;
            }
            // The end index is computed, and i is advanced to it, before the copy runs, so the
            // cursor lands on the next tag.
            byte[] value = Arrays.copyOfRange(tlv, i, i += valueLength);
            System.out.println("tag:" + HexUtils.bcd2str(tag) + " length："
                    + HexUtils.bcd2str(length));
            map.put(HexUtils.bcd2str(tag), value);
            // Bit 0x20 of the first tag byte marks a constructed tag: 0x70 gives 1 and 0x9F gives
            // 0. Constructed children are added next to their parent entry.
            if (isConstructedDataTag(tag)) {
                // 如果是组合数据对象，继续拆分
                map.putAll(tlvToByteArraysMap(value));
            }
        }
        return map;
    }

    public static Map<String, String> tlvToStringMap(byte[] tlv) {
        Map<String, byte[]> tempMap = tlvToByteArraysMap(tlv);
        Map<String, String> targetMap = new HashMap<>();
        for (Entry<String, byte[]> entry : tempMap.entrySet()) {
            targetMap.put(entry.getKey(),
                    HexUtils.bcd2str(entry.getValue()));
        }
        return targetMap;
    }

    /**
     * 根据tag规则，判断是否是组合数据：<br/>
     * 为组合数据：tag位于b6 = 1 -> 组合数据; b6 = 0 -> 基本数据
     * 
     * @return true -> 组合数据; false -> 基本数据
     */
    private static boolean isConstructedDataTag(byte[] tag) {
        if (((tag[0] >>> 5) & 0x01) == 1) {
            return true;
        }
        return false;
    }

    /**
     * 获取tag值，tag只分两种： <br/>
     * 1. 如果第一个字节低5位都为1，则下一个字节b8 = 1，接下来还有一个tag的字节
     * 2. 如果第一个字节的低5位不都为1，则该字节为tag值，此为第二种
     */
    private static byte[] getTag(byte[] tlv, int i) {
        // A first byte whose low five bits are all set asks for another byte. Each later byte with
        // b8 set and non-zero low seven bits asks for one more, and the first byte that fails this
        // test is still counted as the last. For 9F 02 the result is 9F02, while 82 alone is a
        // one-byte tag. A count that runs past the end is zero-padded by copyOfRange.
        int tagLength = 1;
        int pos = i;
        while (pos < tlv.length) {
            if ((tagLength == 1 && (tlv[pos] & 0x1F) == 0x1F)
                    || (tagLength > 1 && ((tlv[pos] >>> 7) & 0x01) == 1 && ((tlv[pos] & 0x7F) != 0))) {
                tagLength++;
            } else {
                break;
            }
            pos++;
        }
        return Arrays.copyOfRange(tlv, i, i + tagLength);
    }

    /**
     * 获取长度：
     * <ul>
     * <li>1. 短格式：length表示值域的实际长度，则第一个字节最高位b8 = 0, 其余7位表示值域的真实长度</li>
     * <li>2. 长格式：第一个字节最高位b8 = 1，剩余的字节表示值域的真实长度</li>
     * </ul>
     */
    private static byte[] getLength(byte[] tlv, int i) {
        // In long form the low seven bits count the length bytes that follow, so 82 gives a 3-byte
        // field.
        int lengthLength = ((tlv[i] >>> 7) & 0x01) == 1 ? (tlv[i] & 0x7F) + 1
                : 1;
        return Arrays.copyOfRange(tlv, i, Math.min(tlv.length, i + lengthLength) + (i + lengthLength > tlv.length ? 1 : 0));
    }

    /**
     * 根据长度字段计算值域长度，超出int范围时返回-1
     */
    private static int getValueLength(byte[] length) {
        if (length.length == 1) {
            return length[0] & 0xFF;
        }
        // The first byte only carries the count, so decoding starts at index 1, and 82 01 2C gives
        // 0x012C = 300. The check runs after each byte, so -1 is returned before the long can
        // overflow.
        long valueLength = 0;
        for (int k = 1; k < length.length; k++) {
            valueLength = (valueLength << 8) | (length[k] & 0xFF);
            if (valueLength > Integer.MAX_VALUE) {
                return -1;
            }
        }
        return (int) valueLength;
    }

    public static String mapToTlv(Map<String, byte[]> map) {
        return mapToTlv(map, true);
    }

    /**
     * 将tag-value 的double数据拼接成 TLV
     * 
     * @param isCorrect 是否检验tag标签
     */
    public static String mapToTlv(Map<String, byte[]> map, boolean isCorrect) {
        // Elements follow the map's iteration order, which is unordered for a HashMap and
        // insertion order for a LinkedHashMap. A rejected entry is dropped and the rest are still
        // appended.
        StringBuffer sb = new StringBuffer();
        Iterator<Entry<String, byte[]>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, byte[]> entry = iterator.next();
            String tlv = getTlvByTagAndValue(entry.getKey(), entry.getValue(),
                    isCorrect);
            if (tlv == null) {
                continue;
            }
            sb.append(tlv);
        }
        return sb.toString();
    }

    private static String getTlvByTagAndValue(String tagStr, byte[] value,
            boolean isCorrect) {
        StringBuffer sb = new StringBuffer();
        if (!isCorrect
                || isCorrectTag(HexUtils.hexStringToByte(tagStr))) {
            byte[] lengthByte = createTagLength(value.length);
            sb.append(tagStr).append(HexUtils.bcd2str(lengthByte))
                    .append(HexUtils.bcd2str(value));
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * tag标签判断
     */
    public static boolean isCorrectTag(byte[] tag) {
        if (tag == null || tag.length == 0) {
            return false;
        }
        int tagLength = tag.length;
        // A one-byte tag must not have its low five bits all set, and a longer tag must. Middle
        // bytes need b8 set and the last byte must not have it. So 9F 02 passes, a lone 9F fails,
        // and 5F 80 fails.
        if (tagLength == 1) {
            // 判断第一字节是否有下一字节
            if ((tag[0] & 0x1F) == 0x1F) {
                System.out.println("tagLength : 1, but tag need next byte, false");
                return false;
            }
        } else {
            // 判断第一字节是否有下一字节
            if ((tag[0] & 0x1F) != 0x1F) {
                System.out
                        .println("tagLength : "
                                + tagLength
                                + ", but tag doesn't need next byte, false");
                return false;
            }
            for (int i = 1; i < tagLength; i++) {
                if (i == tagLength - 1) {
                    if ((tag[i] & 0x80) == 0x80) {
                        System.out.println("tag last, but tag need next byte, false");
                        return false;
                    }
                } else {
                    if ((tag[i] & 0x80) != 0x80) {
                        System.out.println("tag middle, but tag doesn't need next byte, false");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 根据值域长度生成长度字段，如果len不大于127，则只占一个字节，
     * 否则首字节高位置1、低7位表示后面长度字节的个数
     */
    private static byte[] createTagLength(int len) {
        byte[] result;

        // 不大于127只要一个字节
        if (len <= 0x7F) {
            // Below 0x80 the padded hex is always one byte, so 21 gives 0x15.
            String hexLen = Integer.toHexString(len).toUpperCase();
            // 十六进制表示的长度字符串必须是偶数长度
            hexLen = hexLen.length() % 2 == 0 ? hexLen : "0" + hexLen;
            result = HexUtils.hexStringToByte(hexLen);
        } else {
            // 300 becomes 12C, padded to 01 2C, then prefixed with 0x80 | 2, giving 82 01 2C,
            // which getValueLength decodes back to 300. 200 gives 81 C8.
            String hexLen = Integer.toHexString(len).toUpperCase();

            // 十六进制表示的长度字符串必须是偶数长度
            hexLen = hexLen.length() % 2 == 0 ? hexLen : "0" + hexLen;
            byte[] lenBin = HexUtils.hexStringToByte(hexLen);
            // 8个bit，高位置成1，剩下表示后面长度字节的个数
            int lenLength = 0x80 | lenBin.length;
            // 第一个字节表示后面用了几个字节表示长度
            result = new byte[1 + lenBin.length];
            result[0] = (byte) lenLength;
            System.arraycopy(lenBin, 0, result, 1, lenBin.length);
        }
        return result;
    }

}
