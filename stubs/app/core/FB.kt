// Stands in for FB, the R8 name of okio's Path companion: d() is toPath(String, normalize).
package app.core

import okio.Path.Companion.toPath

object FB {
    /** [text] as a path; with [normalize] "." and ".." segments are resolved. */
    @JvmStatic
    fun d(text: String, normalize: Boolean): Sd0 = Sd0(text.toPath(normalize))
}
