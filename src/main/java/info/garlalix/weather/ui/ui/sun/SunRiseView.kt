/*
 * Draws the sun's course as a dashed upper semicircle resting on a horizon line. The travelled
 * part of the arc is solid, a gradient fills the area beneath it, and a sun icon marks the current
 * point. progress, set from outside, chooses that point: 0 is the arc's left end, 0.5 its top and
 * 1 its right end. onMeasure derives all geometry from the width and prebuilds the fixed arc and
 * horizon paths and the scaled icon. onDraw rebuilds only the paths that depend on progress,
 * resetting the shared Paint between stages.
 */
package info.garlalix.weather.ui.ui.sun

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import info.garlalix.utils.R.dimen
import info.garlalix.weather.ui.R

import app.core.DimenUtils
import app.core.SharedUtils

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class SunRiseView : View {

    /**
     * Width from the last onMeasure; every geometry value below is derived from it.
     */
    private var width: Int = 0

    /**
     * The horizon's y, which is also the centre of the arc's circle and the measured height, so
     * the lower half of the circle falls outside the view.
     */
    private var baselineY: Float = 0F

    /**
     * 动画开始时间
     */
    var animStartTime: Long = 0L

    /**
     * 动画时长
     */
    var animDuration: Long = 0L

    /**
     * onDraw sweeps 180 * progress degrees of arc and places the sun at angle progress * PI on the
     * same circle.
     */
    var progress: Float = 0F

    /** Sunrise and sunset as milliseconds since local midnight, the span progress runs over. */
    var sunRiseMillis: Long = 0L
    var sunSetMillis: Long = 0L
    private var scaledIcon: Bitmap? = null
    private var radius: Float = 0f
    private var icon: Bitmap =
        BitmapFactory.decodeResource(context.resources, R.drawable._wic_clear_d)
    /**
     * Holds this value only until the first onMeasure sets it to iconRatio * radius.
     */
    private var iconSize: Float = 10.toFloat() * 2
    private val iconRatio: Float = 0.25f
    private var lineColor: Int = ContextCompat.getColor(
        context,
        R.color._radar_sun_rise_set_line_color
    )
    private var strokeWidth: Float = 1.0f * context.resources.displayMetrics.density
    private var paint: Paint = Paint()
    private val arcPath = Path()
    private val arcRect = RectF()
    private val progressPath = Path()
    private val fillPath = Path()
    private val horizonPath = Path()
    private val sunColor: Int = ContextCompat.getColor(context, R.color._yellow_ffe44e)
    private val horizonColor: Int = ContextCompat.getColor(
        context,
        R.color._radar_sun_rise_set_line_color
    )
    private var gradientEndColor: Int = Color.parseColor("#18FFE44E")
    /**
     * Dash and gap are each three stroke widths long, for example 6px each at density 2.
     */
    private val dashEffect = DashPathEffect(floatArrayOf(strokeWidth * 3, strokeWidth * 3), 0f)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        resetPaint()
    }

    /**
     * onDraw calls this before each stage, so a dash effect, shader or colour set for one stage
     * does not carry into the next.
     */
    private fun resetPaint() {
        paint.isAntiAlias = true
        paint.color = lineColor
        paint.style = Paint.Style.FILL
        paint.pathEffect = null
        paint.strokeWidth = strokeWidth
        paint.shader = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both bitmaps are freed on detach; the checks avoid recycling one twice. The next measure
        // decodes and scales the icon again.
        if (!icon.isRecycled) {
            icon.recycle()
        }
        if (scaledIcon?.isRecycled == false) {
            scaledIcon!!.recycle()
        }
        scaledIcon = null
    }


    override fun onDraw(canvas: Canvas) {
        resetPaint()
        //绘制路径
        paint.style = Paint.Style.STROKE
        paint.pathEffect = dashEffect
        canvas.drawPath(arcPath, paint)
        //获取太阳当前位置

        progressPath.reset()
        progressPath.moveTo(width / 2F - radius, baselineY)
        // Canvas angles increase clockwise from the positive x axis, so starting at 180 and
        // sweeping a positive angle runs from the left end up over the top.
        progressPath.arcTo(arcRect, 180F, 180F * progress)
        paint.color = sunColor
        canvas.drawPath(progressPath, paint)

        // This is the same point where the arc ends. With width 400 (radius 100) and progress 0.5:
        // sunX = 200 - 100 * cos(PI/2) = 200, and sunY = baselineY - strokeWidth/2 - 100, the top
        // of the circle raised by half a stroke. Note that width / 2 is integer division.
        val sunX = width / 2 - (radius * cos(progress * PI)).toFloat()
        val sunY = baselineY - strokeWidth / 2 - (radius * sin(progress * PI)).toFloat()

        // 渐变阴影
        fillPath.reset()
        fillPath.moveTo(width / 2F - radius, baselineY)
        fillPath.arcTo(arcRect, 180F, 180F * progress)
        // The fill region is the travelled arc, then a vertical drop from the sun to the horizon,
        // then a close back along the horizon to the start.
        fillPath.lineTo(sunX, baselineY)
        fillPath.close()
        resetPaint()
        paint.style = Paint.Style.FILL_AND_STROKE
        // Fades from the sun colour to gradientEndColor at the horizon. Past halfway, the gradient
        // starts at the arc top rather than at the sun, because the filled area still reaches the
        // top while the sun is lower.
        paint.shader = LinearGradient(
            sunX,
            if (progress > 0.5f) arcRect.top else sunY,
            sunX,
            baselineY,
            sunColor,
            gradientEndColor,
            Shader.TileMode.CLAMP
        )
        canvas.drawPath(fillPath, paint)

        // Null until onMeasure has scaled the icon successfully; until then the icon is skipped.
        // When present, the bitmap is centred on the sun point.
        scaledIcon?.let {
            canvas.drawBitmap(
                it,
                sunX - it.width / 2f,
                sunY - it.height / 2f, null
            )
        }


        // The horizon is drawn last so it lies over the bottom edge of the fill.
        resetPaint()
        paint.style = Paint.Style.STROKE
        paint.color = horizonColor
        canvas.drawPath(horizonPath, paint)

    }

    /**
     * Height follows from width alone. Width 400 at density 2 gives radius 100, iconSize 25 and
     * baselineY = 12.5 + 100 + 2 = 114.5, so the measured height is 114. That leaves about half an
     * icon of room above the arc top.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        radius = width / 4F
        iconSize = iconRatio * radius
        baselineY = iconSize / 2 + radius + strokeWidth
        setMeasuredDimension(
            width,
            baselineY.toInt()
        )
        // The bounding box of the whole circle centred at (width/2, baselineY); only its upper
        // half is ever drawn.
        arcRect.left = width / 2F - radius
        arcRect.top = baselineY - radius
        arcRect.right = width / 2F + radius
        arcRect.bottom = baselineY + radius
        arcPath.reset()
        arcPath.moveTo(arcRect.left, baselineY)
        arcPath.arcTo(arcRect, 180F, 180F)
        // The horizon is inset by dp_16 at each end and raised half a stroke above baselineY, so
        // its stroke stays inside the view.
        val padding = DimenUtils.getDimension(dimen.dp_16)
        val y = baselineY - (strokeWidth / 2)
        horizonPath.reset()
        horizonPath.moveTo(
            padding,
            y
        )
        horizonPath.lineTo(
            width - DimenUtils.getDimension(dimen.dp_16),
            baselineY - (strokeWidth / 2)
        )

        if (icon.isRecycled) {
            icon = BitmapFactory.decodeResource(context.resources, R.drawable._wic_clear_d)
        }
        // Scales the icon so its height becomes iconSize; for a resource 100px tall and iconSize
        // 25 the factor is 0.25.
        val scaleFactor = iconSize / icon.height
        val matrix = Matrix()
        matrix.postScale(scaleFactor, scaleFactor)
        try {
            // A zero width or height is replaced with 72 before the call. On failure the error is
            // logged and scaledIcon keeps its previous value, null on the first measure and after
            // a detach, so no icon is drawn.
            scaledIcon = Bitmap.createBitmap(
                icon,
                0,
                0,
                if (icon.width == 0) 72 else icon.width,
                if (icon.height == 0) 72 else icon.height,
                matrix,
                false
            )
        } catch (exception: Exception) {
            SharedUtils.log(TAG, "initPosition -> error", exception)
        }
    }

    companion object {
        private const val TAG = "SunRiseView"
    }

}
