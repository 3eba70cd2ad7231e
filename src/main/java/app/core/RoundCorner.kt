package app.core

import android.content.Context
import coil.transform.RoundedCornersTransformation

/**
 * Rounded corners for a row's image: [radius] px on every corner. [mask] tells which arguments
 * the caller left at their defaults, as in the compiled call; the radius is always given.
 */
class RoundCorner(val context: Context, val mask: Int, val radius: Float) {
    /** The image transformation that draws these corners. */
    val transformation: RoundedCornersTransformation = RoundedCornersTransformation(radius)
}
