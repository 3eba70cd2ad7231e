package app.core

/** Reads settings into their parsed form; one that has nothing to change gives them back as they are. */
interface SettingsParser {
    fun parse(settings: ParsedSettings): ParsedSettings = settings
}

/** Settings in the form a [SettingsParser] gives them. */
interface ParsedSettings
