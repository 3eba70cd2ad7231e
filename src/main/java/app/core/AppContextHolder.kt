package app.core

import android.content.Context

/** Holds the application context for what is built from it later. */
class AppContextHolder(context: Context) {
    val context: Context = context.applicationContext ?: context
}
