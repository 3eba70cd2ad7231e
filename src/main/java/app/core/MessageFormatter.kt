package app.core

/**
 * Fills the `%s` slots of an error-message template with its arguments, in order; never throws,
 * so a bad template or argument still gives a readable message.
 */
object MessageFormatter {

    @JvmStatic
    fun lenientFormat(template: String?, vararg args: Any?): String {
        val text = template.toString()
        val values = args.map { describe(it) }
        val builder = StringBuilder(text.length + 16 * values.size)
        var start = 0
        var next = 0
        while (next < values.size) {
            val slot = text.indexOf("%s", start)
            if (slot == -1) {
                break
            }
            builder.append(text, start, slot).append(values[next++])
            start = slot + 2
        }
        builder.append(text, start, text.length)
        // Arguments left without a slot are listed in square brackets at the end.
        if (next < values.size) {
            builder.append(values.subList(next, values.size).joinToString(", ", " [", "]"))
        }
        return builder.toString()
    }

    private fun describe(value: Any?): String = try {
        value.toString()
    } catch (e: Exception) {
        "<" + (value?.javaClass?.name ?: "null") + " threw " + e.javaClass.name + ">"
    }
}
