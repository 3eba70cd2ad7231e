// Stand-in for an R8-merged runnable of the AppsFlyer SDK package, posted on a view after layout.
package com.appsflyer;

import android.view.View;

public final class a implements Runnable {
    private final View view;
    private final int kind;

    public a(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Lays the view out again once its parent has its size.
        view.requestLayout();
    }
}
