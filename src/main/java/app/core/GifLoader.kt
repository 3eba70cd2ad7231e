package app.core

import java.nio.ByteBuffer

/** Loads the frames of a GIF through its [decoder], which reads the encoded [Decoder.buffer]. */
class GifLoader(@JvmField val decoder: Decoder) {
    class Decoder(@JvmField val buffer: ByteBuffer)
}
