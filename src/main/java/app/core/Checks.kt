package app.core

/** Argument checks that throw IllegalArgumentException. */
object Checks {
    /** Throws with [message] unless [condition] holds. */
    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }

    /** [value], when it is not negative. */
    @JvmStatic
    fun checkNonNegative(value: Int): Int {
        if (value < 0) {
            throw IllegalArgumentException("value must be non-negative, was $value")
        }
        return value
    }
}

/** Looks classes up by name. */
object ReflectionUtils {
    /** The class named [name], or null when it is not on the class path. */
    @JvmStatic
    fun findClass(name: String): Class<*>? = try {
        Class.forName(name)
    } catch (e: ClassNotFoundException) {
        null
    }
}
