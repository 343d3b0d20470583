// Stands in for AndroidAutoSize's LogUtils (me.jessyan:autosize, not on Maven Central): error log.
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AndroidAutoSize";

    /**
     * Always logs here; the library's LogUtils logs only when debug is on.
     */
    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
