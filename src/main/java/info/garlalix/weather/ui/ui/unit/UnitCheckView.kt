/*
 * Draws a horizontal segmented selector: a rounded outline split by divider lines into one cell
 * per unit label. The selected cell is filled and its label drawn in the checked colour. setUnits
 * stores the labels and precomputes per-label widths, heights and cumulative x offsets. onMeasure,
 * onDraw and onTouchEvent all derive cell geometry from those lists, so nothing is drawn until
 * setUnits has run. Each cell is its label width plus horizontalPadding on both sides, with one
 * stroke width at the outer edges and between neighbours. Lifting a touch inside a cell selects
 * it, redraws and reports the index to the listener.
 */
package info.garlalix.weather.ui.ui.unit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import info.garlalix.utils.R

import app.core.DigestUpdater
import app.core.DimenUtils

import kotlin.math.max

/**
 * 单位选择控件
 */
class UnitCheckView : View {
    private val verticalPadding: Float
    private val horizontalPadding: Float
    private val textHeight: Float
    private val textSize: Float
    private val textColor: Int
    private val checkedTextColor: Int
    private var checkedBackgroundColor: Int
    private var lineColor: Int
    private var cornerRadius: Float
    private val defaultColor: Int
    private val paint = Paint()
    private val units = mutableListOf<String>()
    /**
     * Each entry is the label's width raised to at least minTextWidth, so short labels still get a
     * reasonably wide cell.
     */
    private val itemWidths = mutableListOf<Float>()
    private val textWidths = mutableListOf<Float>()
    private val textHeights = mutableListOf<Float>()
    /**
     * Holds one entry fewer than units. positions[k] is the sum of itemWidths[0..k]; drawing code
     * adds the strokes and paddings of the cells before it.
     */
    private val positions = mutableListOf<Float>()
    private var selectedIndex = 0
    private val minTextWidth: Float
    private var strokeWidth: Float = DimenUtils.getDimension(R.dimen.dp_1)
    private var height: Float = 0F
    private var width: Float = 0F
    /**
     * Set through setOnUnitClickListener; receives onUnitClick with the index of a tapped cell.
     */
    private var clickListener: DigestUpdater? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        verticalPadding = DimenUtils.getDimension(R.dimen.dp_4)
        horizontalPadding = DimenUtils.getDimension(R.dimen.dp_10)
        val defaultHeight = DimenUtils.getDimension(R.dimen.sp_16)
        val defaultSize = DimenUtils.getDimension(R.dimen.sp_14)
        val defaultTextColor = ContextCompat.getColor(context, R.color.color_high_emphasis)
        val colorChecked =
            ContextCompat.getColor(context, info.garlalix.weather.ui.R.color.white)
        val defaultBackgroundColor =
            ContextCompat.getColor(context, R.color.blue_8197e5)
        defaultColor = ContextCompat.getColor(context, R.color.blue_8197e5)
        val defaultRadius = DimenUtils.getDimension(R.dimen.dp_8)
        // 读取自定义属性
        val array = context.obtainStyledAttributes(
            attrs,
            info.garlalix.weather.ui.R.styleable.UnitCheckView
        )
        // Each styled attribute falls back to the default dimension or colour read above when it
        // is not set in XML.
        this.textSize = array.getDimension(
            info.garlalix.weather.ui.R.styleable.UnitCheckView_u_text_size,
            defaultSize
        )
        this.textColor = array.getColor(
            info.garlalix.weather.ui.R.styleable.UnitCheckView_u_text_color,
            defaultTextColor
        )
        this.checkedTextColor = array.getColor(
            info.garlalix.weather.ui.R.styleable.UnitCheckView_u_text_color_checked,
            colorChecked
        )


