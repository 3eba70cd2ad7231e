package app.core

import androidx.fragment.app.o

object ActivityResultLaunchers {
    val launchers = mutableMapOf<String, ResultLauncher>()

    fun registerLauncher(caller: ResultCaller, activity: o, from: String) {
        val launcher = caller.registerForActivityResult(
            com.facebook.internal.o(3),
            LauncherResultCallback(0, activity, from)
        )

        // Launchers are keyed by from, so registering again under the same key replaces the
        // earlier launcher.
        launchers[from] = launcher
    }
}
