package app.core

// The short names under which several files of this package use kotlinx.serialization's classes
// (the kotlinx.serialization copies of package x hold them).

typealias iT<T> = x.iT<T>

typealias Ks = x.Ks

typealias Vx = x.Vx

typealias Ep0 = x.Ep0

typealias tf0 = x.tf0

typealias qf0 = x.qf0

typealias ValueCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>

typealias SerialDescriptor = kotlinx.serialization.descriptors.SerialDescriptor

typealias SerialKind = kotlinx.serialization.descriptors.SerialKind

typealias PrimitiveKind = kotlinx.serialization.descriptors.PrimitiveKind

typealias KSerializer<T> = kotlinx.serialization.KSerializer<T>

typealias Decoder = kotlinx.serialization.encoding.Decoder

typealias Encoder = kotlinx.serialization.encoding.Encoder
