package app.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.ui.base.WeatherBaseActivity
import info.garlalix.weather.ui.ui.alert.WeatherAlertActivity
import info.garlalix.weather.ui.ui.hourly.detail.HourlyDetailActivity

/**
 * The hourly detail page of forecasts (the list sits in a bundle under the key it is read by);
 * the source goes as the referrer ordinal and as the page's alert-state extra.
 */
object HourlyIntents {
    @JvmStatic
    fun buildIntent(context: Context, forecasts: List<*>?, source: ForecastSource): Intent {
        val intent = Intent(context, HourlyDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelableArrayList("extra_hour_forecasts", ArrayList(forecasts.orEmpty().filterIsInstance<HourlyForecast>()))
        intent.putExtra("extra_hour_forecasts", bundle)
        AppUtils3.putReferrerExtra(intent, source)
        intent.putExtra(WeatherBaseActivity.KEY_INTENT_ALERT_STATE, source as Parcelable)
        return intent
    }
}

/** The alert page of warning; extras, when given, go along with it. */
object AlertIntents {
    @JvmStatic
    fun create(context: Context, warning: WarningForecast, extras: Bundle?, source: WarningSource): Intent {
        val intent = Intent(context, WeatherAlertActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("extra_warning", warning)
        intent.putExtra("extra_warning", bundle)
        if (extras != null) intent.putExtras(extras)
        AppUtils3.putReferrerExtra(intent, source)
        return intent
    }

    @JvmStatic
    fun buildIntent(context: Context, warning: WarningForecast, extras: Bundle?, source: WarningSource): Intent =
        create(context, warning, extras, source)

    /** The source by its name ("weather", "news_head", "push_extreme"); an unknown name counts as the weather page. */
    @JvmStatic
    fun buildIntent(context: Context, warning: WarningForecast, extras: Bundle?, from: String): Intent =
        create(context, warning, extras, WarningSource.values().firstOrNull { it.name.equals(from, true) } ?: WarningSource.WEATHER)
}
