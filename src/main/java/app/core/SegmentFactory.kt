package app.core

// 创建紧随 prev 之后、属于同一通道的分段
internal class SegmentFactory : Function2<Long, ChannelSegment, ChannelSegment> {
    override fun invoke(index: Long, prev: ChannelSegment): ChannelSegment {
        // The new segment reuses prev.owner; a null there throws NullPointerException.
        return ChannelSegment(index, prev, prev.owner!!, 0)
    }
    companion object {
        @JvmField
        val INSTANCE = SegmentFactory()
    }
}