        //  选中的背景颜色
        this.checkedBackgroundColor = array.getColor(
            info.garlalix.weather.ui.R.styleable.UnitCheckView_u_checked_bg_color,
            defaultBackgroundColor
        )
        this.lineColor = array.getColor(
            info.garlalix.weather.ui.R.styleable.UnitCheckView_u_line_color,
            defaultColor
        )
        this.cornerRadius = array.getDimension(
            info.garlalix.weather.ui.R.styleable.UnitCheckView_u_corner_radius,
            defaultRadius
        )
        array.recycle()
        // resetPaint must run first so the paint has the configured textSize when "MM" is
        // measured. textHeight is at least the sp_16 dimension, and the width of "MM" becomes the
        // minimum cell width.
        resetPaint()
        val textBounds = Rect()
        paint.getTextBounds("MM", 0, "MM".length, textBounds)
        this.textHeight = max(textBounds.height().toFloat(), defaultHeight)
        this.minTextWidth = textBounds.width().toFloat()

    }

    private fun resetPaint() {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = defaultColor
        paint.textSize = this@UnitCheckView.textSize
    }

    /**
     * 设置单位列表
     * @param index 选中下标
     * @param allUnits 单位数组
     */
    fun setUnits(index: Int, allUnits: List<String>) {
        // All per-label caches are cleared and rebuilt from scratch, so calling this again fully
        // replaces the earlier labels.
        this@UnitCheckView.units.run {
            clear()
            addAll(allUnits)
        }
        selectedIndex = index
        itemWidths.clear()
        textWidths.clear()
        textHeights.clear()
        positions.clear()
        resetPaint()
        val bounds = Rect()
        var sumWidth = 0F
        this@UnitCheckView.units.forEachIndexed { itemIndex, unit ->
            paint.getTextBounds(
                unit,
                0,
                unit.length,
                bounds
            )
            itemWidths.add(max(bounds.width().toFloat(), minTextWidth))
            // fontMetrics depend only on the paint's text size, which is the same for every label,
            // so each entry gets the same ascent-to-descent height.
            paint.fontMetrics.run {
                textHeights.add(descent - ascent)
            }
            textWidths.add(bounds.width().toFloat())
            // The last label adds no entry. For widths 30, 40, 30 this yields positions [30, 70].
            if (itemIndex < allUnits.size - 1) {
                sumWidth += itemWidths[itemIndex]
                positions.add(sumWidth)
            }
        }
        // Width depends on the labels, so a new layout pass is needed, not just a redraw.
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (itemWidths.isEmpty()) return
        resetPaint()
        // 描边
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth

        // The outline is inset by half a stroke so the full stroke stays inside the view; it uses
        // defaultColor from resetPaint.
        canvas.drawRoundRect(strokeWidth / 2,
            strokeWidth / 2,
            width - strokeWidth / 2,
            height - strokeWidth / 2,
            cornerRadius,
            cornerRadius,
            paint
        )
        resetPaint()
        paint.color = checkedBackgroundColor
        val i: Int = selectedIndex
        val f: Float = cornerRadius

        val strokeW = strokeWidth
        val strokeDw: Float = strokeWidth / 2
        val paddingX = horizontalPadding
        // For the first cell, a rounded rect plus a square rect of width cornerRadius at its right
        // end, so the highlight is rounded only on the outer side. The last-cell branch mirrors
        // this, and middle cells get a plain rect.
        if (i == 0) {
            canvas.drawRoundRect(
                strokeDw,
                strokeDw,
                strokeW * 2 + paddingX * 2 + itemWidths[0],
                height - strokeDw,
                cornerRadius,
                cornerRadius,
                paint
            )
            canvas.drawRect(
                itemWidths[0] + paddingX * 2 + strokeW * 2 - f,
                strokeDw,
                itemWidths[0] + paddingX * 2 + strokeW * 2,
                height - strokeDw,
                paint
            )
        } else if (i == this@UnitCheckView.units.size - 1) {
            canvas.drawRoundRect(
                width - strokeW - itemWidths[i] - paddingX * 2,
                strokeDw,
                width - strokeDw,
                height - strokeDw,
                cornerRadius, cornerRadius,
                paint
            )
            canvas.drawRect(
                width - strokeW - itemWidths[i] - paddingX * 2 - strokeDw,
                strokeDw,
                width - strokeW - itemWidths[i] - paddingX * 2 + f,
                height - strokeDw,
                paint
            )
        } else {
            canvas.drawRect(
                i * strokeW + i * paddingX * 2 + positions[i - 1],
                strokeWidth / 2,
                i * strokeW + i * paddingX * 2 + itemWidths[i] + paddingX * 2 + strokeW * 2 + positions[i - 1],
                height - strokeWidth / 2,
                paint
            )
        }
        resetPaint()
        // Each label is centred in its cell. With padding 10, stroke 1 and widths 30, 40, 30,
        // label 1 starts at 1*20 + 2*1 + 10 + 30 + 0 = 62. The baseline y centres the
        // ascent-to-descent box vertically.
        this@UnitCheckView.units.forEachIndexed { itemIndex, unit ->
            if (itemIndex == selectedIndex) {
                paint.color = checkedTextColor
            } else {
                paint.color = textColor
            }
            val textHeights = textHeights
            val textWidths = textWidths

            if (itemIndex > 0) {
                canvas.drawText(
                    unit,
                    itemIndex * paddingX * 2 + (itemIndex + 1) * strokeW + paddingX + positions[itemIndex - 1] + (itemWidths[itemIndex] - textWidths.get(
                        itemIndex
                    )) / 2,
                    height / 2 - paint.descent() + textHeights.get(itemIndex) / 2,
                    paint
                )
                // Divider lines use lineColor and keep the strokeWidth set for the outline, since
                // resetPaint leaves stroke width alone. In the example above the divider is
                // centred at 20 + 2 + 30 - 0.5 = 51.5, between the first cell's end at 51 and
                // label 1's cell.
                paint.color = lineColor
                canvas.drawLine(
                    itemIndex * paddingX * 2 + (itemIndex + 1) * strokeW + positions[itemIndex - 1] - strokeW / 2,
                    0f,
                    itemIndex * paddingX * 2 + (itemIndex + 1) * strokeW + positions[itemIndex - 1] - strokeW / 2,
                    height,
                    paint
                )
            } else {
                canvas.drawText(
                    unit,
                    strokeW + paddingX + (itemWidths[itemIndex] - textWidths[itemIndex]) / 2,
                    height / 2 - paint.descent() + textHeights[itemIndex] / 2,
                    paint
                )
            }
        }
    }

    /**
     * Size comes only from the labels; the measure specs are not consulted. Widths 30, 40, 30 with
     * padding 10 and stroke 1 give 100 + 4 * 1 + 3 * 20 = 164.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        width = 0F
        height = textHeight + verticalPadding * 2 + strokeWidth * 2
        itemWidths.forEach {
            width += it
        }
        // At least two strokes, so with no labels the width is two stroke widths.
        var unitCount = max(itemWidths.size + 1, 2)
        width += strokeWidth * unitCount + itemWidths.size * horizontalPadding * 2
        setMeasuredDimension(width.toInt(), height.toInt())
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        var curWidth = 0F
        var x = event.x
        var y = event.y
        when (event.action) {
            // Returning true for a DOWN inside the bounds keeps the gesture coming to this view,
            // so the UP that selects a cell arrives here.
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                if (!(x >= 0 && x <= width && y >= 0 && y <= height)) {
                    return false
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (x >= curWidth && x <= width && y >= 0 && y <= height) {
                    var selectIndex: Int? = null
                    var x1 = x
                    // Subtracts each cell's full width until the remainder reaches zero or below.
                    // For x = 60 with the widths above: 60 - 51 = 9, then 9 - 61 = -52, so the
                    // index is 1.
                    run breaking@{
                        itemWidths.forEachIndexed { index, f ->
                            x1 -= f + strokeWidth + horizontalPadding * 2
                            if (x1 <= 0) {
                                selectIndex = index
                                return@breaking
                            }
                        }
                    }
                    selectIndex?.let { select ->
                        if (y <= height && y >= 0) {
                            selectedIndex = select
                            clickListener?.onUnitClick(select)
                            invalidate()
                            return true
                        } else {
                            return true
                        }
                    } ?: run {
                        return true
                    }
                } else {
                    return false
                }
            }
        }
        return false
    }

    /**
     * 设置点击监听
     */
    fun setOnUnitClickListener(listener: DigestUpdater) {
        // Only one listener is kept, so a new call replaces the previous one.
        this.clickListener = listener
    }

}
