package app.core

import com.google.firebase.components.ComponentContainer

/**
 * Builds one component of a Firebase registrar from the container of its dependencies (the
 * factory role of a registrar's component; the result is the component's instance).
 */
fun interface RegistrarComponentFactory {
    fun getComponents(container: ComponentContainer?): Any?
}
