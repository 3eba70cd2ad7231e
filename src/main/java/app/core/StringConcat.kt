package app.core

/** Joins the string forms of its parts with nothing between them; null parts give "null". */
object StringConcat {
    @JvmStatic
    fun concat(vararg parts: Any?): String {
        val builder = StringBuilder()
        for (part in parts) {
            builder.append(part)
        }
        return builder.toString()
    }
}
