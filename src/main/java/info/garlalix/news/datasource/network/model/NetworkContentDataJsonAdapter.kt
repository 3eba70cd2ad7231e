/*
 * Converts between a JSON object with the keys "content" and "max_id" and NetworkContentData,
 * using child adapters that Moshi supplies once at construction. fromJson accepts the keys in any
 * order and skips any other key. A key that is absent or null passes null to the constructor, so
 * neither field is enforced here. toJson always writes both keys, in a fixed order.
 */
package info.garlalix.news.datasource.network.model

import app.core.BuilderAppender
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("CheckResult", "NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
class NetworkContentDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkContentData>() {
  /**
   * selectName returns the index of a matching key here: 0 for "content", 1 for "max_id", -1 for
   * anything else. The when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "max_id")

  private val contentAdapter: JsonAdapter<List<NetworkNews>> = moshi.adapter<List<NetworkNews>>(
      Types.newParameterizedType(List::class.java, NetworkNews::class.java), emptySet(), "content")

  private val maxIdAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "maxId")

  override fun fromJson(reader: JsonReader): NetworkContentData {
    var content: List<NetworkNews>? = null
    var maxId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "content" appears twice, the later value replaces the earlier one.
        0 -> content = contentAdapter.fromJson(reader)
        1 -> maxId = maxIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // On -1 selectName leaves the unmatched name unread, so it is skipped before its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkContentData(
        content = content,
        maxId = maxId
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkContentData?) {
    if (value == null) {
      // Null is rejected here rather than written as JSON null. Callers that need null must use
      // the nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    contentAdapter.toJson(writer, value.content)
    writer.name("max_id")
    maxIdAdapter.toJson(writer, value.maxId)
    writer.endObject()
  }

  override fun toString(): String = BuilderAppender.appendWithCapacity(40,
      "GeneratedJsonAdapter(NetworkContentData)")
}
