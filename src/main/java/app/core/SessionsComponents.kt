package app.core

import com.google.firebase.FirebaseApp

/**
 * The components the sessions registrar makes, as the container hands them out: the sessions of
 * the app ([a]) and the generator of session ids ([b]). The sessions library keeps both classes to
 * itself, so they are named by class and taken from the default Firebase app when the container
 * holds none.
 */
object SessionsComponents {
    private const val SESSIONS = "com.google.firebase.sessions.FirebaseSessions"
    private const val SESSION_GENERATOR = "com.google.firebase.sessions.SessionGenerator"

    @JvmStatic
    fun a(container: DependencyContainer): Any = component(container, SESSIONS)

    @JvmStatic
    fun b(container: DependencyContainer): Any = component(container, SESSION_GENERATOR)

    private fun component(container: DependencyContainer, className: String): Any {
        val type = Class.forName(className)
        return container.get(QualifiedKey.unqualified(type))
            ?: FirebaseApp.getInstance().get(type)
            ?: throw IllegalStateException("no component $className")
    }
}
