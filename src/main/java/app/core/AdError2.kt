package app.core

/**
 * Why an ad failed to load or show: the ad (or controller) it happened to, a code and a message.
 * -1 is the code of errors the SDK raises itself rather than a network.
 */
open class AdError2(
    @JvmField val source: Any?,
    @JvmField val errorCode: Int,
    @JvmField val errorMessage: String?
) {

    val code: Int
        get() = errorCode

    val message: String?
        get() = errorMessage

    val desc: String?
        get() = errorMessage

    /** "code: message", or the code alone when there is no message. */
    fun describe(): String =
        if (errorMessage.isNullOrEmpty()) errorCode.toString() else "$errorCode: $errorMessage"

    override fun toString(): String = "AdError{code=$errorCode, message=$errorMessage}"

    companion object {
        @JvmStatic
        fun create(source: Any?, message: String?): AdError2 = AdError2(source, -1, message)

        @JvmStatic
        fun createError(source: Any?, message: String?): AdError2 = create(source, message)

        /** A failure of [source] with [message] and no code (-1). */
        @JvmStatic
        fun of(source: Any?, message: String?): AdError2 = create(source, message)
    }
}

/** The load-failure name callers give the same error. */
typealias AdLoadError = AdError2
