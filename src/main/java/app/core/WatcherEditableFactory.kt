package app.core

import android.text.Editable

/**
 * The editable factory shared by the watched text fields; [watcherClass] is the platform's layout
 * change watcher when it could be loaded.
 */
class WatcherEditableFactory : Editable.Factory() {

    override fun newEditable(source: CharSequence?): Editable = super.newEditable(source ?: "")

    companion object {
        @JvmField
        val LOCK = Any()

        @JvmField
        @Volatile
        var instance: WatcherEditableFactory? = null

        @JvmField
        var watcherClass: Class<*>? = null
    }
}
