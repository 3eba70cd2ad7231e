/*
 * Runnable that bundles a numeric task code with two untyped arguments and, when run, picks one
 * target call by that code. Each branch casts both arguments to the types its target expects, so
 * code and arguments must be paired correctly at construction; a mismatch throws
 * ClassCastException only when run executes, on whatever thread runs it. Codes 1, 2 and 4 hold app
 * logic for push page tracking and worker future results, and most others forward the pair to a
 * static method of an ad or background work SDK class. Any code outside 0 to 28 falls to the last
 * branch.
 */
package app.core

import android.content.Context
import android.hardware.SensorEventListener
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import com.renrafen.lib.applive.daemon.WorkService
import com.anythink.core.common.r.a.a_2
import com.applovin.impl.sdk.AppLovinError
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinBidTokenCollectionListener
import com.applovin.sdk.AppLovinPostbackListener
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import info.garlalix.weather.ui.utils.PushExtras

/**
 * 任务执行容器
 */
class TaskRunnable(private val taskId: Int, private val firstArg: Any?, private val secondArg: Any?) :
    Runnable {
    /**
     * 执行任务
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // taskId is fixed at construction, so each instance always takes the same branch.
        when (taskId) {
            0 -> com.inmobi.media.W9.a(firstArg as Function1<Any?, Any?>, secondArg as com.inmobi.media.V9)
            1 -> {
                // firstArg is the screen name and secondArg the push extras, whose showScene is
                // passed on.
                val screen = firstArg as String
                val info = secondArg as PushExtras
                // Only the today_weather_push screen gets a timing value: elapsed realtime minus
                // Analytics.startElapsedTime, e.g. 125000 - 120000 gives 5000, which is logged and
                // passed as localStartTime; every other screen passes null.
                val localStartTime = if (screen == "today_weather_push") {
                    val currTime = SystemClock.elapsedRealtime() - Analytics.startElapsedTime
                    LoggerHolder.logger.debug("UNLOCK time difference $currTime")
                    currTime
                } else {
                    null
                }
                PushHelper.trackPushPageView(
                    screen,
                    info.showScene,
                    localStartTime
                )
            }

            // Mirrors the state of worker.future into result: if it is cancelled, result is
            // cancelled with interruption allowed; otherwise result is set to the foreground info
            // future from worker.worker.
            2 -> {
                val worker = firstArg as ForegroundUpdateRunnable
                val result = secondArg as CompleterHolder
                if (worker.future.value is CancelledState) {
                    result.cancel(true)
                } else {
                    result.set(worker.worker.getForegroundInfoAsync())
                }
            }

            3 -> WorkService.a(firstArg as WorkService, secondArg as String)
            // Like code 2 but only propagates cancellation; when resultFuture is not cancelled,
            // result is left untouched.
            4 -> {
                val worker = firstArg as WorkerWrapper
                val result = secondArg as FutureResult
                if (worker.resultFuture.value is CancelledState) {
                    result.cancel(true)
                }
            }

            // From code 5 on, each branch passes both arguments, after the casts, to one SDK
            // static method; the cast types are the only contract checked here.
            5 -> com.applovin.impl.adview.a.a(firstArg as com.applovin.impl.adview.a, secondArg as MotionEvent)
            6 -> com.applovin.impl.adview.a.t(firstArg as com.applovin.impl.adview.a, secondArg as WebView)
            7 -> a_2.c(firstArg as a_2, secondArg as String)
            8 -> com.applovin.impl.adview.a.n(firstArg as com.applovin.impl.adview.a, secondArg as AppLovinAd)
            9 -> com.applovin.impl.sdk.nativeAd.b.e(
                firstArg as com.applovin.impl.sdk.nativeAd.b,
                secondArg as AppLovinNativeAdImpl
            )
            10 -> com.applovin.impl.mediation.b.a(
                firstArg as com.applovin.impl.mediation.b,
                secondArg as com.applovin.impl.t2
            )
            11 -> com.applovin.impl.b0.a(firstArg as com.applovin.impl.b0, secondArg as SensorEventListener)
            12 -> com.applovin.impl.mediation.c.a(
                firstArg as com.applovin.impl.mediation.c,
                secondArg as com.applovin.impl.t2
            )
            13 -> com.applovin.impl.c3.b(firstArg as com.applovin.impl.c3, secondArg as Context)
            14 -> com.applovin.impl.d0.a(firstArg as com.applovin.impl.d0, secondArg as View)
            15 -> com.inmobi.media.d1.b(firstArg as com.inmobi.media.k, secondArg as String)
            16 -> com.inmobi.media.f2.a(firstArg as com.inmobi.media.T1, secondArg as com.inmobi.media.L4)
            17 -> com.applovin.impl.mediation.g.p(firstArg as com.applovin.impl.mediation.g, secondArg as Runnable)
            18 -> com.applovin.impl.g4.c(firstArg as com.applovin.impl.g4, secondArg as com.applovin.impl.g4.b)
            // Codes 19 and 20 call two methods of the same class, one with an ad and one with a
            // Context.
            19 -> com.applovin.impl.h2.d(firstArg as com.applovin.impl.h2, secondArg as AppLovinAd)
            20 -> com.applovin.impl.h2.a(firstArg as com.applovin.impl.h2, secondArg as Context)
            21 -> com.applovin.impl.sdk.j.h(firstArg as com.applovin.impl.sdk.j, secondArg as String)
            22 -> com.applovin.impl.sdk.j.c(
                firstArg as com.applovin.impl.sdk.j,
                secondArg as AppLovinSdkInitializationConfiguration
            )
            23 -> com.applovin.impl.sdk.k.a(
                firstArg as com.applovin.impl.sdk.k,
                secondArg as AppLovinBidTokenCollectionListener
            )
            24 -> com.inmobi.media.k7.a(firstArg as com.inmobi.media.k7, secondArg as com.inmobi.media.Tc)
            // Codes 25 to 28 and the fallback pass a listener as the first argument, paired with a
            // string, an error or an ad as the second, all to methods of one class.
            25 -> com.applovin.impl.l2.k(firstArg as AppLovinPostbackListener, secondArg as String)
            26 -> com.applovin.impl.l2.u(firstArg as AppLovinNativeAdLoadListener, secondArg as AppLovinError)
            27 -> com.applovin.impl.l2.j(firstArg as AppLovinAdClickListener, secondArg as AppLovinAd)
            // The fallback below also catches negative codes and any code above 28, and its casts
            // decide whether the call happens.
            28 -> com.applovin.impl.l2.f(firstArg as AppLovinAdVideoPlaybackListener, secondArg as AppLovinAd)
            else -> com.applovin.impl.l2.D(firstArg as AppLovinAdDisplayListener, secondArg as String)
        }
    }
}
