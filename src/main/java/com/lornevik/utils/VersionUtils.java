/*
 * Reads version data of an installed package through the PackageManager.
 */
package com.lornevik.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * @return the installed versionName of this app
     */
    public static String getVersion(Context context) {
        return getPackageInfo(context, context.getPackageName()).versionName;
    }

    /**
     * @return the installed versionCode of the given package
     */
    public static int getVersionCode(Context context, String packageName) {
        return getPackageInfo(context, packageName).versionCode;
    }

    /**
     * Flags 0 fetch only the basic package info, which already holds versionName and versionCode.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name becomes an unchecked exception instead of a null result, so
            // callers never see a null PackageInfo.
            throw new IllegalStateException(e);
        }
    }
}
