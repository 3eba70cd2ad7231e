/*
 * Reads and writes NetworkNewsCategoryResponse as a JSON object with the keys "code", "data" and
 * "message". fromJson matches keys through the options table, hands each value to a child adapter
 * and skips unknown keys. Only the code is enforced: an explicit null or an absent key throws. The
 * data and message fields stay null when they are absent or null. toJson writes the three keys in
 * a fixed order, and the "data" key is passed to the JsonFieldWriter call that writes the code.
 */
package info.garlalix.news.datasource.network.model

import app.core.BuilderAppender
import com.squareup.moshi.Types
import app.core.JsonFieldWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "CheckResult", "LocalVariableName")
class NetworkNewsCategoryResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkNewsCategoryResponse>() {
  /**
   * Index 0 is "code", 1 is "data" and 2 is "message", matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "code")

  /**
   * The adapter is built for List<NetworkNewsCategory>, so each element is read by whatever
   * adapter Moshi holds for NetworkNewsCategory.
   */
  private val dataAdapter: JsonAdapter<List<NetworkNewsCategory>?> =
      moshi.adapter<List<NetworkNewsCategory>?>(Types.newParameterizedType(List::class.java, NetworkNewsCategory::class.java),
          emptySet(), "data")

  private val messageAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "message")

  override fun fromJson(reader: JsonReader): NetworkNewsCategoryResponse {
    var code: Int? = null
    var data: List<NetworkNewsCategory>? = null
    var message: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit "code": null fails here, before the remaining keys are read.
          code = codeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("code", "code", reader)
        }
        // A JSON null or an absent "data" key leaves data as null, not as an empty list.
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
    return NetworkNewsCategoryResponse(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        data = data, message = message)
  }

  override fun toJson(writer: JsonWriter, value: NetworkNewsCategoryResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    // The key "data" is passed into this call instead of a separate writer.name, so its value
    // follows directly. Reordering fields means changing this argument.
    JsonFieldWriter.writeIntAndName(value.code, codeAdapter, writer, "data")
    dataAdapter.toJson(writer, value.data)
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = BuilderAppender.appendWithCapacity(49,
      "GeneratedJsonAdapter(NetworkNewsCategoryResponse)")
}
