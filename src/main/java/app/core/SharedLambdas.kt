package app.core

/** Lambdas shared by the crash and flow helpers. */
object SharedLambdas {
    /** Combine hands its values on without copying. */
    @JvmField
    val arrayFactory: () -> Array<Any?>? = NullArrayFactory.INSTANCE

    /** The message of a background-thread check that failed. */
    @JvmField
    val checkMessage: () -> String = {
        "Must be called on a background thread, was called on " + Thread.currentThread().name + "."
    }
}
