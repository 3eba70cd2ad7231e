/*
 * Packs a target and an integer kind into a Runnable, so that running it makes one of three static
 * calls on the target, chosen by kind.
 */
package app.core;

public final class ActionRunnable implements Runnable {
    public final int kind;

    public final com.applovin.impl.z0 target;

    public ActionRunnable(com.applovin.impl.z0 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                com.applovin.impl.z0.i(target);
                break;
            case 1:
                com.applovin.impl.z0.f(target);
                break;
            // Every kind other than 0 and 1, negatives included, lands here.
            default:
                com.applovin.impl.z0.d(target);
                break;
        }

    }
}
