// Stands in for com.appsflyer.internal.d, an R8 short name in the AppsFlyer SDK package that no
// served version holds: a runnable of the app (holder, captured reference, binding, kind) that the
// empty-page binders post on their root view after binding. Called members only.
package com.appsflyer.internal;

public final class d implements Runnable {
    private final Object holder;
    private final Object ref;
    private final Object binding;
    private final int kind;

    public d(Object holder, Object ref, Object binding, int kind) {
        this.holder = holder;
        this.ref = ref;
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The follow-up of the posted bind is not part of this stand-in.
    }
}
