/*
 * A fetch result holding a drawable, a flag and a level, with value equality over all three.
 */
package app.core

import android.graphics.drawable.Drawable

class DrawableItem(val drawable: Drawable, val is1DivReturnValue: Boolean, val level: Int) :
    FetchResult() {

    /**
     * The hash mixes the same three fields that equals compares, so equal items hash alike.
     */
    override fun hashCode(): Int =
        ErrorLogger.combineHash(drawable.hashCode() * 31, 31, is1DivReturnValue) + BuilderAppender.hashOf(level)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableItem) return false

        val other: DrawableItem? = other as? DrawableItem

        return this.drawable == other?.drawable && this.is1DivReturnValue == other.is1DivReturnValue && this.level == other.level
    }
}
