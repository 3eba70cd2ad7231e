package app.core

import android.content.Context

/**
 * The app instance an installation belongs to: its application [context] and [appId] (the key its
 * stored files are named by). Once [delete]d it may no longer be used ([prepare] checks that).
 */
class InstallationContext(context: Context, private val persistenceKey: String) {
    @JvmField
    val context: Context = context.applicationContext ?: context

    @Volatile
    private var deleted = false

    fun appId(): String = persistenceKey

    fun prepare() {
        check(!deleted) { "The app instance $persistenceKey was deleted" }
    }

    fun delete() {
        deleted = true
    }
}
