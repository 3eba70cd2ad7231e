package app.core

import kotlinx.serialization.json.JsonElement

/**
 * Builds a JSON tree: [tags] is the stack of element names being written (the last one is the
 * element in progress) and [putElement] stores a finished child under its name.
 */
abstract class TreeEncoder {
    @JvmField
    val tags: ArrayList<String> = ArrayList()

    abstract fun putElement(key: String, element: JsonElement)
}
