/*
 * Finds the name of the running process and caches it. It tries Application.getProcessName, then
 * the ActivityManager entry whose pid matches this process, then /proc/self/cmdline, moving on
 * while a source gives null or empty. Only a non-empty result is cached, so a failed lookup is
 * tried again on the next call.
 */
package com.renrafen.lib.applive.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ProcessUtil {
    /**
     * Volatile so a name found on one thread is seen by the others; two threads may both look it
     * up and each store the name it found.
     */
    private static volatile String curProcessName;

    /**
     * The name of the process this code runs in, such as "com.example.app" for the main process
     * or "com.example.app:remote". It is read once and then cached. Null when no source gives it.
     */
    public static String getCurProcessName(Context context) {
        if (curProcessName != null) {
            return curProcessName;
        }
        String name = null;
        // Application.getProcessName only exists from API 28 (P).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (isEmpty(name)) {
            name = fromActivityManager(context);
        }
        if (isEmpty(name)) {
            name = fromProc();
        }
        if (!isEmpty(name)) {
            curProcessName = name;
        }
        return name;
    }

    private static String fromActivityManager(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static String fromProc() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            // Reads at most 256 bytes, so a longer name is cut. At end of file len is -1, the loop
            // does not run, end stays 0 and null is returned.
            int len = in.read(buffer);
            int end = 0;
            // The arguments are separated by zero bytes and the first is the process name: for
            // "com.example.app:remote" followed by a zero byte, the loop stops at end = 22.
            while (end < len && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end, StandardCharsets.UTF_8).trim() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
