@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package app.core

/** kotlinx.serialization's descriptor of a nullable type, which wraps its non-null [original]. */
typealias WrappedDescriptor = kotlinx.serialization.internal.SerialDescriptorForNullable
