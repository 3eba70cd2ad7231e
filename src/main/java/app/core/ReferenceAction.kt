/*
 * Puts several small actions behind one no-argument function, chosen by kind, with receiver cast
 * to the type that kind expects. Kinds 1 to 3 report which thread the call runs on, kind 0 starts
 * a background delete, and the fallback kind shows a back-press ad for the weather screen.
 */
package app.core

import android.os.Looper
import info.garlalix.weather.ui.ui.WeatherActivity
import kotlinx.coroutines.launch
import app.core.Analytics as Tracker

class ReferenceAction(
    private val kind: Int,
    private val receiver : Any ? = null
) : Function0<Any?> {

    override operator fun invoke(): Any? {
        when(kind){
            0 -> {
                val deletable = receiver as Deletable
                // Returns Unit as soon as deleteAll is launched in Tracker's scope, before the
                // delete finishes.
                Tracker.scope.launch { deletable.deleteAll() }
                return Unit
            }
            1, ->{
                // Threads are matched by name prefix only, so any thread whose name starts this
                // way counts.
                val threadName = Thread.currentThread().name
                return threadName.startsWith("Firebase Background Thread #")
            }
            2,->{
                val threadName = Thread.currentThread().name
                return threadName.startsWith("Firebase Blocking Thread #")
            }
            3,->{
                // True on any thread other than the main one.
                return !Looper.getMainLooper().isCurrentThread
            }
            4 -> {
                return computeValue(receiver as NotificationCenter)
            }
            5 -> {
                return computeValue(receiver as NotificationCenter)
            }
            6 -> {
               (receiver as androidx.activity.b).e()
               return Unit
            }
            7 -> {
                (receiver as androidx.activity.b).e()
                return Unit
            }
            else ->{
                // Every kind not listed, including negatives, takes this branch and needs a
                // WeatherActivity receiver, or the cast throws.
                val weatherActivity = receiver as WeatherActivity
                SummaryAdManager.instance
                BackAdManager.instance.tryShow(weatherActivity, WeatherBackHandler(weatherActivity, 1), "w_back")
                return Unit
            }
        }
    }
}
