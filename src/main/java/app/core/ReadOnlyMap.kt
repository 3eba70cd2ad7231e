/*
 * Read-only Map view over a String-keyed map of GsonToJsonAdapter values, and itself a
 * GsonToJsonAdapter; every query is passed through to content.
 */
package app.core

import app.core.JsonEntryToString as BindingInflaterLambda

class ReadOnlyMap(
    val content: Map<String, GsonToJsonAdapter>,
) : GsonToJsonAdapter(), Map<String, GsonToJsonAdapter> {
    override val size: Int
        get() = content.size

    override fun isEmpty(): Boolean = content.isEmpty()

    override fun containsKey(key: String): Boolean = content.containsKey(key)

    override fun containsValue(value: GsonToJsonAdapter): Boolean = content.containsValue(value)

    override fun get(key: String): GsonToJsonAdapter? = content[key]

    override val keys: Set<String>
        get() = content.keys

    override val values: Collection<GsonToJsonAdapter>
        get() = content.values

    override val entries: Set<Map.Entry<String, GsonToJsonAdapter>>
        get() = content.entries

    /**
     * Compares content with other directly, so this equals any map with the same entries,
     * including a plain Map; hashCode uses content's so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean = content == other

    override fun hashCode(): Int = content.hashCode()

    /**
     * Entries are joined with commas inside braces, and JsonEntryToString.INSTANCE, imported as
     * BindingInflaterLambda, renders each one.
     */
    override fun toString(): String =
        content.entries.joinToString(
            separator = ",",
            prefix = "{",
            postfix = "}",
            transform = BindingInflaterLambda.INSTANCE
        )
}
