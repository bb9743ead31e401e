package com.cyrevel.fjyfx.evaluation.utils.imgSelect;

/**
 * MD5 as sent for passwords; the same hash the login uses, so a changed password still logs in.
 */
public class MD5Utils {

    public static String getMD5Code(String str) {
        return com.lornevik.utils.MD5Utils.getMD5Code(str);
    }
}
