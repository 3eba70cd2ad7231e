/*
 * Plain view drawn as a solid divider whose color comes from resources.
 */
package info.garlalix.weather.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.core.dimenToPx
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.ui.R

/**
 * 天气详情分割线
 *
 */
class WeatherDividerLine(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {
    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color._radar_weather_divider))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses whatever width the parent offers but ignores the height spec, so it always measures
        // to the dp_8 dimension in pixels.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), UtilsR.dimen.dp_8.dimenToPx().toInt())
    }
}
