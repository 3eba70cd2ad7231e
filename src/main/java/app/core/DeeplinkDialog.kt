package app.core

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * The progress dialog shown while a deep-linked news loads; [isEmpty] tells whether the news
 * was found.
 */
class DeeplinkDialog(context: Context) : Dialog(context) {
    var isEmpty: Boolean = true

    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
