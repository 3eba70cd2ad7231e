package app.core

/**
 * The reCAPTCHA clients of one Firebase app, by tenant: [e] maps a tenant to its client task,
 * [f] is the last recaptcha config read, [g] the app, and [b] guards [e] and [f].
 */
class RecaptchaClients(@JvmField val g: bD) {
    @JvmField
    val b = Any()

    @JvmField
    val e = HashMap<Any?, Any?>()

    @JvmField
    var f: Any? = null
}
