// Stand-in for the ThinkingData SDK's TDLog: logging that can be switched off.
package cn.thinkingdata.core.utils;

import android.util.Log;

public class TDLog {

    public static volatile boolean mEnableLog = false;

    private TDLog() {
    }

    public static void d(String tag, String msg) {
        if (mEnableLog) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (mEnableLog) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (mEnableLog) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (mEnableLog) {
            Log.e(tag, msg);
        }
    }
}
