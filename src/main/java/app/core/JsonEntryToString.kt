package app.core

/**
 * Writes one member of a JSON object node as JSON text: the name as a quoted JSON string, a
 * colon, then the value node's own text.
 */
class JsonEntryToString private constructor() : (Map.Entry<String, GsonToJsonAdapter>) -> CharSequence {

    override fun invoke(entry: Map.Entry<String, GsonToJsonAdapter>): CharSequence {
        val builder = StringBuilder()
        appendQuoted(builder, entry.key)
        builder.append(':')
        builder.append(entry.value)
        return builder.toString()
    }

    private fun appendQuoted(builder: StringBuilder, value: String) {
        builder.append('"')
        for (c in value) {
            when (c) {
                '"' -> builder.append("\\\"")
                '\\' -> builder.append("\\\\")
                '\n' -> builder.append("\\n")
                '\r' -> builder.append("\\r")
                '\t' -> builder.append("\\t")
                '\b' -> builder.append("\\b")
                '\u000C' -> builder.append("\\f")
                else -> if (c < ' ') {
                    builder.append("\\u").append(String.format("%04x", c.code))
                } else {
                    builder.append(c)
                }
            }
        }
        builder.append('"')
    }

    companion object {
        @JvmField
        val INSTANCE = JsonEntryToString()
    }
}
