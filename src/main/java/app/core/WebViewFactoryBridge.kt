/*
 * Serves three unrelated roles through one delegate field, whose type depends on the role: a
 * WebView provider factory boundary object, a UnitSettingActivity or a RecaptchaTokenCall. Each
 * method casts delegate to the type it needs, so a method called on an instance built for another
 * role, or with the no-argument constructor, fails that cast. The WebView methods pass the
 * factory's results through castProxy as typed boundary interfaces. The listener stores a pressure
 * unit, and then turns a token task into a verification call.
 */
package app.core

import android.util.Log
import android.webkit.WebView
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import info.garlalix.weather.ui.ui.unit.UnitSettingActivity
import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

class WebViewFactoryBridge : WebViewProviderSource, ItemSelectedListener,
    Continuation<Any?, Any?> {

    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor()

    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        // The factory returns an invocation handler, which castProxy receives together with the
        // target interface class; the result is then cast to that interface.
        val invocationHandler = (this.delegate as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        return ResultUtils.castProxy(WebViewProviderBoundaryInterface::class.java, invocationHandler) as WebViewProviderBoundaryInterface
    }

    override fun getDropDataProvider(): DropDataContentProviderBoundaryInterface {
        return ResultUtils.castProxy(DropDataContentProviderBoundaryInterface::class.java, (this.delegate as WebViewProviderFactoryBoundaryInterface).dropDataProvider) as DropDataContentProviderBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return ResultUtils.castProxy(StaticsBoundaryInterface::class.java, (this.delegate as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return ResultUtils.castProxy(WebkitToCompatConverterBoundaryInterface::class.java, (this.delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter) as WebkitToCompatConverterBoundaryInterface
    }

    override fun getWebViewFeatures(): Array<String> {
        return (this.delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun onItemSelected(position: Int) {
        val unitManager = (this.delegate as UnitSettingActivity).viewModel
        // position indexes a fixed list, so 1 gives hPa; a position outside 0 to 3 throws, and so
        // does a unit missing from presUnits.
        val unit = arrayOf("inHg", "hPa", "mmHg", "kPa")[position]
        if (!ArrayUtils.contains(unitManager.presUnits, unit)) {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupPres")
        }
        // The unit is stored in the in-memory map, persisted in prefs and published as a
        // single-entry map, in that order.
        unitManager.unitMap.put("pres_unit", unit)
        val prefs = WeatherServices.getPrefs()
        prefs.presUnit = unit
        unitManager.changes.publish(MapUtils.singleMap(Pair("PRES_UNIT", unit)))
    }

    override fun then(task: Task<Any?>): Any? {
        val tokenCall = this.delegate as RecaptchaTokenCall
        val isSuccessful = task.isSuccessful
        // Either branch returns verifyToken's result; a failed task still verifies, using
        // NO_RECAPTCHA after logging the exception's message.
        return if (!isSuccessful) {
            Log.e(
                "RecaptchaCallWrapper",
                "Failed to get Recaptcha token, error - ${Preconditions.checkNotNull(task.exception).message}\n\n Failing open with a fake token."
            )
            tokenCall.verifyToken("NO_RECAPTCHA")
        } else {
            tokenCall.verifyToken(task.getResult() as String)
        }
    }
}
