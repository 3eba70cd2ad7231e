package app.core

import android.content.Context
import android.view.View

/**
 * The rating prompt of a screen ([host]): [show] puts up the rating dialog, and [callback] runs
 * once it is gone. [container] is the prompt's view, which has a parent while the prompt is up.
 * [owner] is the screen part that asked for it.
 */
class ActionHolder(
    @JvmField val host: Context,
    @JvmField val owner: Any?,
    @JvmField val callback: (() -> Any?)?,
) {
    private val dialog: RateDialog by lazy {
        RateDialog(host).apply { setOnDismissListener { callback?.invoke() } }
    }

    /** Where the prompt is asked from: the screen, whose state says whether it may show. */
    val source: Context
        get() = host

    /** The prompt's view; it has a parent only while the prompt is up. */
    val container: View
        get() = dialog.window!!.decorView

    /** Puts up the prompt for [from] unless it is already up; says whether it is up. */
    fun show(from: String): Boolean {
        if (dialog.isShowing) return true
        dialog.show()
        if (dialog.isShowing) {
            // The prompt counts once per app version: the check lets it show in three versions.
            val prefs = Analytics2.preferences()
            prefs.lastPromptVersion = VersionInfo.currentVersion()
            prefs.promptCount = prefs.promptCount + 1
        }
        return dialog.isShowing
    }

    /** Asks for the prompt from [from]. */
    fun trigger(from: String) {
        show(from)
    }
}
