/*
 * Names kotlinx.serialization's JsonElement, the sealed base of every JSON tree node.
 */
package app.core

typealias JsonNode = kotlinx.serialization.json.JsonElement
