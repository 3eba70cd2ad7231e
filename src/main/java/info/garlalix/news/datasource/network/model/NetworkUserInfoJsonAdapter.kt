/*
 * Converts the signed-in user object between JSON and NetworkUserInfo. Every property is nullable,
 * so fromJson does not throw for a missing or null key. Each of the ten keys found by options
 * lands in its local, unknown keys are skipped, and any field not present stays null. toJson
 * writes all ten keys in options order under their JSON names; photo_url, display_name,
 * sign_in_provider and language differ from the property names avatar, name, loginType and locale.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkUserInfo>() {
    /**
     * A key's position in this list is the index the when in fromJson matches: photo_url is 3 and
     * feeds avatar, and language is 8 and feeds locale.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "auth_id", "email", "photo_url", "display_name", "sign_in_provider", "status", "device_id", "language", "new_user")

    /**
     * A single adapter serves all nine string properties and turns a JSON null into null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userId")
    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, which accepts JSON null; the
     * primitive int adapter that the code fields use would not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "newUser")

    override fun toString(): String = "GeneratedJsonAdapter(NetworkUserInfo)"

    override fun fromJson(reader: JsonReader): NetworkUserInfo {
        var userId: String? = null
        var authId: String? = null
        var email: String? = null
        var avatar: String? = null
        var name: String? = null
        var loginType: String? = null
        var status: String? = null
        var deviceId: String? = null
        var locale: String? = null
        // Stays null when new_user is absent, so callers cannot tell an absent flag from a JSON
        // null.
        var newUser: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = nullableStringAdapter.fromJson(reader)
                1 -> authId = nullableStringAdapter.fromJson(reader)
                2 -> email = nullableStringAdapter.fromJson(reader)
                3 -> avatar = nullableStringAdapter.fromJson(reader)
                4 -> name = nullableStringAdapter.fromJson(reader)
                5 -> loginType = nullableStringAdapter.fromJson(reader)
                6 -> status = nullableStringAdapter.fromJson(reader)
                7 -> deviceId = nullableStringAdapter.fromJson(reader)
                8 -> locale = nullableStringAdapter.fromJson(reader)
                // Example: "new_user": 1 gives newUser 1, while "new_user": null or a missing key
                // gives null.
                9 -> newUser = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the unknown value keeps the reader on the next name, so extra
                    // server fields do not affect the result.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There are no missing-property checks here: {} yields a NetworkUserInfo with all ten
        // properties null.
        return NetworkUserInfo(
            userId = userId,
            authId = authId,
            email = email,
            avatar = avatar,
            name = name,
            loginType = loginType,
            status = status,
            deviceId = deviceId,
            locale = locale,
            newUser = newUser,
        )
    }

    /**
     * Keys are written under their JSON names, so fromJson can read the output back. Null
     * properties are written or dropped according to the writer's serializeNulls.
     */
    override fun toJson(writer: JsonWriter, value: NetworkUserInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("auth_id")
        nullableStringAdapter.toJson(writer, value.authId)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("photo_url")
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.name("display_name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("sign_in_provider")
        nullableStringAdapter.toJson(writer, value.loginType)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("device_id")
        nullableStringAdapter.toJson(writer, value.deviceId)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value.locale)
        writer.name("new_user")
        nullableIntAdapter.toJson(writer, value.newUser)
        writer.endObject()
    }
}
