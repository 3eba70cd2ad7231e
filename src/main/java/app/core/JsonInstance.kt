package app.core

/** A configured JSON format (kotlinx.serialization's Json). */
typealias JsonInstance = kotlinx.serialization.json.Json
