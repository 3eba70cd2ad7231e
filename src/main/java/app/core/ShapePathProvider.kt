/*
 * Builds the closed outline of a shape appearance inside given bounds, corner by corner and edge
 * by edge. Corner index 0 is top-right, then bottom-right, bottom-left and top-left. Each corner
 * shape is drawn in a local frame and placed by a matrix that rotates it, then moves it to its
 * bounds corner; edges are straight segments in their own rotated frame, running from one corner's
 * end to the next corner's start. An optional listener receives shadow operations for every corner
 * and edge. All scratch paths, points and matrices are fields reused by each call, so one instance
 * must not be used by two calls at once.
 */
package app.core

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.hypot
import kotlin.math.max

class ShapePathProvider {
    val cornerPaths = Array(4) { ShapePath() }
    val cornerTransforms = Array(4) { Matrix() }
    val edgeTransforms = Array(4) { Matrix() }
    val pointF = PointF()
    val overlappedEdgePath = Path()
    val boundsPath = Path()
    val edgeShapePath = ShapePath()
    /**
     * Holds one point for mapPoints; calculatePath overwrites it many times per call.
     */
    val scratch = FloatArray(2)
    val scratch2 = FloatArray(2)
    val edgePath = Path()
    val cornerPath = Path()
    /**
     * When false, every edge goes straight into the main path and the Path.op intersection work is
     * skipped.
     */
    var edgeIntersectionCheckEnabled = true

