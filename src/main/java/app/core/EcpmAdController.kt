package app.core

/**
 * An ad controller that is ranked by price: [price] is what it bids or earns now (0 when it has
 * none), [expectedEcpm] the eCPM its next request should at least reach (0 for no floor).
 */
interface EcpmAdController {
    fun price(): Double

    val expectedEcpm: Double
}
