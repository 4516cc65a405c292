/*
 * Inserts a separator after every step characters but not after the last chunk, e.g. "abcdef" with
 * "-" and step 2 gives "ab-cd-ef"; an empty input returns "".
 */
package com.dralero.debug.util;

public class TypeChangeUtil {

    public static String insertCharToString(String str,String insert,int step){
        String temp = "";
        int index = 0;
        while(index < str.length()){
            if(str.length() > index+step){
                temp += str.substring(index, index+step) + insert;
            } else {
                temp += str.substring(index, str.length());
            }
            index += step;
        }
        return temp;
    }
}
