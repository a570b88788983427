/*
 * Whether an app with the given package name is installed.
 */
package com.obdevex.kids.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PlatformUtil {

    public static boolean isAvilible(Context context, String packageName) {
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
