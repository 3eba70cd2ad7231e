/*
 * Converts TaboolaConfig to and from a JSON object with a boolean "enable" and a string array
 * "support". fromJson accepts the two keys in any order, skips other keys, and throws if either is
 * null or absent. toJson writes enable and then support.
 */
package com.elteren.news.radar.push.config

import app.core.BuilderAppender
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TaboolaConfigJsonAdapter(moshi: Moshi) : JsonAdapter<TaboolaConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enable", "support")

  /**
   * This is the primitive boolean adapter, so only JSON true or false is accepted. A quoted "true"
   * or a 1 fails.
   */
  private val enableAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "enable")

  /**
   * Elements are read as strings; an empty array is accepted and yields an empty list.
   */
  private val supportAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "support")

  override fun toString(): String = BuilderAppender.build(35, "GeneratedJsonAdapter(TaboolaConfig)")

  override fun fromJson(reader: JsonReader): TaboolaConfig {
    var enable: Boolean? = null
    var support: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          enable = enableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable", "enable",
              reader)
        }
        1 -> {
          support = supportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("support",
              "support", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TaboolaConfig(
        enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
        support = support ?: throw Util.missingProperty("support", "support", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TaboolaConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enable")
    enableAdapter.toJson(writer, value.enable)
    writer.name("support")
    supportAdapter.toJson(writer, value.support)
    writer.endObject()
  }
}
