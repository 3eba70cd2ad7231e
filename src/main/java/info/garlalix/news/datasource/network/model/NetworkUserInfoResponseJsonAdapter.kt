/*
 * Converts the envelope returned by the user endpoints: a required integer code, an optional
 * NetworkUserInfo under data and an optional message. fromJson reads the keys in any order, skips
 * unknown ones, and throws if code never appeared. data is decoded by the adapter Moshi supplies
 * for NetworkUserInfo, which takes any subset of its keys. toJson writes the three keys in a fixed
 * order.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkUserInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkUserInfoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

    /**
     * This is the primitive int adapter, so a JSON null for code fails instead of becoming 0.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")
    private val nullableNetworkUserInfoAdapter: JsonAdapter<NetworkUserInfo?> = moshi.adapter(NetworkUserInfo::class.java, emptySet(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(NetworkUserInfoResponse)"

    override fun fromJson(reader: JsonReader): NetworkUserInfoResponse {
        var code: Int? = null
        var data: NetworkUserInfo? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                // data stays null both for "data": null and for a missing key.
                1 -> data = nullableNetworkUserInfoAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"code":0,"data":{"user_id":"u1"}} gives code 0 and a user with only userId
        // set, while {"message":"x"} throws because code is missing.
        return NetworkUserInfoResponse(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            data = data,
            message = message,
        )
    }

    /**
     * Writes code, data and message in that order; null data or message is written or dropped
     * according to the writer's serializeNulls.
     */
    override fun toJson(writer: JsonWriter, value: NetworkUserInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("data")
        nullableNetworkUserInfoAdapter.toJson(writer, value.data)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
