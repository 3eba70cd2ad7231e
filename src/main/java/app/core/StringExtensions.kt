package app.core

/** Java's String.concat, which Kotlin's String doesn't show: [this] followed by [other]. */
fun String.concat(other: String): String = this + other
