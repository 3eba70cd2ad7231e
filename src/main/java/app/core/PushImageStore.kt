package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/** Keeps the pictures of conversation pushes as PNG files the notification can show by uri. */
object PushImageStore {
    /**
     * Downloads [imageUrl], stores it as a PNG in the cache and gives its content uri from the
     * app's file provider; null when there is no url or the picture can't be had.
     */
    @JvmStatic
    fun saveAsUri(context: Context, imageUrl: String?): Uri? {
        if (imageUrl.isNullOrEmpty()) return null
        return try {
            val bitmap = download(imageUrl) ?: return null
            val dir = File(context.cacheDir, "push_images")
            if (!dir.exists() && !dir.mkdirs()) return null
            val file = File(dir, Integer.toHexString(imageUrl.hashCode()) + ".png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } catch (e: Exception) {
            null
        }
    }

    private fun download(imageUrl: String): Bitmap? {
        val connection = URL(imageUrl).openConnection() as HttpURLConnection
        return try {
            if (connection.responseCode !in 200..299) null
            else connection.inputStream.use { BitmapFactory.decodeStream(it) }
        } finally {
            connection.disconnect()
        }
    }
}
