/*
 * Runnable that carries one int and one target object and, when run, applies that int through the
 * call chosen by kind. Depending on kind it sets an AQI value on a rod view, selects a bottom
 * navigation item, hands the value to a side sheet with its view, or passes it to a static helper
 * of an ad SDK class. A target whose type does not fit the kind makes run() throw
 * ClassCastException.
 */
package app.core;

import android.view.View;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.sidesheet.SideSheetBehavior;

import info.garlalix.weather.ui.ui.aqi.AqiInfoView;
import info.garlalix.weather.ui.ui.aqi.AqiRodView;

public final class ActionRunnable2 implements Runnable {

    /**
     * Chooses the branch in run(); any value outside 0 to 10 goes to the default branch.
     */
    public final int kind;
    public final int arg;
    public final Object target;

    /**
     * Fixes kind at 10, so run() passes arg and this target to the static call in that branch.
     */
    public ActionRunnable2(int arg, com.inmobi.media.q1 target) {
        this.kind = 10;
        this.arg = arg;
        this.target = target;
    }

    public ActionRunnable2(Object target, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AqiInfoView aqiInfoView = (AqiInfoView) target;
                ((AqiRodView) aqiInfoView.binding.rodView).setAqi(arg);
                return;
            case 1:
                com.inmobi.media.B1.y((com.inmobi.media.B1) target, arg);
                return;
            case 2:
                com.inmobi.media.D5.a((com.inmobi.media.D5) target, arg);
                return;
            case 3:
                com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer.a((MaxAdPlacer) target, arg);
                return;
            case 4:
                // Tags the bottom navigation view with arg before selecting the item whose id is
                // arg.
                NavigationSession session = (NavigationSession) target;
                ((BottomNavigationView) ((BottomNavHolder) session.holder).bottomNav).setTag(arg);
                ((BottomNavigationView) ((BottomNavHolder) session.holder).bottomNav).setSelectedItemId(arg);
                return;
            case 5:
                ((BrowserLauncher) target).selectItem(arg);
                return;
            case 6:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                View view = (View) sideSheetBehavior.p.get();
                // Skips the call when get() returns null, so there is no view to pass.
                if (view != null) {
                    sideSheetBehavior.z(view, arg, false);
                }
                return;
            case 7:
                com.applovin.impl.adview.a.q((com.applovin.impl.adview.a) target, arg);
                return;
            case 8:
                com.applovin.impl.sdk.h.b((com.applovin.impl.sdk.h.a) target, arg);
                return;
            case 9:
                com.applovin.impl.h2.e((com.applovin.impl.h2) target, arg);
                return;
            case 10:
                com.inmobi.media.u.b(arg, (com.inmobi.media.q1) target);
                return;
            // Reached by every kind other than 0 to 10, including negative values.
            default:
                com.inmobi.media.w5.a((com.inmobi.media.w5) target, arg);
                return;
        }
    }
}
