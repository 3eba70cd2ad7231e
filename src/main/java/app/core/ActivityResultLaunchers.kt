package app.core

import androidx.activity.result.ActivityResultCaller as ResultCaller
import androidx.fragment.app.FragmentActivity

object ActivityResultLaunchers {
    // The registry the notification access cards launch from.
    val launchers: MutableMap<String, ResultLauncher> = LauncherRegistry.launchers

    fun registerLauncher(caller: ResultCaller, activity: FragmentActivity, from: String) {
        val launcher = caller.registerForActivityResult(
            com.facebook.internal.o(3),
            LauncherResultCallback(0, activity, from)
        )

        // Launchers are keyed by from, so registering again under the same key replaces the
        // earlier launcher.
        @Suppress("UNCHECKED_CAST")
        launchers[from] = launcher as ResultLauncher
    }

    /**
     * Registers the notification check launcher of [from] (see [registerLauncher]); the access
     * cards find it in LauncherRegistry.
     */
    fun register(caller: ResultCaller, activity: FragmentActivity, from: String) {
        registerLauncher(caller, activity, from)
        launchers[from]?.let { LauncherRegistry.launchers[from] = it }
    }
}
