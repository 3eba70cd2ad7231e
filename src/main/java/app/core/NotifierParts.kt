package app.core

import com.bumptech.glide.load.Options
import java.io.File

/** Told how the install of the app's baseline profile went: a result code and its failure. */
interface InstallResultListener {
    fun logInstallResult(resultCode: Int, throwable: Any?)
}

/** Writes a decoded image back to a file; [getImageType] tells how it is stored (1: its source). */
interface ImageEncoder {
    fun writeGifData(obj: Any?, file: File?, options: Options): Boolean

    fun getImageType(options: Options): Int
}

/** Turns a network response body into the value the caller wants. */
interface ResponseConverter {
    fun convert(value: Any?): Any?
}

/** Turns a value into another; one with nothing to change passes it on as it is. */
interface ValueConverter {
    fun convert(value: Any?): Any? = value
}

/** Opens files as descriptors of [getDescriptorType] and closes them again. */
interface LoadListener2 {
    fun getDescriptorType(): Class<*>

    fun openFileDescriptor(file: File): Any

    fun closeDescriptor(model: Any?)
}

/** A key of a set of extras; the components that carry extras are their own keys. */
interface ExtraKey

/** Gives the time elapsed since boot, in ms, counting deep sleep. */
interface ElapsedClock {
    fun currentElapsedTime(): Long
}

/** A loader that hands its model on to [delegate]; [kind] tells the variants apart. */
class DelegateLoader(@JvmField val delegate: Any, @JvmField val kind: Int) : ModelDataLoader
