/*
 * Acts as a function reference bound to a WeatherActivity. Called with a ResultLauncher, it logs
 * weather_locate_click, then launches EditLocationActivity with the WEATHER referrer through that
 * launcher.
 */
package app.core

import android.content.Intent
import com.elteren.news.radar.ui.location.EditLocationActivity
import info.garlalix.weather.ui.ui.WeatherActivity
import kotlin.jvm.internal.FunctionReferenceImpl

class WeatherLocateHandler(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val launcher = p1 as ResultLauncher
        val activity = receiver as WeatherActivity
        RequestExecutor.logEvent(Analytics.getInstance(), "weather_locate_click")
        val referrer = ReferrerType.WEATHER
        val intent = Intent(activity, EditLocationActivity::class.java)
        AppUtils3.putReferrerExtra(intent, referrer)
        launcher.launch(intent)
        return Unit
    }
}
