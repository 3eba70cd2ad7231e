package com.renrafen.lib.ticker;

import android.os.Handler;
import android.os.Looper;

/**
 * Timed work on the main thread.
 */
public class TimeTickerManager {

    /**
     * A task that runs on the main thread through the shared handler.
     */
    public abstract static class AbsTimeTickerRunnable implements Runnable {
        /**
         * The main-thread handler that every ticker posts to. Callers may post their own runnables
         * to it too.
         */
        public static final Handler mHandler = new Handler(Looper.getMainLooper());
    }
}
