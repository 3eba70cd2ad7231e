package app.core

/** The serializers module of a JSON format. */
typealias EncoderModule = kotlinx.serialization.modules.SerializersModule
