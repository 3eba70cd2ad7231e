package app.core

/** A response of the ad service: its HTTP [code] and the parsed [body] (null when it had none). */
class AdResponse(@JvmField val code: Int, @JvmField val body: Any?) {
    val isSuccessful: Boolean
        get() = code in 200..299

    override fun toString(): String = "AdResponse(code=$code, body=$body)"
}
