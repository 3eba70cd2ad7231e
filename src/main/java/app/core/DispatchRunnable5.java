/*
 * Bundles an integer kind with two objects so that one Runnable class can carry any of thirty
 * static calls into com.applovin and com.inmobi classes. run switches on kind, casts target and
 * argument to the types that call expects and passes them on. Whoever builds an instance must pair
 * each kind with matching object types, because a mismatch surfaces only as a ClassCastException
 * when run executes.
 */
package app.core;

import android.adservices.topics.GetTopicsRequest;
import android.app.Activity;
import android.content.Context;
import android.view.WindowInsets;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.inmobi.ads.AdMetaInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public final class DispatchRunnable5 implements Runnable {
    /**
     * Selects the branch in run: values 0 to 28 each have their own case, and every other value
     * takes the default branch.
     */
    public final int kind;
    /**
     * Usually the receiver-typed first parameter, but for kinds 14 to 16 it is a plain value, and
     * for kind 28 it is passed uncast.
     */
    public final Object target;
    /**
     * Second parameter of the selected call; kind 6 passes it as a bare Object, and every other
     * kind casts it first.
     */
    public final Object argument;

    public DispatchRunnable5(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each case makes one static call and then breaks, so one run invocation makes exactly one
        // call, and a null field passes through its cast unchanged to that call.
        switch (kind) {
            case 0:
                com.applovin.impl.l2.n((AppLovinNativeAdEventListener) target, (AppLovinNativeAd) argument);
                break;
            case 1:
                com.applovin.impl.sdk.m.a((com.applovin.impl.sdk.m) target, (Long) argument);
                break;
            case 2:
                com.inmobi.media.m6.a((com.inmobi.media.m6) target, (Context) argument);
                break;
            case 3:
                com.inmobi.media.o1.a((com.inmobi.media.o1) target, (RelativeLayout) argument);
                break;
            case 4:
                com.applovin.impl.p0.a((com.applovin.impl.p0) target, (Activity) argument);
                break;
            case 5:
                com.applovin.impl.p1.a((com.applovin.impl.p1) target, (String) argument);
                break;
            case 6:
                com.inmobi.media.pc.a((com.inmobi.media.pc) target, argument);
                break;
            case 7:
                com.applovin.impl.sdk.q.e((com.applovin.impl.sdk.q) target, (List) argument);
                break;
            case 8:
                com.applovin.impl.sdk.q.c((com.applovin.impl.sdk.q) target, (String) argument);
                break;
            case 9:
                com.applovin.impl.sdk.q.a((com.applovin.impl.sdk.q) target, (GetTopicsRequest) argument);
                break;
            case 10:
                com.applovin.impl.s3.f((com.applovin.impl.s3) target, (String) argument);
                break;
            case 11:
                com.applovin.impl.s3.b((com.applovin.impl.s3) target, (WebView) argument);
                break;
            case 12:
                com.applovin.impl.s7.a((com.applovin.impl.s7) target, (WeakReference) argument);
                break;
            case 13:
                com.applovin.impl.t1.D((com.applovin.impl.t1) target, (String) argument);
                break;
            case 14:
                // Kinds 14 and 16 both call t3.a and differ only in target's cast, Integer versus
                // Map, which picks the overload.
                com.inmobi.media.t3.a((Integer) target, (Context) argument);
                break;
            case 15:
                com.inmobi.media.t3.b((WindowInsets) target, (Context) argument);
                break;
            case 16:
                com.inmobi.media.t3.a((Map) target, (Context) argument);
                break;
            case 17:
                // Kinds 18 to 22 all call tc.a, and the cast applied to argument alone decides
                // which overload is bound.
                com.applovin.impl.t5.i((com.applovin.impl.t5) target, (MaxErrorImpl) argument);
                break;
            case 18:
                com.inmobi.media.tc.a((com.inmobi.media.tc) target, (com.inmobi.media.n1) argument);
                break;
            case 19:
                com.inmobi.media.tc.a((com.inmobi.media.tc) target, (com.inmobi.media.Yb) argument);
                break;
            case 20:
                com.inmobi.media.tc.a((com.inmobi.media.tc) target, (String) argument);
                break;
            case 21:
                com.inmobi.media.tc.a((com.inmobi.media.tc) target, (byte[]) argument);
                break;
            case 22:
                com.inmobi.media.tc.a((com.inmobi.media.tc) target, (AdMetaInfo) argument);
                break;
            case 23:
                // Here target is cast to x7 while the static method called belongs to u0.
                com.inmobi.media.u0.a((com.inmobi.media.x7) target, (com.inmobi.media.C0) argument);
                break;
            case 24:
                com.inmobi.media.w5.a((com.inmobi.media.w5) target, (com.inmobi.media.q0) argument);
                break;
            case 25:
                com.applovin.impl.x7.c((com.applovin.impl.x7) target, (String) argument);
                break;
            case 26:
                com.applovin.impl.x7.d((com.applovin.impl.x7) target, (WebView) argument);
                break;
            case 27:
                com.applovin.impl.y4.e((com.applovin.impl.y4) target, (com.applovin.impl.a3) argument);
                break;
            case 28:
                // The roles are reversed compared with most cases: argument carries the y7
                // instance and target goes through uncast.
                com.inmobi.media.y7.a(target, (com.inmobi.media.y7) argument);
                break;
            // Any unlisted kind, including negatives, casts target to Context and argument to
            // String, so a wrong pairing throws ClassCastException here.
            default:
                com.applovin.impl.z6.c((Context) target, (String) argument);
                break;
        }
    }
}
