package app.core

object ResultFailures {
    // The failed result that ResultWrapper holds in place of a value.
    @JvmStatic
    fun createFailure(exception: Throwable): Any = Failure(exception)
}
