@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.core

/** A serializer that picks the actual serializer at run time (open or sealed polymorphism). */
typealias PolymorphicSerializer<T> = kotlinx.serialization.internal.AbstractPolymorphicSerializer<T>
