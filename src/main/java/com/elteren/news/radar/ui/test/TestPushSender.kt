package com.elteren.news.radar.ui.test

import app.core.PushManager
import app.core.PushScene
import app.core.PushWorkEntity

/** The test page's "send" buttons: runs the push task of a channel at once, as a test push. */
object TestPushSender {
    /** Sends a push of [type] (a push channel, e.g. "period_news_push"); an unknown type does nothing. */
    suspend fun send(type: String) {
        val task = PushManager.pushTypes.value.firstOrNull { it.channel == type } ?: return
        task.pushNotify(PushWorkEntity(type, type, PushScene.TEST, 0L))
    }
}
