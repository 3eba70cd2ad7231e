package app.core

import java.util.Locale

/** Turns a language tag ("en", "pt-BR", "zh_TW") into a [Locale]. */
object LocaleTagParser {
    @JvmStatic
    fun parse(tag: String): Locale {
        if (tag.contains("-")) return Locale.forLanguageTag(tag)
        // An underscore form splits into language, country and variant.
        val parts = tag.split("_", limit = 3)
        return when (parts.size) {
            1 -> Locale(parts[0])
            2 -> Locale(parts[0], parts[1])
            else -> Locale(parts[0], parts[1], parts[2])
        }
    }
}
