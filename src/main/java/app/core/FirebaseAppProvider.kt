package app.core

import com.google.firebase.FirebaseApp

/** The Firebase apps of the process, by name. */
object FirebaseAppProvider {
    @JvmStatic
    fun app(name: String): FirebaseApp = FirebaseApp.getInstance(name)
}
