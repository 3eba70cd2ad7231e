package app.core

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Keeps a bottom sheet clear of the status bar: while the sheet reaches under the top system bar,
 * its top padding makes up the overlap; lower down it has none. [container] is the dialog's
 * container and [insets] the window insets it got.
 */
class InsetsHandler(private val container: View?, private val insets: WindowInsetsCompat) :
    BottomSheetBehavior.BottomSheetCallback() {

    private var window: Window? = null

    /** The dialog window the sheet is shown in. */
    fun setWindow(window: Window?) {
        this.window = window
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        applyInsets(bottomSheet)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        applyInsets(bottomSheet)
    }

    private fun applyInsets(sheet: View) {
        val topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        val overlap = if (sheet.top < topInset) topInset - sheet.top else 0
        if (sheet.paddingTop != overlap) {
            sheet.setPadding(sheet.paddingLeft, overlap, sheet.paddingRight, sheet.paddingBottom)
        }
    }
}
