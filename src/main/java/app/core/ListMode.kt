package app.core

/** Which of the user's news lists a list page shows. */
enum class ListMode {
    READ,
    BOOKMARK,
}
