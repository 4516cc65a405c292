/*
 * Lists the kinds of card a discoverer can report. toString returns a Chinese display name instead
 * of the constant name, so name() is the way to get the identifier.
 */
package com.lorrivia.dev.discovery;

/**
 * 卡片类型
 */

public enum CardType {
    TYPE_MAGCARD,// 磁条卡
    TYPE_ICCARD,// ic卡
    TYPE_RFCARD,// 射频卡
    TYPE_VERTICAL_ICCARD, // 立式卡
    TYPE_EXTERNAL_RFCARD, // 外接模组射频卡
    ;

    @Override
    public String toString() {
        switch (this) {
            case TYPE_MAGCARD: {
                return "磁条卡";
            }
            case TYPE_ICCARD: {
                return "IC卡";
            }
            case TYPE_RFCARD: {
                return "非接卡";
            }
            case TYPE_VERTICAL_ICCARD: {
                return "立式IC卡";
            }
            case TYPE_EXTERNAL_RFCARD: {
                return "外接非接卡";
            }
            default: {
                // Unreachable while every constant has a case; it covers constants added without
                // one.
                return "未知卡片";
            }
        }
    }
}
