/*
 * Static getters for the device and app details sent with a feedback. Both version getters look up
 * the app's PackageInfo through FeedbackFragment.mainActivity, so that field must be set before
 * they are called. OS version and device model come straight from Build.
 */
package app.feedback;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Device and app details sent along with a feedback. The app's version is read through the main
 * screen that opened the feedback panel (FeedbackFragment.mainActivity).
 */
class DeviceInfo {

    static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // If the package cannot be found, the name is empty rather than null.
        return info == null ? "" : info.versionName;
    }

    static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // A version code of 0 means the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return FeedbackFragment.mainActivity.getPackageManager()
                    .getPackageInfo(FeedbackFragment.mainActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
