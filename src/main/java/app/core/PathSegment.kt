package app.core

/**
 * The frame of an animated value handed to a value callback: the start and end of the current
 * keyframe (position and value) and the progress through it ([radius]); one instance is
 * refilled for each frame. [kind] tells the users apart.
 */
class PathSegment(@JvmField val kind: Int) {
    @JvmField
    var startX = 0f

    @JvmField
    var startY = 0f

    @JvmField
    var startValue: Any? = null

    @JvmField
    var endValue: Any? = null

    @JvmField
    var endX = 0f

    @JvmField
    var endY = 0f

    @JvmField
    var radius = 0f
}
