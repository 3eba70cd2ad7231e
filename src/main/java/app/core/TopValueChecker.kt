package app.core

/**
 * Tells whether a controller's eCPM is over the request's top value: such an AdMob controller is
 * left out of the chain. A top value of 0 (the default) sets no cap.
 */
class TopValueChecker {
    @JvmField
    var topValue: Double = 0.0

    fun isOverValue(controller: AdController): Boolean = topValue > 0.0 && controller.ecpm() > topValue
}
