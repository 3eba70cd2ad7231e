package app.core

import java.io.File

/**
 * assetName and coefficients may be null. file, callback and onReady start null and are set after
 * construction.
 */
class AssetRequest(
    val useCase: String,
    val assetUri: String,
    val assetName: String?,
    val size: Int,
    val coefficients: FloatArray?
) {
    var file: File? = null
    var callback: AssetHandler? = null
    var onReady: Runnable? = null
    /** The model (a ConfigHolder) the request's rule file goes with, set with the file. */
    var model: Any? = null
}
