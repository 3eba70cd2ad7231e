package app.core

/** The tags by key. */
val Tags.entries: Set<Map.Entry<String, String>>
    get() = tags.entries
