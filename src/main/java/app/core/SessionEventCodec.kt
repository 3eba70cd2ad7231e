package app.core

import org.json.JSONObject

/** Encodes a [SessionEventData] as a JSON object of its fields; null fields are left out. */
class SessionEventCodec private constructor() {
    fun encode(event: SessionEventData?): String {
        if (event == null) return "null"
        val json = JSONObject()
        for ((name, value) in event.fields) {
            if (value != null) json.put(name, JSONObject.wrap(value))
        }
        return json.toString()
    }

    companion object {
        @JvmField
        val SESSION_EVENT_ENCODER = SessionEventCodec()
    }
}
