/*
 * Callback object whose only method ignores the response and passes G.APP_EVENTS, AppIndexer's tag
 * and a fixed message to a.c.
 */
package app.core

import com.facebook.E
import com.facebook.G
import com.facebook.x_2

object FacebookEventListener : x_2 {
    override fun a(response: E) {
        com.facebook.internal.a.c(G.APP_EVENTS, AppIndexer.getTag(), "App index sent to FB!")
    }
}
