package app.core

import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * Told of the window insets a view receives. It returns the insets to pass on; one that does not
 * handle them passes them on unchanged.
 */
interface InsetsListener {
    fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
}
