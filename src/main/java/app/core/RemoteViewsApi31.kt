package app.core

import android.os.Build
import android.util.TypedValue
import android.widget.RemoteViews
import androidx.annotation.RequiresApi

/** RemoteViews calls that exist from Android 12 (API 31); callers check the version first. */
@RequiresApi(Build.VERSION_CODES.S)
object RemoteViewsApi31 {
    @JvmStatic
    fun setViewHeight(views: RemoteViews, viewId: Int, heightDp: Float) {
        views.setViewLayoutHeight(viewId, heightDp, TypedValue.COMPLEX_UNIT_DIP)
    }

    @JvmStatic
    fun setCornerRadius(views: RemoteViews, viewId: Int, radiusDp: Float) {
        views.setViewOutlinePreferredRadius(viewId, radiusDp, TypedValue.COMPLEX_UNIT_DIP)
    }

    /** [alignment] is a View text-alignment value, passed to the view's setTextAlignment. */
    @JvmStatic
    fun setContentAlignment(views: RemoteViews, viewId: Int, alignment: Int) {
        views.setInt(viewId, "setTextAlignment", alignment)
    }
}
