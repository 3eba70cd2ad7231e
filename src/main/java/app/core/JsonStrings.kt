package app.core

/** A JSON element, as the JSON printing code names it. */
typealias JsonValue = kotlinx.serialization.json.JsonElement

/** Writing strings as JSON text. */
object JsonStrings {
    /** Appends [value] to [builder] in double quotes, with the characters JSON requires escaped. */
    @JvmStatic
    fun appendQuoted(builder: StringBuilder, value: String) {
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
}
