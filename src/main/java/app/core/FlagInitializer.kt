package app.core

/**
 * Gives a flag when it is first needed; kind 2 is whether an ad loader runs with the app's debug
 * settings (then it takes its test placement).
 */
class FlagInitializer(private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = when (kind) {
        2 -> AppUtils2.isEnabled
        else -> throw IllegalArgumentException("No flag for kind $kind")
    }
}
