/*
 * Converts `NetworkNewsResponse` to and from JSON. `fromJson` takes "code", "data" and "message"
 * in any order and skips unknown keys. It requires only "code": a null or missing code throws,
 * while an absent or null "data" or "message" stays null. `toJson` writes the three keys in a
 * fixed order and hands the nested payload to the `NetworkContentData` adapter obtained from
 * Moshi.
 */
package info.garlalix.news.datasource.network.model

import app.core.BuilderAppender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi as MoshiFactory
import com.squareup.moshi.internal.Util
import app.core.JsonFieldWriter

internal class NetworkNewsResponseJsonAdapter(
  moshi: MoshiFactory
) : JsonAdapter<NetworkNewsResponse>() {
  /**
   * Index order here matches the `when` branches in `fromJson`: 0 is "code", 1 is "data", 2 is
   * "message".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "code")

  private val dataAdapter: JsonAdapter<NetworkContentData?> =
      moshi.adapter<NetworkContentData>(NetworkContentData::class.java, emptySet(), "data")

  private val messageAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "message")

  override fun fromJson(reader: JsonReader): NetworkNewsResponse {
    var code: Int? = null
    var data: NetworkContentData? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "code" fails immediately because the property is a non-null Int.
        0 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        // The nested object is parsed entirely by the adapter Moshi supplies for
        // `NetworkContentData`; a JSON null simply leaves `data` as null.
        1 -> data = dataAdapter.fromJson(reader)
        2 -> message = messageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"code": 0} builds a response with `data` and `message` null, while {"message":
    // "x"} throws because "code" is missing.
    return NetworkNewsResponse(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        data = data,
        message = message
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkNewsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    // "data" is passed as the trailing key, and no separate `writer.name("data")` call precedes
    // the payload.
    JsonFieldWriter.writeIntAndName(value.code, codeAdapter, writer, "data")
    dataAdapter.toJson(writer, value.data)
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String =
      BuilderAppender.build(41, "GeneratedJsonAdapter(NetworkNewsResponse)")
}
