/*
 * Click handler for an AccessFsiView whose mode picks the action: mode 0 passes the click to the
 * view's allow handler, and any other mode treats it as a skip.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.elteren.news.radar.ui.widget.AccessFsiView;

import kotlin.jvm.functions.Function0;

public final class AccessFsiClickListener implements View.OnClickListener {

    public final int mode;
    public final AccessFsiView targetView;

    public AccessFsiClickListener(AccessFsiView targetView, int mode) {
        this.mode = mode;
        this.targetView = targetView;
    }


    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AccessFsiView.handleAllowClick(this.targetView);
                return;
            default:
                String tag = AccessFsiView.TAG;
                boolean hasPermission = NotificationAnalytics.hasNotificationPermission;
                // The skip path logs the click with the view's from value, removes the view from
                // its parent and then runs onDismissListener if one is set.
                NotificationAnalytics.trackFsiApplyPageClick(this.targetView.from, "skip");
                // par is null when the parent is not a ViewGroup, and detachView receives that
                // null as it is.
                ViewGroup par = this.targetView.getParent() instanceof ViewGroup ? (ViewGroup)this.targetView.getParent() : null;
                    ViewUtils2.detachView((View)this.targetView, par);
                    Function0 it = this.targetView.onDismissListener;
                if (it != null) {
                    it.invoke();
                }
                return;
        }
    }
}
