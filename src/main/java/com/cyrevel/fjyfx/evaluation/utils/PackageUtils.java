/*
 * Reports a test release whenever the app's package name differs from the release package name.
 */
package com.cyrevel.fjyfx.evaluation.utils;

import com.cyrevel.fjyfx.evaluation.application.MyApp;

public class PackageUtils {
    private static final String PACKAGE_NAME_TEST = "com.cyrevel.fjyfx.evaluation.test";
    private static final String PACKAGE_NAME = "com.cyrevel.fjyfx.evaluation";

    public static boolean isTestRelease() {
        return !MyApp.getInstance().getPackageName().equals(PACKAGE_NAME);
    }
}
