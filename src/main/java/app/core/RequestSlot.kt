package app.core

import android.content.Context

/**
 * A controller's place in its request, as the non-MAX AppLovin interstitial reads it: [getId]
 * gives the request's context, which the SDK's interstitial dialog is made with.
 */
class RequestSlot(private val owner: AdController) {
    fun getId(): Context = owner.adManager.getContext()
}
