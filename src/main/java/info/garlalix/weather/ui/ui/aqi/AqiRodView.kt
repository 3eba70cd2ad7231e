/*
 * Draws a horizontal AQI scale: a thin rounded rod split into six coloured bands, a round red
 * marker at the current value, and the labels 0, 50, 100, 150, 200 and 300 beneath it. onMeasure
 * sets the height from dp constants and the text height, then derives the band boundaries, label
 * widths and rod geometry from the width. onDraw only reads these fields. Values map linearly onto
 * a 0..500 range across the width, and setAqi keeps the marker inside the rod's ends.
 */
package info.garlalix.weather.ui.ui.aqi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.core.getDimension
import info.garlalix.weather.ui.R
import info.garlalix.utils.R as UtilsR

class AqiRodView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val textSizeDp = 14f
    private val rodHeightDp = 4f
    private val rodPaddingDp = 4.5f
    private val smallSpacingDp = 3f
    private val largeSpacingDp = 6f
    private val density = context.resources.displayMetrics.density
    private val paint = Paint()
    private var measuredWidth = 0f
    private var rodTop = 0f
    private var rodRadius = 0f
    private var rodHeight = 0f
    private var indicatorX = 0f
    private var indicatorY = 0f
    private var labelBaseline = 0f
    private var labelHeight = 0f

    /**
     * Holds one more colour than there are thresholds: band i runs from segmentStarts[i-1] to
     * segmentStarts[i], the first band from the rod's start and the last band to its end.
     */
    private val segmentColors = mutableListOf<Int>().apply {
        add(ContextCompat.getColor(context, R.color._aqi_color_0))
        add(ContextCompat.getColor(context, R.color._aqi_color_1))
        add(ContextCompat.getColor(context, R.color._aqi_color_2))
        add(ContextCompat.getColor(context, R.color._aqi_color_3))
        add(ContextCompat.getColor(context, R.color._aqi_color_4))
        add(ContextCompat.getColor(context, R.color._aqi_color_5))
    }

    private val thresholds = arrayOf(50, 100, 150, 200, 300)
    private val maxAqi = 500
    /**
     * Filled only in onMeasure, which runs before onDraw; both lists hold one entry per threshold.
     */
    private val segmentStarts = mutableListOf<Float>()
    private val labelWidths = mutableListOf<Float>()
    private var indicatorRadius = 0f
    private var aqi = 0

    init {
        configurePaint()
    }

    private fun configurePaint() {
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            textSize = textSizeDp * density
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Adds anti-aliasing and bitmap filtering to every draw on this canvas, including draws
        // after paint.reset clears the paint's own flags.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // reset also drops the text size set by configurePaint, so the text size is set again
        // before the labels are drawn.
        paint.reset()

        segmentColors.forEachIndexed { index, color ->
            paint.color = color
            if (index == 0) {
                // The circle's left half rounds the rod's start, and the rectangle covers
                // everything from the circle's centre onward.
                canvas.drawCircle(rodRadius, rodTop + rodRadius, rodRadius, paint)
                canvas.drawRect(rodRadius, rodTop, segmentStarts[index], rodTop + rodHeight, paint)
            } else if (index == segmentColors.size - 1) {
                // Mirrors the first band: the rectangle stops at the right end's circle centre,
                // and the circle rounds off that end.
                canvas.drawRect(segmentStarts[index - 1], rodTop, measuredWidth - rodRadius, rodTop + rodHeight, paint)
                canvas.drawCircle(measuredWidth - rodRadius, rodTop + rodRadius, rodRadius, paint)
            } else {
                canvas.drawRect(
                    segmentStarts[index - 1],
                    rodTop,
                    segmentStarts[index],
                    rodTop + rodHeight,
                    paint,
                )
            }
        }

        canvas.run {
            paint.color = ContextCompat.getColor(context, UtilsR.color.red_D42D30)
            // The wider circle, 2dp larger than the marker, is drawn first, and the marker is
            // drawn over it.
            canvas.drawCircle(indicatorX, indicatorY, indicatorRadius + 2 * density, paint)

            paint.color = ContextCompat.getColor(context, UtilsR.color.red_D42D30)
            canvas.drawCircle(indicatorX, indicatorY, indicatorRadius, paint)

            paint.color = ContextCompat.getColor(context, UtilsR.color.color_mid_emphasis)
            paint.textSize = textSizeDp * density
            // "0" is left-aligned at x 0; each other label is centred on its boundary by
            // subtracting half its measured width.
            canvas.drawText("0", 0f, labelBaseline + labelHeight, paint)

            thresholds.forEachIndexed { index, value ->
                canvas.drawText(
                    value.toString(),
                    segmentStarts[index] - labelWidths[index] / 2,
                    labelBaseline + labelHeight,
                    paint,
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // topSpacing is 7.5dp and segmentHeight is 25dp; at density 2, the view is 50px tall plus
        // the pixel height of "0".
        val topSpacing = smallSpacingDp + rodPaddingDp
        val segmentHeight = smallSpacingDp * 2 + rodPaddingDp * 2 + largeSpacingDp + rodHeightDp
        val textBounds = Rect().apply {
            configurePaint()
            paint.getTextBounds("0", 0, 1, this)
            labelHeight = height().toFloat()
        }

        val totalHeight =
            textBounds.height() + (segmentHeight * density)
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            totalHeight.toInt(),
        )
        measuredWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec).toFloat()
        // The rod is 4dp tall and starts 5.5dp from the top, so its centre is at 7.5dp, which is
        // also indicatorY.
        rodTop = (topSpacing - rodHeightDp / 2) * density

        segmentStarts.clear()
        labelWidths.clear()
        thresholds.forEach { value ->
            segmentStarts.add(measuredWidth / maxAqi * value)
            val lbl = value.toString()
            val bounds = Rect().apply {
                configurePaint()
                paint.getTextBounds(lbl, 0, lbl.length, this)
            }
            labelWidths.add(bounds.width().toFloat())
        }
        indicatorRadius = rodPaddingDp * density
        rodHeight = rodHeightDp * density
        indicatorY = topSpacing * density
        rodRadius = rodHeight / 2
        // Placed again for the value last set, which may have come before the width was known.
        setAqi(aqi)
        // Labels are drawn with their baseline the height of "0" below this point, that is 18dp
        // plus the text height from the top.
        labelBaseline = (smallSpacingDp + largeSpacingDp + rodPaddingDp * 2) * density
    }

    fun setAqi(value: Int) {
        aqi = value
        val radius = rodPaddingDp * density
        // A position within one marker radius of either end is moved inward to the radius plus the
        // dp_2 dimension from that end; AQI 0 on any width lands there.
        indicatorX =
            (measuredWidth / maxAqi * value).let {
                when {
                    it < radius -> UtilsR.dimen.dp_2.getDimension() + radius
                    it > (measuredWidth - radius) -> (measuredWidth - radius) - UtilsR.dimen.dp_2.getDimension()
                    else -> it
                }
            }
        // Only a redraw is requested, not a new layout, because the measured height does not
        // depend on the value.
        invalidate()
    }
}
