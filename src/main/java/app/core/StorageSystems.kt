package app.core

import okio.FileSystem

/** The okio file systems the image sources read from. */
object StorageSystems {
    /** The local file system of the device. */
    @JvmField
    val local: FileSystem = FileSystem.SYSTEM
}
