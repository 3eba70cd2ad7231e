// Stands in for bD, the R8 name of FirebaseApp as the copies use it: a() checks the app is alive, a its application context.
package app.core

import com.google.firebase.FirebaseApp

class bD(private val app: FirebaseApp) {
    /** The application context. */
    val a: Any
        get() = app.applicationContext

    /** Fails when the app was deleted (reading its name checks that). */
    fun a() {
        app.name
    }
}
