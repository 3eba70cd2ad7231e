package app.core

/** Growth of the byte array builders that serializers read into. */
object ArrayBuilder {
    /** Makes room for one more byte after those written. */
    @JvmStatic
    fun ensureDefaultCapacity(builder: ByteArrayBuilder) {
        builder.ensureCapacity(builder.size + 1)
    }
}

/** The index of the next byte to write: the number of bytes written so far. */
var ByteArrayBuilder.position: Int
    get() = size
    set(value) {
        size = value
    }
