package app.core

import java.io.File

/** Tells which class of data a loader part gives. */
interface DataClassSource {
    fun getDataClass(): Class<*>
}

/** Opens a file as data of [getDataClass] (a stream, a descriptor ...) and closes that data again. */
interface StreamOpener : DataClassSource {
    fun open(file: File): Any

    fun close(data: Any)
}

/** Turns bytes held in memory into data of [getDataClass] (a stream, a buffer ...). */
interface BytesConverter : DataClassSource {
    fun convert(bytes: ByteArray): Any
}

/** Builds one component from the others a [DependencyContainer] holds. */
interface DependencyFactory {
    fun create(container: DependencyContainer): Any
}
