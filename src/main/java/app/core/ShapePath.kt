package app.core

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

/**
 * An outline piece built from lines and arcs in its own frame: [applyToPath] replays it into a
 * Path through a transform, and [shadowOperations] hold the same pieces for drawing a shadow
 * where the platform can't cast one from the Path. Angles are in degrees, 0 pointing right and 270
 * up, and follow the direction the outline goes at its end ([endShadowAngle]).
 */
class ShapePath {
    var startX = 0f
        private set
    var startY = 0f
        private set
    var endX = 0f
        private set
    var endY = 0f
        private set
    var currentShadowAngle = 0f
        private set
    var endShadowAngle = 0f
        private set

    private val operations = ArrayList<PathOperation>()

    /** The shadow pieces added so far, in order. */
    val shadowOperations = ArrayList<ShadowOperation>()

    init {
        reset(0f, ANGLE_UP, 0f)
    }

    /** Starts over at (startX, startY), facing [shadowStartAngle]. */
    fun reset(startX: Float, shadowStartAngle: Float, startY: Float) {
        this.startX = startX
        this.startY = startY
        endX = startX
        endY = startY
        currentShadowAngle = shadowStartAngle
        endShadowAngle = shadowStartAngle
        operations.clear()
        shadowOperations.clear()
    }

    /** A straight line from the current end to (x, y). */
    fun lineTo(x: Float, y: Float) {
        val fromX = endX
        val fromY = endY
        operations.add(PathOperation { matrix, path ->
            val points = floatArrayOf(x, y)
            matrix.mapPoints(points)
            path.lineTo(points[0], points[1])
        })
        val angle = Math.toDegrees(Math.atan2((y - fromY).toDouble(), (x - fromX).toDouble())).toFloat()
        val normalized = (angle + 360f) % 360f
        updateShadowAngle(normalized)
        shadowOperations.add(LineShadow(fromX, fromY, x, y))
        currentShadowAngle = normalized
        endShadowAngle = normalized
        endX = x
        endY = y
    }

    /** An arc of the oval in (left, top, right, bottom) from [startAngle] over [sweepAngle]. */
    fun addArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float) {
        val oval = RectF(left, top, right, bottom)
        operations.add(PathOperation { matrix, path ->
            val mapped = Path()
            mapped.addArc(oval, startAngle, sweepAngle)
            mapped.transform(matrix)
            path.addPath(mapped)
        })
        val endAngle = startAngle + sweepAngle
        updateShadowAngle((startAngle + 90f + 360f) % 360f)
        shadowOperations.add(ArcShadow(oval, startAngle, sweepAngle))
        val clockwise = sweepAngle > 0
        val direction = (endAngle + (if (clockwise) 90f else -90f) + 360f) % 360f
        currentShadowAngle = direction
        endShadowAngle = direction
        val radians = Math.toRadians(endAngle.toDouble())
        endX = oval.centerX() + oval.width() / 2f * Math.cos(radians).toFloat()
        endY = oval.centerY() + oval.height() / 2f * Math.sin(radians).toFloat()
    }

    /** Replays the outline into [path], each point mapped through [transform]. */
    fun applyToPath(transform: Matrix, path: Path) {
        for (operation in operations) operation.applyToPath(transform, path)
    }

    /** Turns to [angle], joining the shadow with an arc when the turn is less than half a turn. */
    fun updateShadowAngle(angle: Float) {
        if (currentShadowAngle == angle) return
        val sweep = (angle - currentShadowAngle + 360f) % 360f
        if (sweep > 180f) return
        shadowOperations.add(ArcShadow(RectF(endX, endY, endX, endY), currentShadowAngle, sweep))
        currentShadowAngle = angle
    }

    /** One step of the outline. */
    fun interface PathOperation {
        fun applyToPath(matrix: Matrix, path: Path)
    }

    /** One piece of the shadow, drawn through a transform. */
    fun interface ShadowOperation {
        fun draw(transform: Matrix, canvas: Canvas, paint: Paint)
    }

    private class LineShadow(val x0: Float, val y0: Float, val x1: Float, val y1: Float) : ShadowOperation {
        override fun draw(transform: Matrix, canvas: Canvas, paint: Paint) {
            val points = floatArrayOf(x0, y0, x1, y1)
            transform.mapPoints(points)
            canvas.drawLine(points[0], points[1], points[2], points[3], paint)
        }
    }

    private class ArcShadow(val oval: RectF, val startAngle: Float, val sweepAngle: Float) : ShadowOperation {
        override fun draw(transform: Matrix, canvas: Canvas, paint: Paint) {
            val path = Path()
            path.addArc(oval, startAngle, sweepAngle)
            path.transform(transform)
            canvas.drawPath(path, paint)
        }
    }

    companion object {
        const val ANGLE_UP = 270f
        const val ANGLE_LEFT = 180f
    }
}
