package app.core

import com.google.android.gms.tasks.Task

/** Gives the app settings crash handling waits for. */
fun interface Requests {
    fun settingsTask(): Task<AppSettings?>
}
