/*
 * Names kotlinx.serialization's JSON object element, a map from names to elements.
 */
package app.core

typealias JsonObjectNode = kotlinx.serialization.json.JsonObject
