/*
 * Reads and writes NetworkNewsCategory as a JSON object whose keys are "id" and "tag", with "tag"
 * stored as the name property. Both values are required. An explicit null for either throws while
 * reading, and a key that is absent throws after the object closes. Each error names both the
 * Kotlin property and the JSON key. Keys other than these two are skipped.
 */
package info.garlalix.news.datasource.network.model

import app.core.BuilderAppender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "CheckResult", "LocalVariableName")
class NetworkNewsCategoryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkNewsCategory>() {
  /**
   * Index 0 is "id" and index 1 is "tag". The when branches below rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "tag")

  private val idAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "id")

  /**
   * The label "name" is the Kotlin property. The JSON key read and written for it is "tag".
   */
  private val nameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): NetworkNewsCategory {
    var id: Long? = null
    var name: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // For {"id":1,"tag":null}, this throws and reports property "name" with JSON key "tag".
        1 -> name = nameAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("name", "tag", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unmatched name is not consumed by selectName, so it is skipped here before its
          // value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If either key never appeared, its local is still null and missingProperty is thrown here.
    return NetworkNewsCategory(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "tag", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkNewsCategory?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("tag")
    nameAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  override fun toString(): String = BuilderAppender.appendWithCapacity(41,
      "GeneratedJsonAdapter(NetworkNewsCategory)")
}
