package app.core

import android.os.LocaleList
import java.util.Locale

/** Makes platform locale lists. */
object LocaleLists {
    /** A list of [locales] in order (none gives the empty list). */
    @JvmStatic
    fun create(vararg locales: Locale): LocaleList = LocaleList(*locales)
}
