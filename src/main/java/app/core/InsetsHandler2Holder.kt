package app.core

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Loads the configs of a placement one after another: when a config's load fails, the next one in
 * [configs] is loaded. [listenerRef] holds whom the load events go to, and [activeControllers] the
 * controllers started and not yet done. [createController] makes the controller of a config, or
 * null for a config no platform can load, which is skipped.
 */
class InsetsHandler2Holder(
    private val configs: List<AdConfig>,
    listener: Any?,
    private val createController: (AdConfig) -> AdController?,
) {
    /** Whom the load events go to; it can be swapped while loads run. */
    class ListenerRef(@JvmField @Volatile var listener: Any?)

    @JvmField
    val listenerRef = ListenerRef(listener)

    @JvmField
    val activeControllers: MutableList<AdController> = CopyOnWriteArrayList()

    /** Starts with the first config. */
    fun start() = loadAt(0)

    /** Loads the config after [current]; nothing when [current] was the last one. */
    fun loadNext(current: AdConfig) {
        loadAt(configs.indexOf(current) + 1)
    }

    /** A controller that finished, loaded or not. */
    fun finished(controller: AdController) {
        activeControllers.remove(controller)
    }

    private fun loadAt(start: Int) {
        var index = start
        while (index in configs.indices) {
            val controller = createController(configs[index])
            if (controller != null) {
                activeControllers.add(controller)
                controller.loadAd()
                return
            }
            index++
        }
    }
}
