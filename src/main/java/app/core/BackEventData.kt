/*
 * Copies the touch position, progress and swipe edge out of a platform BackEvent once, at
 * construction, into read-only fields. The suppressions let this file call androidx helpers that
 * are otherwise invisible to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.window.BackEvent
import androidx.activity.Api34Impl as BackEventApi

class BackEventData(backEvent: BackEvent) {
    val touchX: Float
    val touchY: Float
    val progress: Float
    val swipeEdge: Int

    init {
        touchX = BackEventApi.touchX(backEvent)
        touchY = BackEventApi.touchY(backEvent)
        progress = BackEventApi.progress(backEvent)
        swipeEdge = BackEventApi.swipeEdge(backEvent)
    }

    /**
     * The printed label reads BackEventCompat, not this class's name.
     */
    override fun toString(): String {
        return "BackEventCompat{touchX=" +
                touchX +
                ", touchY=" +
                touchY +
                ", progress=" +
                progress +
                ", swipeEdge=" +
                swipeEdge +
                '}'
    }
}
