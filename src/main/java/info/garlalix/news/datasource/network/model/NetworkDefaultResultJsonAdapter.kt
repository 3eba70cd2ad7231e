/*
 * Reads and writes NetworkDefaultResult as a JSON object keyed "code" and "message", with unknown
 * keys skipped on read. The code is mandatory in two ways: an explicit JSON null throws during the
 * loop, and an absent key throws after endObject. The message may be missing or null. On write,
 * the key for the message is supplied through the JsonFieldWriter call that writes the code, not
 * through its own name call.
 */
package info.garlalix.news.datasource.network.model

import app.core.BuilderAppender
import app.core.JsonFieldWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "CheckResult", "LocalVariableName")
class NetworkDefaultResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkDefaultResult>() {
  /**
   * Index 0 is "code" and index 1 is "message", matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "code")

  private val messageAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "message")

  override fun fromJson(reader: JsonReader): NetworkDefaultResult {
    var code: Int? = null
    var message: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit "code": null fails at once with unexpectedNull, before the rest of the
          // object is read.
          code = codeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("code", "code", reader)
        }
        1 -> message = messageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkDefaultResult(
        code = code ?: throw Util.missingProperty("code", "code", reader), message = message)
  }

  override fun toJson(writer: JsonWriter, value: NetworkDefaultResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    // No writer.name("message") precedes the message value. The key "message" is passed into this
    // call instead, so reordering or renaming fields means changing this argument.
    JsonFieldWriter.writeIntAndName(value.code, codeAdapter, writer, "message")
    messageAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = BuilderAppender.appendWithCapacity(42,
      "GeneratedJsonAdapter(NetworkDefaultResult)")
}
