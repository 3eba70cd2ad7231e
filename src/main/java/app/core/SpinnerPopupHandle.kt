package app.core

import androidx.appcompat.widget.AppCompatSpinner
import java.lang.reflect.Method

/**
 * The drop-down popup of an [AppCompatSpinner], reached by reflection (AppCompat keeps it in a
 * private field, mPopup, of a package-private type). a() tells whether it is showing, i() shows it
 * with the spinner's text direction and alignment.
 */
class SpinnerPopupHandle(private val popup: Any) {
    /** Whether the popup is showing. */
    fun a(): Boolean = isShowingMethod.invoke(popup) as Boolean

    /** Shows the popup with [textDirection] and [textAlignment]. */
    fun i(textDirection: Int, textAlignment: Int) {
        showMethod.invoke(popup, textDirection, textAlignment)
    }

    companion object {
        private val popupType: Class<*> =
            Class.forName("androidx.appcompat.widget.AppCompatSpinner\$SpinnerPopup")

        private val isShowingMethod: Method =
            popupType.getDeclaredMethod("isShowing").apply { isAccessible = true }

        private val showMethod: Method =
            popupType.getDeclaredMethod("show", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                .apply { isAccessible = true }

        private val popupField = AppCompatSpinner::class.java.getDeclaredField("mPopup").apply { isAccessible = true }

        /** The spinner's popup. */
        @JvmStatic
        fun of(spinner: AppCompatSpinner): SpinnerPopupHandle = SpinnerPopupHandle(popupField.get(spinner)!!)
    }
}

/** The spinner's drop-down popup (AppCompat's package-private getInternalPopup()). */
val AppCompatSpinner.internalPopup: SpinnerPopupHandle get() = SpinnerPopupHandle.of(this)

