/*
 * Appends key through the transformer if one is given; otherwise a null key appends the text null
 * and other values are appended as text.
 */
package app.core

fun StringBuilder.appendValue(key: Any?, transformer: ((Any?) -> CharSequence?)?) {
    when {
        transformer != null -> append(transformer(key))
        key == null -> append(null as CharSequence?)
        key is CharSequence -> append(key)
        key is Char -> append(key)
        else -> append(key.toString())
    }
}
