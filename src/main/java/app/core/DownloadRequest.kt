package app.core

import java.io.File

/** A download of [url] into [destination]. */
class DownloadRequest(@JvmField val url: String, @JvmField val destination: File) {
    override fun toString(): String = "DownloadRequest($url -> $destination)"
}
