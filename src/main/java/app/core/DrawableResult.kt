/*
 * Image result holding a drawable, the request that produced it and a throwable; equality and hash
 * cover all three, though only the drawable and request are exposed.
 */
package app.core

import android.graphics.drawable.Drawable

class DrawableResult(
    private val drawable: Drawable?,
    private val source: ImageRequest,
    private val error: Throwable
) : ImageResult() {
    override fun getRequest(): ImageRequest {
        return source
    }

    override fun getDrawable(): Drawable? {
        return drawable
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableResult) return false
        if (drawable == other.drawable && source == other.source && error == other.error) {
            return true
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        // A null drawable hashes as 0.
        return (((drawable?.hashCode() ?: 0) * 31 + source.hashCode()) * 31) + error.hashCode()
    }
}
