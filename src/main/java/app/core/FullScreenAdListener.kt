/*
 * Adapts full-screen content callbacks to several listener shapes, picked by kind. Kinds 0 to 2
 * reach a controller, taken from a PresenterHolder, used directly, or taken from a RewardedHolder,
 * and report to its handler and tracking sink. Kinds 3, 4, 5 and any other value call the
 * superclass method first and then forward to the listener of WrapperA, WrapperB, WrapperC or
 * WrapperD. Each callback uses the same kind mapping, so the target must match the kind or the
 * cast fails when the event fires.
 */
package app.core

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * kind is fixed at construction, so one instance takes the same branch in every callback.
 */
public class FullScreenAdListener(

    val target: Any?,

    val kind: Int,

    ) : FullScreenContentCallback() {

    /**
     * For controller kinds the handler hears of the click before the sink tracks it.
     */
    override fun onAdClicked() {

        when (kind) {

            0 -> {

                val controller = (target as PresenterHolder).presenter

                val handler = controller.handler

                handler.onAdClick(controller)

                controller.sink.trackClick(controller)

            }

            1 -> {

                val controller = target as AdController2

                val handler = controller.handler

                handler.onAdClick(controller)

                controller.sink.trackClick(controller)

            }

            2 -> {

                val controller = (target as RewardedHolder).controller

                val handler = controller.handler

                handler.onAdClick(controller)

                controller.sink.trackClick(controller)

            }

            // Wrapper kinds let the base class run first, then notify the wrapped listener.
            3 -> {

                super.onAdClicked()

                (target as WrapperA).listener.onAdClicked()

            }

            4 -> {

                super.onAdClicked()

                (target as WrapperB).listener.onAdClicked()

            }

            5 -> {

                super.onAdClicked()

                (target as WrapperC).listener.onAdClicked()

            }

            else -> {

                super.onAdClicked()

                (target as WrapperD).listener.onAdClicked()

            }

        }

    }

    /**
     * Dismissal reaches controller handlers as onAdRequest and wrapper listeners as onAdClosed.
     */
    override fun onAdDismissedFullScreenContent() {

        when (kind) {

            0 -> {

                val controller = (target as PresenterHolder).presenter

                val handler = controller.handler

                handler.onAdRequest(controller)

            }

            1 -> {

                val controller = target as AdController2

                val handler = controller.handler

                handler.onAdRequest(controller)

            }

            2 -> {

                val controller = (target as RewardedHolder).controller

                val handler = controller.handler

                handler.onAdRequest(controller)

            }

            3 -> {

                super.onAdDismissedFullScreenContent()

                (target as WrapperA).listener.onAdClosed()

            }

            4 -> {

                super.onAdDismissedFullScreenContent()

                (target as WrapperB).listener.onAdClosed()

            }

            5 -> {

                super.onAdDismissedFullScreenContent()

                (target as WrapperC).listener.onAdClosed()

            }

            else -> {

                super.onAdDismissedFullScreenContent()

                (target as WrapperD).listener.onAdClosed()

            }

        }

    }

    /**
     * Controller kinds wrap the code and message into an AdError2 tied to the controller; wrapper
     * kinds get the code and e.toString() rather than the bare message.
     */
    override fun onAdFailedToShowFullScreenContent(e: AdError) {

        when (kind) {

            0 -> {

                val controller = (target as PresenterHolder).presenter

                val handler = controller.handler

                // A failure with code 3 and message "timeout" becomes AdError2(controller, 3,
                // "timeout"), passed with the controller to onAdFailImpression.
                val error = AdError2(

                    controller,

                    e.code,

                    e.message,

                )

                handler.onAdFailImpression(controller, error)

            }

            1 -> {

                val controller = target as AdController2

                val handler = controller.handler

                val error = AdError2(

                    controller,

                    e.code,

                    e.message,

                )

                handler.onAdFailImpression(controller, error)

            }

            2 -> {

                val controller = (target as RewardedHolder).controller

                val handler = controller.handler

                val error = AdError2(

                    controller,

                    e.code,

                    e.message,

                )

                handler.onAdFailImpression(controller, error)

            }

            3 -> {

                super.onAdFailedToShowFullScreenContent(e)

                (target as WrapperA).listener.onAdFailedToShow(

                    e.code, e.toString()

                )

            }

            4 -> {

                super.onAdFailedToShowFullScreenContent(e)

                (target as WrapperB).listener.onAdFailedToShow(

                    e.code, e.toString()

                )

            }

            5 -> {

                super.onAdFailedToShowFullScreenContent(e)

                (target as WrapperC).listener.onAdFailedToShow(

                    e.code, e.toString()

                )

            }

            else -> {

                super.onAdFailedToShowFullScreenContent(e)

                (target as WrapperD).listener.onAdFailedToShow(

                    e.code, e.toString()

                )

            }

        }

    }

    /**
     * Impressions go to the handler, then the sink, then an ad helper; kind 0 reaches the helper
     * by casting controller.adObject to AdHelper, while kinds 1 and 2 use controller.adHelper.
     */
    override fun onAdImpression() {

        when (kind) {

            0 -> {

                val controller = (target as PresenterHolder).presenter

                val handler = controller.handler

                handler.onAdImpression(controller)

                val adHelper = controller.sink

                adHelper.trackImpression(controller)

                // This cast fails if the controller's adObject is not an AdHelper.
                val adHelper2 = controller.adObject as AdHelper

                adHelper2.reportImpression(controller)

            }

            1 -> {

                val controller = target as AdController2

                val handler = controller.handler

                handler.onAdImpression(controller)

                controller.sink.trackImpression(controller)

                controller.adHelper.reportImpression(controller)

            }

            2 -> {

                val controller = (target as RewardedHolder).controller

                val handler = controller.handler

                handler.onAdImpression(controller)

                controller.sink.trackImpression(controller)

                controller.adHelper.reportImpression(controller)

            }

            3 -> {

                super.onAdImpression()

                (target as WrapperA).listener.onAdImpression()

            }

            4 -> {

                super.onAdImpression()

                (target as WrapperB).listener.onAdImpression()

            }

            5 -> {

                super.onAdImpression()

                (target as WrapperC).listener.onAdImpression()

            }

            else -> {

                super.onAdImpression()

                (target as WrapperD).listener.onAdImpression()

            }

        }

    }

    /**
     * The show event is ignored for kinds 0 to 2; only wrapper listeners receive onAdOpened.
     */
    override fun onAdShowedFullScreenContent() {

        when (kind) {

            0 -> Unit

            1 -> Unit

            2 -> Unit

            3 -> {

                super.onAdShowedFullScreenContent()

                (target as WrapperA).listener.onAdOpened()

            }

            4 -> {

                super.onAdShowedFullScreenContent()

                (target as WrapperB).listener.onAdOpened()

            }

            5 -> {

                super.onAdShowedFullScreenContent()

                (target as WrapperC).listener.onAdOpened()

            }

            else -> {

                super.onAdShowedFullScreenContent()

                (target as WrapperD).listener.onAdOpened()

            }

        }

    }

}
