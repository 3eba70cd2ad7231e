package app.core

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import coil.decode.DataSource as ImageDataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.SourceResult
import okio.buffer
import okio.source

/**
 * Reads the image a uri names from the device: [kind] 0 an app asset (file:///android_asset/path),
 * 1 a content uri (through the content resolver), 2 an android.resource uri (a raw resource of the
 * package the uri names, by id).
 */
class UriFetcher(
    private val uri: Uri,
    private val options: ImageRequestOptions,
    private val kind: Int,
) : MediaFetcher {

    override suspend fun loadMedia(): FetchResult? {
        val context = options.context
        return when (kind) {
            0 -> {
                val path = uri.pathSegments.drop(1).joinToString("/")
                val source = context.assets.open(path).source().buffer()
                SourceResult(ImageSource(source, context), mimeTypeOf(path), ImageDataSource.DISK)
            }

            1 -> {
                val stream = context.contentResolver.openInputStream(uri)
                    ?: throw IllegalStateException("Unable to open '$uri'.")
                SourceResult(
                    ImageSource(stream.source().buffer(), context),
                    context.contentResolver.getType(uri),
                    ImageDataSource.DISK
                )
            }

            else -> {
                require(uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) { "Invalid android.resource URI: $uri" }
                val packageName = uri.authority?.takeIf { it.isNotBlank() }
                    ?: throw IllegalStateException("Invalid android.resource URI: $uri")
                val resId = uri.pathSegments.lastOrNull()?.toIntOrNull()
                    ?: throw IllegalStateException("Invalid android.resource URI: $uri")
                val resources = if (packageName == context.packageName) {
                    context.resources
                } else {
                    context.packageManager.getResourcesForApplication(packageName)
                }
                val entryName = android.util.TypedValue().also { resources.getValue(resId, it, true) }.string
                val source = resources.openRawResource(resId).source().buffer()
                SourceResult(ImageSource(source, context), mimeTypeOf(entryName?.toString() ?: ""), ImageDataSource.DISK)
            }
        }
    }

    /** The mime type of a file name's extension, or null when it has none or it is unknown. */
    private fun mimeTypeOf(name: String): String? {
        val extension = name.substringAfterLast('.', "")
        if (extension.isEmpty()) return null
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
    }
}
