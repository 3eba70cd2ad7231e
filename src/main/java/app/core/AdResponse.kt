package app.core

/** A response of the ad service: its HTTP [code] and the parsed [body] (null when it had none). */
class AdResponse(@JvmField val code: Int, @JvmField val body: Any?) {
    override fun toString(): String = "AdResponse(code=$code, body=$body)"
}
