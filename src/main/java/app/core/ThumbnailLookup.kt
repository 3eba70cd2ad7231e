package app.core

import android.database.Cursor
import android.net.Uri

/** Looks up the thumbnail rows of an image in the media store. */
interface ThumbnailLookup {
    fun query(imageUri: Uri): Cursor?
}
