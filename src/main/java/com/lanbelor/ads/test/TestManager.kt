package com.lanbelor.ads.test

import com.lanbelor.ads.data.ControllerData

/**
 * Hooks where a test build may change how ads load. The app registers no test overrides, so a
 * unit keeps its own config and the load listeners are used as they are.
 */
object TestManager {

    /** The config to use for [unitId]: the override for that unit if any, else [data]. */
    @JvmStatic
    fun tryOverrideControllerData(unitId: String?, data: ControllerData?): ControllerData? = data

    /** The listener group an in-load chain should call. */
    @JvmStatic
    fun <T> createInLoadListenerProxy(group: T): T = group
}
