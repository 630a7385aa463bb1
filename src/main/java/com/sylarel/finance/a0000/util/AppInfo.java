package com.sylarel.finance.a0000.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sylarel.finance.MyApplication;

/**
 * The build's identity, as the manifest gives it, and the manifest's meta-data.
 */
public class AppInfo {

    private static final int VERSION_CODE = 1;
    private static final String VERSION_NAME = "1.0";

    public int getVersionCode() {
        return VERSION_CODE;
    }

    public String getVersionName() {
        return VERSION_NAME;
    }

    public String getPackageName() {
        return MyApplication.class.getPackage().getName();
    }

    /** The manifest meta-data value under name, or null when there is none. */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            return data == null ? null : data.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
