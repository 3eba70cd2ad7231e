package app.core

/**
 * The key a component is registered under: its [type] together with the [qualifier] annotation
 * that tells apart several components of one type (e.g. the background and the blocking
 * Executor).
 */
data class QualifiedKey(@JvmField val qualifier: Class<*>, @JvmField val type: Class<*>) {
    override fun toString(): String = "@" + qualifier.name + " " + type.name

    /** Marks a key that has no qualifier. */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Unqualified

    companion object {
        /** The key of [type] with no qualifier. */
        @JvmStatic
        fun unqualified(type: Class<*>): QualifiedKey = QualifiedKey(Unqualified::class.java, type)
    }
}

/** The same key under the name the notifier code uses. */
typealias DependencyKey = QualifiedKey
