// Stand-in for an R8-merged runnable of the AppsFlyer SDK package: posted on a view after layout,
// or (kind 18) telling a credential callback that its request finished with no result.
package com.appsflyer;

import android.view.View;

public final class a implements Runnable {
    private final Object target;
    private final int kind;

    public a(View view, int kind) {
        this.target = view;
        this.kind = kind;
    }

    public a(app.core.ResultCallback callback, int kind) {
        this.target = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (target instanceof View) {
            // Lays the view out again once its parent has its size.
            ((View) target).requestLayout();
        } else if (target instanceof app.core.ResultCallback) {
            ((app.core.ResultCallback) target).onResult(null);
        }
    }
}
