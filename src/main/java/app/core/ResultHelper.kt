package app.core

object ResultHelper {
    /** A failed result holding [exception]. */
    @JvmStatic
    fun createFailure(exception: Throwable): Result<Any?> = Result.failure(exception)
}
