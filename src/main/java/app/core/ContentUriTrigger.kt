/*
 * Value holder for a content URI and a descendants flag. Two instances are equal when both fields
 * match, and the hash combines both fields.
 */
package app.core

import android.net.Uri

class ContentUriTrigger(
    val isForDescendants: Boolean,
    val uri: Uri,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ContentUriTrigger
        if (uri != other.uri) return false
        return isForDescendants == other.isForDescendants
    }

    override fun hashCode(): Int {
        // For example, hash = uri.hashCode() * 31 + 1231 when isForDescendants is true, because
        // Boolean hashes are 1231 and 1237.
        val result = uri.hashCode() * 31
        return isForDescendants.hashCode() + result
    }
}
