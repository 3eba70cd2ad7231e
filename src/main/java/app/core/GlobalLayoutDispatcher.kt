/*
 * One global-layout listener serves six different reactions, chosen by kind. The target is cast to
 * whatever type that kind expects, so a mismatched target and kind throws ClassCastException.
 * Kinds 0, 2 and 4 unregister themselves once their work is done. Kinds 1, 3 and the default stay
 * registered and check their popup again on every layout pass.
 */
package app.core

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSpinner
import java.util.logging.Level

class GlobalLayoutDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val spinner = target as AppCompatSpinner
                if (!spinner.internalPopup.a()) {
                    spinner.internalPopup.i(SpinnerTextCompat.textDirection(spinner), SpinnerTextCompat.textAlignment(spinner))
                }
                // The listener is removed after the first pass whether or not the popup call above
                // ran, so kind 0 reacts only once.
                val viewTreeObserver: ViewTreeObserver? = spinner.viewTreeObserver
                if (viewTreeObserver != null) {
                    ViewTreeObserverCompat.removeGlobalLayoutListener(viewTreeObserver, this)
                }
            }
            1 -> {
                val popup = target as androidx.appcompat.widget.e
                val view = popup.Z
                // show() runs only while the view is attached and some part of it is visible on
                // screen; otherwise the popup is dismissed.
                if (view.isAttachedToWindow && view.getGlobalVisibleRect(popup.X)) {
                    popup.p()
                    popup.show()
                } else {
                    popup.dismiss()
                }
            }
            2 -> {
                val view = target as View
                val layoutParams = view.layoutParams
                val width = view.width
                AdLog.debug("AppLovinAdRender==>change media view size width:$width")
                // The height is the width divided by 1.91 and then truncated. For example, a width
                // of 382 gives a height of 200.
                layoutParams.height = (width / 1.91).toInt()
                view.layoutParams = layoutParams
                // Widths 0 to 3 give a height of 0 or 1, so the listener stays registered until
                // the width reaches at least 4, which gives a height of 2.
                if (layoutParams.height > 1) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
            3 -> {
                val popup = target as NestedMenuPopup
                val list = popup.entries
                // Nothing happens unless the popup is showing, has entries, and R_2 is false on
                // the first entry's window. If the anchor view is shown, every entry's window is
                // shown again; otherwise the popup is dismissed.
                if (popup.isShowing() && list.size > 0 && !list[0].window.R_2) {
                    val view = popup.anchorView
                    if (view != null && view.isShown) {
                        for (entry in list) {
                            entry.window.show()
                        }
                    } else {
                        popup.dismiss()
                    }
                }
            }
            4 -> {
                val view: View = target as ImageView
                val layoutParams = view.layoutParams
                val measuredWidth = view.measuredWidth
                val message = StringJoin.concat(measuredWidth, "change view size width:")
                AppLogger.logger.log(Level.FINE, message, null as Throwable?)
                // Kind 4 follows the same rule as kind 2 but uses the measured width and a Float
                // divisor, so 191 gives 100.
                layoutParams.height = (measuredWidth / 1.91f).toInt()
                view.layoutParams = layoutParams
                if (layoutParams.height > 1) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
            else -> {
                val popup = target as SingleMenuPopup
                val window = popup.popupWindow
                // The default kind follows kind 3's check with a single window instead of a list.
                if (popup.isShowing() && !window.R_2) {
                    val view = popup.anchorView
                    if (view != null && view.isShown) {
                        window.show()
                    } else {
                        popup.dismiss()
                    }
                }
            }
        }
    }
}
