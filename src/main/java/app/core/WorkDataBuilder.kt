package app.core

/** Collects the values of a work request's input data; WorkData turns [values] into Data. */
class WorkDataBuilder(val kind: Int) {
    val values: MutableMap<String, Any?> = LinkedHashMap()

    fun putString(key: String, value: String?): WorkDataBuilder {
        values[key] = value
        return this
    }
}
