/*
 * Reads the device model, the Android release and this app's own version name from the platform.
 */
package com.dl7.player.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 手机与应用信息
 */
public class PhoneUtils {

    /**
     * 已安装的版本名，取不到时为""
     */
    public static String getVersionName(Context context) {
        try {
            // Asks the package manager about the app's own package, so NameNotFoundException is
            // unexpected; "" is returned if it happens.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 手机型号 */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** 系统版本 */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
