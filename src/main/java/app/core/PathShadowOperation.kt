package app.core

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

/**
 * The shadow of one corner or edge: copies of its shadow pieces and of the transform that places
 * them, so later changes to the shape's buffers don't move it.
 */
class PathShadowOperation(
    private val operations: List<ShapePath.ShadowOperation>,
    private val matrix: Matrix,
) {
    /** Draws every piece, placed by this operation's transform and then [transform]. */
    fun draw(transform: Matrix, canvas: Canvas, paint: Paint) {
        val combined = Matrix(matrix)
        combined.postConcat(transform)
        for (operation in operations) operation.draw(combined, canvas, paint)
    }
}