    fun calculatePath(
        shapeAppearance: ShapeAppearance,
        interpolation: Float,
        bounds: RectF,
        listener: ShapePathListener?,
        path: Path
    ) {
        // Resets every output and scratch path, so repeated calls do not accumulate geometry.
        path.rewind()
        overlappedEdgePath.rewind()
        boundsPath.rewind()
        boundsPath.addRect(bounds, Path.Direction.CW)
        // 计算四个角的路径及其变换
        for (index in 0 until 4) {
            val cornerSize = when (index) {
                1 -> shapeAppearance.bottomRightCornerSize
                2 -> shapeAppearance.bottomLeftCornerSize
                3 -> shapeAppearance.topLeftCornerSize
                else -> shapeAppearance.topRightCornerSize
            }
            val cornerTreatment = when (index) {
                1 -> shapeAppearance.bottomRightCorner
                2 -> shapeAppearance.bottomLeftCorner
                3 -> shapeAppearance.topLeftCorner
                else -> shapeAppearance.topRightCorner
            }
            cornerTreatment.getCornerPath(cornerPaths[index], interpolation, cornerSize.getSize(bounds))
            // Index 0 gives 90, 1 gives 180, 2 gives 270 and 3 gives 0 degrees; with y pointing
            // down, the top-right corner's local +x turns to point down the right side.
            val edgeAngle = ((index + 1) % 4 * 90).toFloat()
            cornerTransforms[index].reset()
            when (index) {
                1 -> pointF.set(bounds.right, bounds.bottom)
                2 -> pointF.set(bounds.left, bounds.bottom)
                3 -> pointF.set(bounds.left, bounds.top)
                else -> pointF.set(bounds.right, bounds.top)
            }
            cornerTransforms[index].setTranslate(pointF.x, pointF.y)
            // preRotate after setTranslate means points are rotated in the local frame first and
            // then moved to the bounds corner.
            cornerTransforms[index].preRotate(edgeAngle)
            val corner = cornerPaths[index]
            scratch[0] = corner.endX
            scratch[1] = corner.endY
            cornerTransforms[index].mapPoints(scratch)
            edgeTransforms[index].reset()
            // The edge frame starts at the mapped end of this corner and uses the same angle, so
            // the edge runs along the side toward the next corner.
            edgeTransforms[index].setTranslate(scratch[0], scratch[1])
            edgeTransforms[index].preRotate(edgeAngle)
        }
        // 依次连接角和边
        for (index in 0 until 4) {
            val corner = cornerPaths[index]
            scratch[0] = 0f
            // A corner starts at local x = 0; the first corner opens the path and each later one
            // is joined to the previous edge by lineTo.
            scratch[1] = corner.startY
            cornerTransforms[index].mapPoints(scratch)
            if (index == 0) {
                path.moveTo(scratch[0], scratch[1])
            } else {
                path.lineTo(scratch[0], scratch[1])
            }
            cornerPaths[index].applyToPath(cornerTransforms[index], path)
            if (listener != null) {
                // 记录角的阴影操作
                val cornerShape = cornerPaths[index]
                val matrix = cornerTransforms[index]
                val shadowState = listener.shadowState
                // Flags 0 to 3 belong to corners and 4 to 7 to edges.
                shadowState.shadowFlags.set(index, false)
                val cornerOperations = shadowState.cornerShadowOperations
                cornerShape.updateShadowAngle(cornerShape.endShadowAngle)
                // Copies both the matrix and the operation list because both sources are reused on
                // the next index and the next call.
                val matrixCopy = Matrix(matrix)
                val operations = ArrayList(cornerShape.shadowOperations)
                cornerOperations[index] = PathShadowOperation(operations, matrixCopy)
            }
            val nextIndex = (index + 1) % 4
            val current = cornerPaths[index]
            scratch[0] = current.endX
            scratch[1] = current.endY
            cornerTransforms[index].mapPoints(scratch)
            val next = cornerPaths[nextIndex]
            scratch2[0] = 0f
            scratch2[1] = next.startY
            cornerTransforms[nextIndex].mapPoints(scratch2)
            // Distance from this corner's end to the next corner's start, cut by 0.001 and clamped
            // at zero. Example: points 100 apart give 99.999, and coinciding points give 0.
            val edgeLength = max(
                hypot((scratch[0] - scratch2[0]).toDouble(), (scratch[1] - scratch2[1]).toDouble()).toFloat() - 0.001f,
                0f
            )
            val currentAgain = cornerPaths[index]
            scratch[0] = currentAgain.endX
            scratch[1] = currentAgain.endY
            cornerTransforms[index].mapPoints(scratch)
            edgeShapePath.reset(0f, 270f, 0f)
            // Drawn along local x, which edgeTransforms turns onto the side.
            edgeShapePath.lineTo(edgeLength, 0f)
            edgePath.reset()
            edgeShapePath.applyToPath(edgeTransforms[index], edgePath)
            // 边与角重叠时，去掉边界内的部分单独合并
            if (edgeIntersectionCheckEnabled
                && (pathOverlapsCorner(edgePath, index) || pathOverlapsCorner(edgePath, nextIndex))
            ) {
                edgePath.op(edgePath, boundsPath, Path.Op.DIFFERENCE)
                scratch[0] = 0f
                scratch[1] = edgeShapePath.startY
                edgeTransforms[index].mapPoints(scratch)
                // An overlapping edge becomes its own subpath in overlappedEdgePath rather than
                // part of the main outline.
                overlappedEdgePath.moveTo(scratch[0], scratch[1])
                edgeShapePath.applyToPath(edgeTransforms[index], overlappedEdgePath)
            } else {
                edgeShapePath.applyToPath(edgeTransforms[index], path)
            }
            if (listener != null) {
                // 记录边的阴影操作
                val matrix = edgeTransforms[index]
                val shadowState = listener.shadowState
                shadowState.shadowFlags.set(index + 4, false)
                val edgeOperations = shadowState.edgeShadowOperations
                edgeShapePath.updateShadowAngle(edgeShapePath.endShadowAngle)
                val matrixCopy = Matrix(matrix)
                val operations = ArrayList(edgeShapePath.shadowOperations)
                edgeOperations[index] = PathShadowOperation(operations, matrixCopy)
            }
        }
        path.close()
        overlappedEdgePath.close()
        // The union runs only if at least one edge was diverted.
        if (!overlappedEdgePath.isEmpty) {
            path.op(overlappedEdgePath, Path.Op.UNION)
        }
    }

    /**
     * Intersects the given path in place with the placed corner outline, so the argument is
     * changed by the call.
     */
    fun pathOverlapsCorner(path: Path, index: Int): Boolean {
        cornerPath.reset()
        cornerPaths[index].applyToPath(cornerTransforms[index], cornerPath)
        val bounds = RectF()
        path.computeBounds(bounds, true)
        cornerPath.computeBounds(bounds, true)
        path.op(cornerPath, Path.Op.INTERSECT)
        path.computeBounds(bounds, true)
        // Because an empty rect cannot also have width and height over 1, this is true exactly
        // when the intersection's bounds are not empty.
        return !bounds.isEmpty || bounds.width() > 1f && bounds.height() > 1f
    }
}
