/*
 * Names kotlinx.serialization's JSON array element for use in this package.
 */
package app.core

typealias JsonArrayNode = kotlinx.serialization.json.JsonArray
