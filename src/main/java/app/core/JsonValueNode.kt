/*
 * The kotlinx.serialization JSON primitive node, under this package's name.
 */
package app.core

typealias JsonValueNode = kotlinx.serialization.json.JsonPrimitive
