package app.core

/** The JSON format (configuration and serializers module) a tree decoder reads with. */
typealias JsonFormat = kotlinx.serialization.json.Json
