package app.core

import android.graphics.Bitmap
import android.os.Build

/** The bitmap configs an image request may keep. */
object ImageConfigs {
    /** The configs transformations can work on; other configs fall back to ARGB_8888. */
    @JvmField
    val transformationConfigs: Set<Bitmap.Config> = if (Build.VERSION.SDK_INT >= 26) {
        setOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        setOf(Bitmap.Config.ARGB_8888)
    }
}
