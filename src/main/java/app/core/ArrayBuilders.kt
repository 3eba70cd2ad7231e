package app.core

/** Helpers of the array builders. */
object ArrayBuilders {
    /** Makes room for one more element after [builder]'s position. */
    @JvmStatic
    fun grow(builder: ArrayContentCodec.Builder) {
        builder.ensureCapacity(builder.position + 1)
    }
}
