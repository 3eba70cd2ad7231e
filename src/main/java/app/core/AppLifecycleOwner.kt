package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/** The lifecycle of the whole app process: started while any activity is, stopped when none is. */
class AppLifecycleOwner private constructor() {
    val registry: Lifecycle get() = ProcessLifecycleOwner.get().lifecycle

    companion object {
        @JvmStatic
        val instance: AppLifecycleOwner by lazy { AppLifecycleOwner() }
    }
}
