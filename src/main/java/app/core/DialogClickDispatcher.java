/*
 * Dialog click listener that sends each click to one of three static handlers, chosen by
 * dispatchKind. Kinds 0 and 1 pass target cast to the handler's own class, and any other value
 * passes it as a Uri. The dialog and button index are forwarded unchanged.
 */
package app.core;

import android.content.DialogInterface;
import android.net.Uri;

import com.vungle.ads.internal.presenter.NativeAdPresenter;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int dispatchKind;
    public final Object target;
    public DialogClickDispatcher(Object target, int kind) {
        this.dispatchKind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if(dispatchKind == 0) {
            NativeAdPresenter.a((NativeAdPresenter)target, dialogInterface, which);
        }else if(dispatchKind == 1) {
            com.applovin.impl.f3.e((com.applovin.impl.f3)target, dialogInterface, which);
        }else{
            com.applovin.impl.p0.e((Uri)target, dialogInterface, which);
        }
    }
}
