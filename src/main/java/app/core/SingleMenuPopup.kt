package app.core

import android.view.View
import androidx.appcompat.widget.e

/** A menu popup shown in one popup window. */
class SingleMenuPopup(@JvmField val popupWindow: e, @JvmField var anchorView: View?) {
    fun isShowing(): Boolean = popupWindow.isShowing

    fun dismiss() {
        if (isShowing()) popupWindow.dismiss()
    }
}
