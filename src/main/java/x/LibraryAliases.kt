package x

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// The names that the kotlinx.serialization copies of this package use for the library's own classes.

typealias iT<T> = KSerializer<T>

typealias Ks = Decoder

typealias Vx = Encoder

typealias Ep0 = SerialDescriptor

typealias rf0 = PrimitiveKind
