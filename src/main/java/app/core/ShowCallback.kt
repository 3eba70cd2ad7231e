package app.core

import android.app.Activity
import kotlin.jvm.internal.Ref

/**
 * Hears how a pooled show ended for [loader]: [shown] records whether an ad showed, then the
 * caller's [callback] is told, and the loader notes a load error or the load time.
 */
class ShowCallback(
    private val callback: AdShowCallback,
    private val loader: AdLoader2,
    private val activity: Activity,
    private val shown: Ref.BooleanRef
) : AdShowCallback() {

    override fun onAdResult(isShow: Boolean) {
        shown.element = isShow
        callback.onAdResult(isShow)
        if (!isShow) {
            loader.showLoadError(activity)
        } else {
            loader.showLoadTime(activity, loader.requestTime)
        }
    }

    override fun onAdClose() {
        callback.onAdClose()
    }
}
