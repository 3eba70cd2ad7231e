/*
 * Reads and writes NetworkCommentAddResponse JSON for Moshi, handing the nested data object to a
 * CommentAddData adapter taken from the same Moshi instance. fromJson accepts keys in any order
 * and skips unknown ones. It constructs the response only after the object closes, so every key
 * must be present and non-null.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi as MoshiFactory

internal class NetworkCommentAddResponseJsonAdapter(moshi: MoshiFactory) :
    JsonAdapter<NetworkCommentAddResponse>() {

  /**
   * Positions 0, 1 and 2 are the branch numbers used in fromJson, so this order must stay in step
   * with those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  /**
   * Resolving this through Moshi lets the nested object reuse whichever CommentAddData adapter
   * that instance provides.
   */
  private val commentAddDataAdapter: JsonAdapter<CommentAddData> = moshi.adapter(
      CommentAddData::class.java, emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun fromJson(reader: JsonReader): NetworkCommentAddResponse {
    var code: Int? = null
    var data: CommentAddData? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
           code = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("code",
              "code", reader)
        }

        // The CommentAddData adapter parses the nested object in full, so a missing or null field
        // inside it fails within this branch. The label here reads data_ while the JSON key is
        // data.
        1 -> data = commentAddDataAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("data_",
            "data", reader)
        2 -> {
           message = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("message",
              "message", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so when both are absent, a missing code is reported before a
    // missing data.
    return NetworkCommentAddResponse(code ?: throw JsonUtil.missingProperty("code",
        "code", reader), data ?: throw JsonUtil.missingProperty("data_", "data", reader),
        message ?: throw JsonUtil.missingProperty("message", "message", reader))
  }

  /**
   * A null value is rejected outright, and the nested data is written through the same adapter
   * that reads it.
   */
  override fun toJson(writer: JsonWriter, value_: NetworkCommentAddResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    commentAddDataAdapter.toJson(writer, value_.data)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  /**
   * The capacity 47 is the exact length of the assembled label: 20 + 1 + 25 + 1 characters.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter")
    append('(')
    append("NetworkCommentAddResponse")
    append(')')
  }
}
