package info.garlalix.weather.ui.ui.rain

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.core.BarDrawableProvider
import androidx.core.content.res.ResourcesCompat as FontResources
import app.core.dpFloat
import app.core.ForecastUtils.Companion.formatHourlyTime
import info.garlalix.utils.R
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.ui.R as WeatherR
import kotlin.math.abs

class RainPrecipitationView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    private var viewWidth: Int = 0
    private var columnStep = 0f
    private var barWidth = 0
    private val paint = Paint()
    /**
     * Lowest value the chart's top is scaled to. onDraw raises it when any forecast exceeds it.
     */
    private val maxPrecipitation = 17.5
    private var hourlyForecasts: List<HourlyForecast> = emptyList()
    /**
     * The bar drawable is created on first access and then reused for every bar.
     */
    private val barDrawable = lazy(BarDrawableProvider(context, 1))

    private val mDrawable: GradientDrawable
        get() = barDrawable.value as GradientDrawable

    /**
     * Draws with the sizes from onMeasure, so the column step and bar width are zero until a
     * measure pass has run.
     */
    override fun onDraw(canvas: Canvas) {
        paint.run {
            isAntiAlias = true
            isFilterBitmap = true
            strokeWidth = dpFloat(R.dimen.dp_1)
            color = ContextCompat.getColor(context, R.color.gray_EEEEEE)
        }

        /** 画分割线、时间刻度及刻度 */
        val startX = dpFloat(R.dimen.dp_55)
        val endX = viewWidth - dpFloat(R.dimen.dp_28)
        canvas.drawLines(
            floatArrayOf(
                startX, dpFloat(R.dimen.dp_0_5), endX, dpFloat(R.dimen.dp_0_5),
                startX, dpFloat(R.dimen.dp_31_5), endX, dpFloat(R.dimen.dp_31_5),
                startX, dpFloat(R.dimen.dp_63_5), endX, dpFloat(R.dimen.dp_63_5)
            ),
            paint
        )
        paint.color = ContextCompat.getColor(context, WeatherR.color.black_333)
        canvas.drawLine(startX, dpFloat(R.dimen.dp_95_5), endX, dpFloat(R.dimen.dp_95_5), paint)
        // Four floats per tick (x, top y, x, bottom y), so tick i starts at index 4*i.
        var unionX = FloatArray(0)
        // The 26 ticks sit at positions 0 to 25, matching the 25 column steps computed in
        // onMeasure.
        for (i in 0 until 26) {
            unionX += floatArrayOf(
                columnStep * i + startX,
                dpFloat(R.dimen.dp_104),
                columnStep * i + startX,
                dpFloat(R.dimen.dp_110)
            )
        }
        paint.color = ContextCompat.getColor(context, WeatherR.color._radar_content_color_30)
        canvas.drawLines(unionX, paint)

        /** 画文字说明 */
        paint.color = ContextCompat.getColor(context, WeatherR.color._radar_content_color)
        paint.typeface = FontResources.getFont(context, R.font.inter_regular)
        paint.textSize = dpFloat(R.dimen.dp_12)
        val bounds = Rect()
        // The height of a digit is added to each label's y, so the text top lands near the given
        // dp offset rather than its baseline.
        paint.getTextBounds("0", 0, 1, bounds)
        val top = bounds.height().toFloat()
        val firstText = context.getString(WeatherR.string._heavy)
        val firstTop = dpFloat(R.dimen.dp_11) + top
        canvas.drawText(firstText, dpFloat(R.dimen.dp_14), firstTop, paint)
        val secondText = context.getString(WeatherR.string._mod)
        val secondTop = dpFloat(R.dimen.dp_42) + top
        canvas.drawText(secondText, dpFloat(R.dimen.dp_14), secondTop, paint)
        val thirdText = context.getString(WeatherR.string._light)
        val thirdTop = dpFloat(R.dimen.dp_74) + top
        canvas.drawText(thirdText, dpFloat(R.dimen.dp_14), thirdTop, paint)

        /** 画降水柱及时间标签 */
        var maxData = maxPrecipitation
        // nowIndex stays 0 when no entry formats to the _now string.
        var nowIndex = 0
        hourlyForecasts.forEachIndexed { index, it ->
            if (it.formatHourlyTime(true) == context.getString(WeatherR.string._now)) {
                nowIndex = index
            }

            if ((it.precipitation ?: 0.0) > maxData) {
                maxData = it.precipitation ?: 0.0
            }
        }

        // The radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the top of each bar is rounded.
        mDrawable.cornerRadii = floatArrayOf(50f, 50f, 50f, 50f, 0f, 0f, 0f, 0f)
        hourlyForecasts.forEachIndexed { index, it ->
            val currentIndex = if (index == 0) 0 else index * 4
            // The bar spans 20% to 80% of the column after its tick. For example, columnStep 40
            // gives a 24 px wide bar starting 8 px past the tick plus half a dp.
            val offset = unionX[currentIndex].toInt() + dpFloat(R.dimen.dp_0_5).toInt() + (columnStep * 0.2).toInt()
            // Top y of the bar: the baseline minus the bar height, so wetter hours get smaller y
            // values.
            val height = dpFloat(R.dimen.dp_95_5).toInt() - it.calculateBarHeight(maxData).toInt()
            val right = unionX[currentIndex].toInt() + dpFloat(R.dimen.dp_0_5).toInt() + (columnStep * 0.8).toInt()
            val bottom = dpFloat(R.dimen.dp_95_5).toInt()
            mDrawable.setBounds(offset, height, right, bottom)
            mDrawable.draw(canvas)

            // Labels every fourth entry counted from now in either direction. For example,
            // nowIndex 2 labels indices 2, 6, 10 and so on.
            if (abs(index - nowIndex) % 4 == 0) {
                val time = it.formatHourlyTime(true)
                paint.getTextBounds(time, 0, time.length, bounds)
                val textWidth = bounds.width()
                // 在canvas中画文字的时候，能够选定的只有文字的左下角的位置的那个点
                canvas.drawText(
                    time,
                    unionX[currentIndex] - textWidth / 2,
                    dpFloat(R.dimen.dp_116) + bounds.height(),
                    paint
                )
                // Redraws this column's tick in the label colour, using that tick's x, top y, x
                // and bottom y from unionX.
                canvas.drawLine(
                    unionX[currentIndex],
                    unionX[currentIndex + 1],
                    unionX[currentIndex + 2],
                    unionX[currentIndex + 3],
                    paint
                )
            }
        }
    }

    /**
     * Maps precipitation to pixels in three stacked bands. Values from 0 to 2.5 fill the first 32
     * dp, 2.5 to 7.5 fill the next 32 dp, and values above 7.5 add up to 29 dp, scaled against the
     * chart top. For example, 5.0 gives 32 + 2.5*32/5 = 48 dp, and 12.5 with a top of 17.5 gives
     * 64 + 5*29/10 = 78.5 dp.
     */
    private fun HourlyForecast.calculateBarHeight(maxPrecipitation: Double): Double {
        val precipitation = this.precipitation ?: 0.0

        // Missing, zero or negative values give no bar at all and skip the minimum height below.
        if (precipitation <= 0.0) {
            return 0.0
        }

        val result = when {
            precipitation in 0.0..2.5 -> dpFloat(R.dimen.dp_32) * precipitation / 2.5
            precipitation in 2.5..7.5 -> (precipitation - 2.5) * dpFloat(R.dimen.dp_32) / 5 + dpFloat(R.dimen.dp_32)
            else -> (precipitation - 7.5) * dpFloat(R.dimen.dp_29) / (maxPrecipitation.coerceAtLeast(precipitation) - 7.5) + dpFloat(R.dimen.dp_64)
        }

        // Any positive value is drawn at least barWidth tall, so light rain stays visible.
        return if (result < barWidth) barWidth.toDouble() else result
    }

    // 根据view的宽度计算列宽和柱宽
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Splits the width left after 84 dp into 25 steps. For example, a 400 px width with 84 dp
        // equal to 84 px gives a step of 12.64 px.
        columnStep = (viewWidth - dpFloat(R.dimen.dp_84)) / 25
        // 30% of a column step, used as the minimum height of any non-zero bar.
        barWidth = (columnStep * 0.3).toInt()
    }

    fun setHourlyForecast(hourForecasts: List<HourlyForecast>) {
        this.hourlyForecasts = hourForecasts
        invalidate()
    }
}
