package app.core

/** Decides whether a bitmap of a size may be a hardware bitmap. */
fun interface HardwareBitmapPolicy {
    fun allowHardware(size: ImageSize): Boolean
}
