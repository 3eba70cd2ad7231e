package app.core

/**
 * Which cached ads a loader may take: any ad of its format, or only ads loaded for its own
 * placement.
 */
enum class CacheStrategy {
    SameFormat,
    SamePlacement
}
