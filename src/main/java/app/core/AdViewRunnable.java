/*
 * Wraps a MaxAdViewImpl so that one of two static calls on it can run as a Runnable, with the call
 * chosen by the action code.
 */
package app.core;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;

public final class AdViewRunnable implements Runnable {

    public final /* synthetic */ int action;
    public final /* synthetic */ MaxAdViewImpl adView;
    public /* synthetic */ AdViewRunnable(MaxAdViewImpl adView, int action) {
        this.action = action;
        this.adView = adView;
        }

    @Override
    public final void run() {
        // Only 0 selects the first call; every other value takes the second.
        switch (action) {
            case 0:
                MaxAdViewImpl.k(this.adView);
                return;
            default:
                MaxAdViewImpl.n(this.adView);
                return;
        }
    }

}
