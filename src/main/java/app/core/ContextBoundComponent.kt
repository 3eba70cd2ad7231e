package app.core

import android.content.Context

/** A component made for one [context] with what it depends on ([dependency]); a new one per request. */
class ContextBoundComponent(@JvmField val context: Context, @JvmField val dependency: ComponentDependency)
