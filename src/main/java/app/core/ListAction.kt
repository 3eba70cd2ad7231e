package app.core

/**
 * What a list screen is asked to do, handled by its ordinal: refresh, remember the scroll
 * position, load the next page, or look at the layout.
 */
enum class ListAction {
    REFRESH,
    SAVE_POSITION,
    LOAD_MORE,
    LAYOUT,
}
