// Stands in for gu, the R8 name of okio's FileMetadata (fields under their R8 names: b isRegularFile,
// c isDirectory, d symlinkTarget, e size, f createdAtMillis, g lastModifiedAtMillis,
// h lastAccessedAtMillis, i extras).
package app.core

import kotlin.reflect.KClass

class gu(
    @JvmField val b: Boolean,
    @JvmField val c: Boolean,
    @JvmField val d: Sd0?,
    @JvmField val e: Long?,
    @JvmField val f: Long?,
    @JvmField val g: Long?,
    @JvmField val h: Long?,
    @JvmField val i: Map<KClass<*>, Any>,
)
