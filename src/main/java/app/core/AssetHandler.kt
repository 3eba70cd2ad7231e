package app.core

import java.io.File

/** Receives the local file of an AssetRequest once the asset is ready. */
fun interface AssetHandler {
    fun onAsset(request: AssetRequest, file: File)
}
