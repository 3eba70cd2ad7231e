package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** A coroutine scope the app owns, such as a service's; a failed child leaves the others running. */
interface AppCoroutineScope : CoroutineScope {

    private class Scope(override val coroutineContext: CoroutineContext) : AppCoroutineScope {
        override fun toString(): String = "AppCoroutineScope($coroutineContext)"
    }

    companion object {
        /** A scope over [context] with a supervisor job of its own. */
        @JvmStatic
        fun create(context: CoroutineContext): AppCoroutineScope = Scope(SupervisorJob() + context)
    }
}
