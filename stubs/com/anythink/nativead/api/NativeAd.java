// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;

/**
 * A loaded native ad: a self-rendered placeholder whose only material is a title. Rendering puts
 * the app's own view in the container; preparing reports the impression and wires the click
 * views. A placeholder earns nothing, so the revenue listener is never called.
 */
public class NativeAd {
    private final String placementId;
    private final ATNativeMaterial material;
    private ATNativeEventListener eventListener;
    private ATAdRevenueListener revenueListener;
    private boolean destroyed;

    NativeAd(String placementId) {
        this.placementId = placementId;
        this.material = new ATNativeMaterial("Ad");
    }

    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public ATAdInfo getAdInfo() {
        return new ATAdInfo(placementId);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /** Puts the self-rendered view (when given) into the container, moving it from any parent. */
    public void renderAdContainer(ATNativeView container, View selfRenderView) {
        if (destroyed || container == null || selfRenderView == null) {
            return;
        }
        if (selfRenderView.getParent() == container) {
            return;
        }
        if (selfRenderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) selfRenderView.getParent()).removeView(selfRenderView);
        }
        container.addView(selfRenderView);
    }

    public void prepare(ATNativeView container, ATNativePrepareExInfo info) {
        if (destroyed || container == null) {
            return;
        }
        if (info != null) {
            for (View view : info.getClickViewList()) {
                if (view != null) {
                    view.setOnClickListener(v -> onClicked(container));
                }
            }
            if (info.getCtaView() != null) {
                info.getCtaView().setOnClickListener(v -> onClicked(container));
            }
        }
        if (eventListener != null) {
            eventListener.onAdImpressed(container, getAdInfo());
        }
    }

    private void onClicked(ATNativeView container) {
        if (!destroyed && eventListener != null) {
            eventListener.onAdClicked(container, getAdInfo());
        }
    }

    public void destory() {
        destroyed = true;
        eventListener = null;
        revenueListener = null;
    }
}
