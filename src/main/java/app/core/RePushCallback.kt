package app.core

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.elteren.news.radar.push.WarningData
import com.elteren.news.radar.ui.splash.SplashActivity
import com.renrafen.lib.config.GlobalConfig
import java.util.ArrayList

/**
 * The click intent of a re-pushed weather notification: [kind] 0 for a warning (the value is the
 * WarningData), 1 for a forecast (the value is the hourly list, an ArrayList of parcelables).
 * Unlike the first push, a re-push stores no content key.
 */
class RePushCallback(
    val task: PushTask,
    val scene: PushScene,
    val kind: Int,
) : (Any?) -> Intent? {

    override fun invoke(value: Any?): Intent? {
        val globalContext = GlobalConfig.getInstance().globalContext
        val channel = if (kind == 0) PushChannel2.WEATHER_WARNING_PUSH else PushChannel2.WEATHER_FORECAST_PUSH
        val intent = Intent(globalContext, SplashActivity::class.java)
        AppUtils3.putReferrerExtra(intent, channel)
        if (globalContext !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra("push_type", task.channel)
        val bundle = Bundle()
        if (kind == 0) {
            // Push id 3 marks warnings and 4 marks forecasts, as on the first push.
            intent.putExtra("push_id", 3)
            bundle.putParcelable("extra_warning", value as WarningData)
            intent.putExtra("extra_warning", bundle)
        } else {
            intent.putExtra("push_id", 4)
            @Suppress("UNCHECKED_CAST")
            bundle.putParcelableArrayList("extra_hour_forecasts", value as ArrayList<android.os.Parcelable>)
            intent.putExtra("extra_hour_forecasts", bundle)
        }
        intent.putExtra("scene", scene.name)
        return intent
    }
}
