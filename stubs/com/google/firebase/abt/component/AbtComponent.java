// Stand-in for Firebase A/B Testing's AbtComponent: holds the app context; no experiments are kept or reported.
package com.google.firebase.abt.component;

import android.content.Context;

public class AbtComponent {

    private final Context context;

    public AbtComponent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
