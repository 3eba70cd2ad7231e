// Part of the AppLovin stand-in (not rebuilt): shows a full-screen placeholder ad as a plain dialog saying "Ad".
package com.applovin.impl.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class PlaceholderScreen {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderScreen() {}

    /** Runs the task on the main thread, after the current call has returned. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /**
     * Shows the placeholder over the activity; onShown runs once it is up and onHidden when the
     * user dismisses it. Returns false, showing nothing, when the context is no live activity.
     */
    public static boolean show(Context context, final Runnable onShown, final Runnable onHidden) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return false;
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextSize(32f);
        text.setGravity(Gravity.CENTER);
        dialog.setContentView(text);
        dialog.setCancelable(true);
        text.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onHidden.run());
        dialog.show();
        return true;
    }
}
