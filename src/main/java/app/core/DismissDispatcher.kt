/*
 * Routes a dialog dismissal to one of several targets, chosen by kind. Each kind casts target to
 * its own dialog or presenter type and runs that type's callback. A target of the wrong type
 * throws ClassCastException, and any kind above 7 falls to the last branch.
 */
package app.core

import android.content.DialogInterface
import com.vungle.ads.internal.presenter.NativeAdPresenter

//DialogInterface onDismiss 统一分发
class DismissDispatcher(
    private val target: Any?,
    private val kind: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        val kind = this.kind
        val target = this.target
        when (kind) {
            0 -> {
                (target as SimpleDialog).dismissCallback?.invoke()
            }
            1 -> {
                val dialog = target as DeleteAllDialog
                // The dismiss callback runs only while canceledOnTouchOutside is null.
                if (dialog.canceledOnTouchOutside == null) {
                    dialog.onDismiss?.invoke()
                }
            }
            2 -> {
                val dialog = target as FontSizeDialog
                // No selection (-1) or an index past 4 gives null, so nothing is logged. If index
                // 2 is selected and its size differs from currentSize, type "3" is logged, the
                // one-based position.
                val index = dialog.fontViews.indexOfFirst { view -> view.isSelected }
                val currentIndex = if (index in 0..4) index else null
                if (currentIndex != null && FontSizeDialog.FONT_SIZES[currentIndex].toFloat() != dialog.currentSize) {
                    val from = dialog.from
                    val to = (currentIndex + 1).toString()
                    Analytics.tracker().logEvent("news_font_click", Pair("from", from), Pair("type", to))
                }
            }
            3 -> {
                val dialog = target as CheckDialog
                // The !! throws if the inner dialog is null.
                val checked = dialog.dialog!!.isChecked

                dialog.onResult?.invoke(checked)

            }
            4 -> {
                NativeAdPresenter.b(target as NativeAdPresenter, dialogInterface)
            }
            // The result callback always receives true here.
            5 -> {
                (target as ResultDialog).onResult?.invoke(true)
            }
            6 -> {
                (target as TrendingNewsDialog).dismissListener?.invoke()
            }
            7 -> {
                com.applovin.impl.adview.a.r(target as com.applovin.impl.adview.a, dialogInterface)
            }
            else -> {
                com.applovin.impl.j.a(target as com.applovin.impl.j, dialogInterface)
            }
        }
    }
}
