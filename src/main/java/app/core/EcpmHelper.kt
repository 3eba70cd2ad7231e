package app.core

/** The eCPM the bidding weighs a loader by. */
object EcpmHelper {

    /** The loader's eCPM: its bid price once a bid came back, or else its config's eCPM. */
    @JvmStatic
    fun ecpmOf(controller: AdController3?): Double = controller?.ecpm() ?: 0.0
}
