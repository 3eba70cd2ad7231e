package app.core

object ThrowableUtils {
    /** Records [suppressed] on [error], unless they are the same throwable. */
    @JvmStatic
    fun addSuppressedException(error: Throwable, suppressed: Throwable) {
        if (error !== suppressed) error.addSuppressed(suppressed)
    }
}
