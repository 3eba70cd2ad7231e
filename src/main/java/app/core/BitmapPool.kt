/*
 * Keeps a MultiTypeHolder strategy and an empty bitmap set; the companion lists five allowed
 * Bitmap configs.
 */
package app.core

import android.graphics.Bitmap

class BitmapPool {

    val strategy = MultiTypeHolder(14)

    private val bitmaps = HashSet<Bitmap>()

    companion object {
        val allowedConfigs = buildSet {
            add(Bitmap.Config.ALPHA_8)
            add(Bitmap.Config.RGB_565)
            add(Bitmap.Config.ARGB_4444)
            add(Bitmap.Config.ARGB_8888)
            add(Bitmap.Config.RGBA_F16)
        }
    }
}
