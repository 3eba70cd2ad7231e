package app.core

/** A node of a parsed JSON tree. */
typealias ElementNode = kotlinx.serialization.json.JsonElement
