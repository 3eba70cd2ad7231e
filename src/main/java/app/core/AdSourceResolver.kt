package app.core

/** Finds where a loaded ad came from: the controller that owns it. */
object AdSourceResolver {
    /** The source of [ad]; throws IllegalArgumentException when no controller owns it. */
    @JvmStatic
    fun toAdSource(ad: Any?): AdSource = ControllerSource(AdController2.getOwnerController(ad))

    /** The source of the ads of [controller]. */
    @JvmStatic
    fun forController(controller: AdController): AdSource = ControllerSource(controller)

    /** An ad source that is one controller; two are equal when their controllers are the same. */
    private data class ControllerSource(val controller: AdController) : AdSource
}
