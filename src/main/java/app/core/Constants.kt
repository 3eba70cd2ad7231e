package app.core

object Constants {
    /** The news a feedback screen is about, as JSON. */
    const val EXTRA_KEY_FEEDBACK_NEWS = "extra_key_feedback_news"
}
