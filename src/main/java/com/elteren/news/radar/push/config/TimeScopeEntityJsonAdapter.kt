/*
 * Converts TimeScopeEntity to and from JSON while keeping the data class defaults of 0 for absent
 * keys. fromJson records in a bit mask which keys it read. When both keys appear it calls the
 * normal constructor. Otherwise it calls the synthetic defaults constructor through reflection and
 * caches that constructor for later calls.
 */
package com.elteren.news.radar.push.config

import app.core.BuilderAppender
import app.core.JsonFieldWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TimeScopeEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<TimeScopeEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("start_time",
      "end_time")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "startTime")

  /**
   * Volatile so that a constructor cached by one thread is visible to other threads. Concurrent
   * first calls may each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<TimeScopeEntity>? = null

  override fun toString(): String = BuilderAppender.build(37, "GeneratedJsonAdapter(TimeScopeEntity)")

  override fun fromJson(reader: JsonReader): TimeScopeEntity {
    var startTime: Int? = 0
    var endTime: Int? = 0
    reader.beginObject()
    // All bits set means every parameter uses its default. Reading start_time clears bit 0 and
    // reading end_time clears bit 1.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          startTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "start_time", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          endTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
              "end_time", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys leaves -1 with its two lowest bits cleared. If only start_time is read,
    // the mask is 0xfffffffe, and the set bit 1 tells the defaults constructor to use 0 for
    // endTime.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return TimeScopeEntity(
        startTime = startTime!!,
        endTime = endTime!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<TimeScopeEntity> = this.constructorRef ?:
        TimeScopeEntity::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The arguments are the two ints, the mask, and null for the marker parameter, matching the
    // lookup above. A placeholder 0 passed for an absent key is ignored because its mask bit is
    // set.
    return localConstructor.newInstance(startTime, endTime, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: TimeScopeEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start_time")
    // Writes startTime, then the next name, "end_time".
    JsonFieldWriter.writeIntAndName(value.startTime, intAdapter, writer, "end_time")
    // The previous call has already written the "end_time" name, so only the value is written
    // here; swapping these two calls would break the object's name/value order.
    intAdapter.toJson(writer, value.endTime)
    writer.endObject()
  }
}
