package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

/** The serializer of one double, the element of [DoubleArraySerializer]. */
@JvmField
val DoubleElementSerializer: KSerializer<Double> = Double.serializer()
