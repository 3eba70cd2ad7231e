/*
 * Holds the target CheckBackActivity and a kind code set at construction; every kind leads to the
 * same call on that activity.
 */
package app.core;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

import com.elteren.news.radar.ui.CheckBackActivity;

/** Kotlin-style anonymous ActivityResultCallback reduced to a {@code cancelAndFinish()} call. */
public final class ResultCallback5 implements ActivityResultCallback<Object> {

    public final /* synthetic */ int kind;
    public final /* synthetic */ CheckBackActivity activity;

    public /* synthetic */ ResultCallback5(CheckBackActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // All three branches are identical, so kind 0, 1 or any other value behaves the same way.
        switch (this.kind) {
            case 0: {
                // A result of another type throws ClassCastException here before the activity is
                // finished, while a null result passes the cast.
                ActivityResult UNUSED_PARAM = (ActivityResult) obj;
                int DEFAULT_FLAG = CheckBackActivity.DEFAULT_FLAG;
                this.activity.cancelAndFinish();
                break;
            }
            case 1: {
                ActivityResult UNUSED_PARAM = (ActivityResult) obj;
                int DEFAULT_FLAG = CheckBackActivity.DEFAULT_FLAG;
                this.activity.cancelAndFinish();
                break;
            }
            default: {
                ActivityResult UNUSED_PARAM = (ActivityResult) obj;
                int DEFAULT_FLAG = CheckBackActivity.DEFAULT_FLAG;
                this.activity.cancelAndFinish();
                break;
            }
        }
    }
}
