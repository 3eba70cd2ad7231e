package app.core

import android.os.Build
import java.util.Locale

/** What differs on phones whose makers ship their own Android skin. */
object RomCompat {
    private val CUSTOM_ROM_MAKERS = setOf("xiaomi", "redmi", "huawei", "honor", "oppo", "vivo", "realme", "oneplus", "meizu")

    /** Whether the phone runs a maker's own skin (MIUI, EMUI, ColorOS ...), which draws notifications its own way. */
    @JvmStatic
    fun isCustomRom(): Boolean {
        val maker = Build.MANUFACTURER?.lowercase(Locale.ROOT) ?: return false
        return maker in CUSTOM_ROM_MAKERS
    }
}
