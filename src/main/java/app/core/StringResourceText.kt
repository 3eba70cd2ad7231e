package app.core

/** The text of this string resource, in the app's current language. */
fun Int.str(): String = AppUtils2.getString(this)
