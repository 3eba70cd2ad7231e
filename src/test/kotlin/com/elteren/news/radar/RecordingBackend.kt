package com.elteren.news.radar

import android.content.Context
import android.os.Bundle
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.event.EventAble

/** An analytics backend that keeps what the app sends to it. */
class RecordingBackend : EventAble {
    private val events = ArrayList<Pair<String, Bundle?>>()
    override fun getEventType() = StatisticalManager.EVENT_TYPE_FIREBASE
    override fun sendEvent(context: Context, eventName: String, params: Bundle?, sendNow: Boolean) {
        synchronized(events) { events.add(eventName to params) }
    }
    fun names() = synchronized(events) { events.map { it.first } }
    fun events(name: String) = synchronized(events) { events.filter { it.first == name }.mapNotNull { it.second } }
    fun clear() = synchronized(events) { events.clear() }

    companion object {
        /** A new backend, added to the app's analytics backends. */
        fun record() = RecordingBackend().also { StatisticalManager.getInstance().addEventAble(it) }
    }
}
