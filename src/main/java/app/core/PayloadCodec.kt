package app.core

import org.json.JSONObject

/** Encodes an [EncodablePayload] as a JSON object of its fields; null fields are left out. */
class PayloadCodec private constructor() {
    fun encode(payload: EncodablePayload?): String {
        if (payload == null) return "null"
        val json = JSONObject()
        for ((name, value) in payload.fields) {
            if (value != null) json.put(name, JSONObject.wrap(value))
        }
        return json.toString()
    }

    companion object {
        @JvmField
        val ENCODER = PayloadCodec()
    }
}
