/*
 * Relays ad and lifecycle callbacks in one of two modes, and the constructor used fixes the mode.
 * Built without arguments, adState is a weak-keyed observer set: register adds an observer and at
 * once replays the current state to it, and unregister removes it. Built with a
 * PriceHikeController, the ad callbacks track a ladder of sources. started becomes true once the
 * floored sources, those with an index below noFloorIndex, are settled, and destroyed becomes true
 * once the source at noFloorIndex is. The final outcome goes to the controller's adListener and to
 * analytics. Calling a method of the other mode fails the cast on adState.
 */
package app.core

import java.util.Collections
import java.util.WeakHashMap
import app.core.AnalyticsEvent.Companion.logEvent

class AdEventRelay : AdLifecycleListener, AdListener {

    // Observer set when built without a controller, otherwise the PriceHikeController
    val adState: Any
    var started = false
    var destroyed = false

    override fun register(observer: AdLifecycleObserver) {
        // Only valid in the observer-set mode; after this cast the following lines treat adState
        // as a set.
        adState as MutableSet<AdLifecycleObserver>

        adState.add(observer)
        // A new observer gets exactly one callback: onDestroy takes precedence over onStart, and
        // onStop is sent when neither flag is set.
        if (destroyed) {
            observer.onDestroy()
            return
        } else {
            if (started) {
                observer.onStart()
            } else {
                observer.onStop()
            }
        }
    }

    override fun onAdLoaded(ad: Ad) {
        adState as PriceHikeController
        val debugEnabled = adState.debugEnabled
        var source: AdSource? = null
        try {
            source = AdSourceResolver.toAdSource(ad)
        } catch (e: Exception) {
            // an ad that cannot be resolved keeps the index at -1
        }
        // requestCounter counts every fill, while requestInFlight flips only once, so
        // adListener.onAdLoaded fires only for the first fill seen while the flag is false.
        val counter = adState.requestCounter
        counter.incrementAndGet()
        val inFlight = adState.requestInFlight
        val first = inFlight.compareAndSet(false, true)
        if (first) {
            val listener = adState.adListener
            listener.onAdLoaded(ad)
        }

        var index = -1
        if (source != null) {
            val sources = adState.adSources
            index = sources.indexOf(source)
        }
        // Example with adSources [A, B, C] and noFloorIndex 2: a fill from B (index 1) sets
        // started and logs a fill event, a fill from C sets destroyed, and an unresolved ad (index
        // -1) changes neither flag.
        if (index in 0..<adState.noFloorIndex && !started) {
            started = true
            // Returning here when logging is off also skips the result check below, which would
            // log nothing in that case anyway.
            if (!debugEnabled) {
                return
            }
            val bundle = adState.buildAnalyticsBundle(ad)
            logEvent(
                bundle,
                "lib_ad_fill_topon"
            )
        } else if (index == adState.noFloorIndex && !destroyed) {
            destroyed = true
            if (!debugEnabled) {
                return
            }
            val bundle = adState.buildAnalyticsBundle(ad)
            logEvent(
                bundle,
                "lib_ad_fill_topon"
            )
        }
        // Logs success when a second fill arrives, or on the first fill if no floor is currently
        // set.
        if (counter.get() == 2 || (counter.get() == 1 && adState.currentFloor()==null)) {
            if (!debugEnabled) {
                return
            }
            val bundle = adState.buildAnalyticsBundle(ad)
            bundle.putString("result", "Success")
            bundle.putString("sucCount", counter.get().toString())
            logEvent(
                bundle,
                "lib_ad_result"
            )
        }
    }

    override fun onAdShown(ad: Ad) {
        adState as PriceHikeController
        val listener = adState.adListener
        listener.onAdShown(ad)
        val floor = adState.currentFloor()
        val sources = adState.adSources
        // With no floor or only one source there is no floored ladder to wait for, so started is
        // set and later floored callbacks skip their branch.
        if (floor == null || sources.size == 1) {
            started = true
        }
    }

    override fun unregister(observer: AdLifecycleObserver) {
        (adState as MutableSet<AdLifecycleObserver>).remove(observer)
    }

    override fun onAdFailed(ad: Ad, adError: AdLoadError) {
        adState as PriceHikeController
        val debugEnabled = adState.debugEnabled
        var source: AdSource? = null
        try {
            source = AdSourceResolver.toAdSource(ad)
        } catch (e: Exception) {
            // an ad that cannot be resolved keeps the index at -1
        }

        var index = -1
        if (source != null) {
            val sources = adState.adSources
            index = sources.indexOf(source)
        }
        // Example with noFloorIndex 3: a failure at index 2 requests floor 1, a failure at 1
        // requests floor 0, and a failure at 0 sets started.
        if (index >= 0 && index < adState.noFloorIndex && !started) {
            // retry with the next lower floor, or mark the floored requests as done
            val id = index - 1
            if (id >= 0) {
                adState.requestWithFloor(id)
            } else {
                this.started = true
            }
        } else if (index == adState.noFloorIndex && !destroyed) {
            destroyed = true
        }
        // The outcome is reported only once both flags are set; requestInFlight then chooses
        // between forwarding the failure with a fail event and logging success with the fill
        // count.
        if (destroyed && started) {
            val inFlight = adState.requestInFlight
            val loaded = inFlight.get()
            if (!loaded) {
                val listener = adState.adListener
                listener.onAdFailed(ad, adError)
                if (!debugEnabled) {
                    return
                }
                val bundle = adState.buildAnalyticsBundle(ad)
                bundle.putString("result", "fail")
                bundle.putString("errMsg", adError.message)
                logEvent(
                    bundle,
                    "lib_ad_result"
                )
            } else {
                if (!debugEnabled) {
                    return
                }
                val bundle = adState.buildAnalyticsBundle(ad)
                bundle.putString("result", "Success")
                bundle.putString("sucCount", adState.requestCounter.get().toString())
                logEvent(
                    bundle,
                    "lib_ad_result"
                )
            }
        }
    }

    constructor() {
        // Weak keys let observers that are no longer referenced elsewhere drop out of the set
        // without unregister.
        this.adState = Collections.newSetFromMap(WeakHashMap<AdLifecycleObserver, Boolean>())
    }

    constructor(controller: PriceHikeController) {
        adState = controller
    }
}
