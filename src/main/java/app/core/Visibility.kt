package app.core

/** Something that is shown on screen or not, such as a full-screen ad. */
interface Visibility {
    fun isShowing(): Boolean
}
