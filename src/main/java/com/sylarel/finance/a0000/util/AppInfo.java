package com.sylarel.finance.a0000.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sylarel.finance.MyApplication;

/**
 * The installed app's identity and the manifest's meta-data.
 */
public class AppInfo {

    private PackageInfo installed() {
        try {
            return MyApplication.getInstance().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getVersionCode() {
        return installed().versionCode;
    }

    public String getVersionName() {
        return installed().versionName;
    }

    public String getPackageName() {
        return MyApplication.getInstance().getPackageName();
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
