package app.core.ext

import app.core.CoroutineLauncher
import app.core.ListUtils

// The size and list helpers that the image-load bodies call. They stand outside app.core because
// ImageLoadCoroutine6 keeps private ones of the same names there.

/** This dimension resource of the app, in pixels. */
fun Int.toDimension(): Float = CoroutineLauncher.getDimension(this)

/** This list as a read-only copy. */
fun <T> List<T>.immutable(): List<T> = ListUtils.toImmutableList(this)
