/*
 * Provides a bound property reference whose value is the simple class name of its bound receiver.
 */
package app.core

import kotlin.jvm.internal.PropertyReference0Impl

class ClassNameReference(
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference0Impl(boundReceiver, owner, name, signature, flags) {
    override fun get(): Any? = receiver.javaClass.simpleName
}
