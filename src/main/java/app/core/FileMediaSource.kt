package app.core

import android.webkit.MimeTypeMap
import java.io.File

class FileMediaSource(@JvmField val file: File) : DataSource {
    override suspend fun loadMedia(): MediaResult {
        val path = FilePaths.toPath(file)
        val mediaSource = MediaSource(path, StorageSystems.local, null, null)
        // Only the text after the last dot counts as the extension, and mime can be null.
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.name.substringAfterLast('.', ""))
        return MediaResult(mediaSource, mime, 3)
    }
}
