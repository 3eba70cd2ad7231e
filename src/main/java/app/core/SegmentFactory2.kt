package app.core

/**
 * Creates new segments.
 */
internal object SegmentFactory2 : (Long, PermitSegment?) -> PermitSegment {
    /**
     * Each new segment links back to prev, and its third argument is always 0.
     */
    override fun invoke(id: Long, prev: PermitSegment?): PermitSegment {
        return PermitSegment(id, prev, 0)
    }
}
