package app.core

import java.nio.ByteBuffer

/** Loads the frames of an animation through its [decoder], which reads the encoded [Decoder.data]. */
class FrameLoader(@JvmField val decoder: Decoder) {
    class Decoder(@JvmField val data: ByteBuffer)
}
