/*
 * Abstract listener holder with an enabled flag and a copy-on-write list; subclasses define
 * notification.
 */
package app.core

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.jvm.internal.FunctionReferenceImpl

abstract class ListenerHolder(var enabled: Boolean) {
    val listeners = CopyOnWriteArrayList<Any>()
    var callback: FunctionReferenceImpl? = null

    abstract fun notifyListeners()
}
