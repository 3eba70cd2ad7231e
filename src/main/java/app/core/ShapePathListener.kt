package app.core

import java.util.BitSet

/**
 * Told about each corner and edge path while a shape's outline is computed, through its
 * [shadowState]: the shadow of corner i goes to cornerShadowOperations[i] and of edge i to
 * edgeShadowOperations[i]; flag i (corners) and 4 + i (edges) is set while that piece can't use
 * the platform's shadow.
 */
interface ShapePathListener {
    val shadowState: ShadowState

    class ShadowState {
        val shadowFlags: BitSet = BitSet(8)
        val cornerShadowOperations: Array<PathShadowOperation?> = arrayOfNulls(4)
        val edgeShadowOperations: Array<PathShadowOperation?> = arrayOfNulls(4)
    }
}
