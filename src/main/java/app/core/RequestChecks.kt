package app.core

import android.graphics.Bitmap
import android.os.Build

/** Checks a cached bitmap against what its request allows. */
object RequestChecks {
    /**
     * A hardware bitmap is valid only when the request allows hardware bitmaps; every other config
     * is valid.
     */
    @JvmStatic
    fun isConfigValid(request: ImageLoadRequest, config: Bitmap.Config): Boolean {
        val isHardware = Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
        return !isHardware || request.allowHardware
    }
}
