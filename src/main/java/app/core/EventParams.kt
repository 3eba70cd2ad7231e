package app.core

/** Builds the parameters of an analytics event. */
object EventParams {
    /** An empty, ordered parameter map. */
    @JvmStatic
    fun create(): HashMap<String, String?> = LinkedHashMap()

    /** Adds the parameter [key] with [value] to [params]. */
    @JvmStatic
    fun addPair(key: String, value: String, params: ArrayList<Pair<String, String>>) {
        params.add(Pair(key, value))
    }
}
