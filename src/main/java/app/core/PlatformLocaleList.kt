package app.core

import android.os.LocaleList

/** Wraps the platform [LocaleList] that LocaleListCompat holds; two wrappers are equal when their lists are. */
class PlatformLocaleList(@JvmField val localeList: LocaleList) {
    override fun equals(other: Any?): Boolean =
        other is PlatformLocaleList && localeList == other.localeList

    override fun hashCode(): Int = localeList.hashCode()

    override fun toString(): String = localeList.toString()
}
