package app.core

import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.FirebaseInstallationsApi

/**
 * The component the installations registrar makes from a [DependencyContainer]: the installations
 * of the container's Firebase app (the default app when the container holds none).
 */
object InstallationsComponents {
    @JvmStatic
    fun a(container: DependencyContainer): FirebaseInstallationsApi {
        val app = container.get(QualifiedKey.unqualified(FirebaseApp::class.java)) as FirebaseApp?
            ?: FirebaseApp.getInstance()
        return FirebaseInstallations.getInstance(app)
    }
}
