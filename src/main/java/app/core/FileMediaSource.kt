/*
 * Wraps a local file as a fetched media result: its path becomes an image source on local storage,
 * its MIME type comes from the file extension, and the origin is marked as disk.
 */
package app.core

import android.webkit.MimeTypeMap
import app.core.MediaFetcher as DataSource
import coil.decode.ImageSource as MediaSource
import java.io.File

class FileMediaSource(@JvmField val file: File) : DataSource {
    override suspend fun loadMedia(): MediaResult {
        val path = FilePaths.toPath(file)
        val mediaSource = MediaSource(path, StorageSystems.local, null, null)
        // A name with no dot gives an empty extension, and an unknown extension gives a null MIME
        // type.
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.name.substringAfterLast('.', ""))
        // 3: the third data source, the disk.
        return MediaResult(mediaSource, mime, coil.decode.DataSource.DISK)
    }
}
