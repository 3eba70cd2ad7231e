// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Which of the app's views react to clicks, and which is the call-to-action and close view. */
public class ATNativePrepareExInfo {
    private List<View> clickViewList = new ArrayList<>();
    private View ctaView;
    private View closeView;

    public void setClickViewList(List<View> views) {
        this.clickViewList = views == null ? new ArrayList<>() : views;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setCtaView(View view) {
        this.ctaView = view;
    }

    public View getCtaView() {
        return ctaView;
    }

    public void setCloseView(View view) {
        this.closeView = view;
    }

    public View getCloseView() {
        return closeView;
    }
}
