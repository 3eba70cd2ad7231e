package app.core

import android.content.Context
import android.content.pm.ApkChecksum
import android.content.pm.Checksum
import android.os.Build
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** MD5 checksums of the installed app, as 32 hex digits. */
object ChecksumUtil {

    /**
     * The whole-APK MD5 the system computes (Android 12 and later); null before that, when the
     * system has none, or after 5 seconds without an answer.
     */
    @JvmStatic
    fun fromPackageManager(context: Context): String? {
        if (Build.VERSION.SDK_INT < 31) {
            return null
        }
        return try {
            val latch = CountDownLatch(1)
            var result: String? = null
            context.packageManager.requestChecksums(
                context.packageName, false, Checksum.TYPE_WHOLE_MD5, emptyList(),
                { checksums: List<ApkChecksum> ->
                    val md5 = checksums.firstOrNull { it.type == Checksum.TYPE_WHOLE_MD5 }
                    if (md5 != null) {
                        result = toHex(md5.value)
                    }
                    latch.countDown()
                }
            )
            latch.await(5, TimeUnit.SECONDS)
            result
        } catch (e: Exception) {
            null
        }
    }

    /** The MD5 of the file at [path]; null when it can't be read. */
    @JvmStatic
    fun ofFile(path: String): String? {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(File(path)).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            toHex(digest.digest())
        } catch (e: Exception) {
            null
        }
    }

    private fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
