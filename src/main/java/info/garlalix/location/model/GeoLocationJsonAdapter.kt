/*
 * Converts GeoLocation to and from a JSON object with the keys lat, lon, cityName, longName,
 * showName, level1, level2, level3, lang and isAutoLocation. The per-type Moshi adapters are
 * obtained once, when this adapter is built. fromJson reads keys in any order into nullable locals
 * and records in mask0 which defaulted parameters were supplied. It then builds the object either
 * through the plain constructor or, when level2 or level3 was absent, through a defaults
 * constructor found by reflection and cached in constructorRef. A required key that is missing or
 * null raises a Moshi error naming the property and the reader's path.
 */
package info.garlalix.location.model

import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter

public class GeoLocationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeoLocation>() {
  /**
   * Key order here fixes the indices that selectName returns in fromJson: 0 is lat, 6 is level2
   * and 9 is isAutoLocation. Reordering these keys means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lat", "lon", "cityName", "longName",
      "showName", "level1", "level2", "level3", "lang", "isAutoLocation")

  /**
   * The trailing name only labels the property in error messages, and this one adapter serves both
   * lat and lon.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "lat")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cityName")

  /**
   * Values from this adapter are never null-checked, unlike those from stringAdapter, so level2
   * and level3 accept a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "level2")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isAutoLocation")

  @Volatile
  private var constructorRef: Constructor<GeoLocation>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("GeoLocation").append(')')
    }

  override fun fromJson(reader: JsonReader): GeoLocation {
    var lat: Double? = null
    var lon: Double? = null
    var cityName: String? = null
    var longName: String? = null
    var showName: String? = null
    var level1: String? = null
    var level2: String? = null
    var level3: String? = null
    var lang: String? = null
    var isAutoLocation: Boolean? = null
    // All 32 bits start set. Bit 6 (0x40) stands for level2 and bit 7 (0x80) for level3, matching
    // their parameter positions. A bit still set when the object ends makes the defaults
    // constructor use that parameter's declared default.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Duplicate keys are not rejected; a later value overwrites the earlier one.
      when (reader.selectName(this.options)) {
        0 -> {
          lat = this.doubleAdapter.fromJson(reader)
          // A JSON null for a non-null property fails here at once, instead of being reported as
          // missing after the object ends.
          if (lat == null) {
            throw Util.unexpectedNull("lat", "lat", reader)
          }
        }
        1 -> {
          lon = this.doubleAdapter.fromJson(reader)
          if (lon == null) {
            throw Util.unexpectedNull("lon", "lon", reader)
          }
        }
        2 -> {
          cityName = this.stringAdapter.fromJson(reader)
          if (cityName == null) {
            throw Util.unexpectedNull("cityName", "cityName", reader)
          }
        }
        3 -> {
          longName = this.stringAdapter.fromJson(reader)
          if (longName == null) {
            throw Util.unexpectedNull("longName", "longName", reader)
          }
        }
        4 -> {
          showName = this.stringAdapter.fromJson(reader)
          if (showName == null) {
            throw Util.unexpectedNull("showName", "showName", reader)
          }
        }
        5 -> {
          level1 = this.stringAdapter.fromJson(reader)
          if (level1 == null) {
            throw Util.unexpectedNull("level1", "level1", reader)
          }
        }
        6 -> {
          level2 = this.nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, because an explicit null is still
          // a supplied argument.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          level3 = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          lang = this.stringAdapter.fromJson(reader)
          if (lang == null) {
            throw Util.unexpectedNull("lang", "lang", reader)
          }
        }
        9 -> {
          isAutoLocation = this.booleanAdapter.fromJson(reader)
          if (isAutoLocation == null) {
            throw Util.unexpectedNull("isAutoLocation", "isAutoLocation", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Worked case: with both level2 and level3 present, -1 and 0xffffffbf and 0xffffff7f gives
    // 0xffffff3f, so the direct call is taken. With only level2 present, mask0 stays 0xffffffbf,
    // and the reflective branch leaves level3 at its default of null.
    @Suppress("UNCHECKED_CAST")
    if (mask0 == 0xffffff3f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GeoLocation(
        latitude = lat ?: throw Util.missingProperty("lat", "lat", reader),
        longitude = lon ?: throw Util.missingProperty("lon", "lon", reader),
        cityName = cityName ?: throw Util.missingProperty("cityName", "cityName", reader),
        longName = longName ?: throw Util.missingProperty("longName", "longName", reader),
        showName = showName ?: throw Util.missingProperty("showName", "showName", reader),
        level1 = level1 ?: throw Util.missingProperty("level1", "level1", reader),
        level2 = level2,
        level3 = level3,
        lang = lang ?: throw Util.missingProperty("lang", "lang", reader),
        isAutoLocation = isAutoLocation ?: throw Util.missingProperty("isAutoLocation",
            "isAutoLocation", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      return (this.constructorRef ?: GeoLocation::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The parameter types mirror GeoLocation's ten properties in order, followed by the int
          // mask and the marker. Any change to GeoLocation's constructor must be matched here and
          // in the newInstance arguments.
          this.constructorRef = it
        })
            .newInstance(
          (lat ?: throw Util.missingProperty("lat", "lat", reader)) as Object,
          (lon ?: throw Util.missingProperty("lon", "lon", reader)) as Object,
        (cityName ?: throw Util.missingProperty("cityName", "cityName", reader)) as Object,
        (longName ?: throw Util.missingProperty("longName", "longName", reader)) as Object,
        (showName ?: throw Util.missingProperty("showName", "showName", reader)) as Object,
        (level1 ?: throw Util.missingProperty("level1", "level1", reader)) as Object,
          level2 as Object?,
          level3 as Object?,
        (lang ?: throw Util.missingProperty("lang", "lang", reader)) as Object,
        (isAutoLocation ?: throw Util.missingProperty("isAutoLocation", "isAutoLocation", reader)) as Object,
        mask0 as Object?,
        null as Object?

            )
    }
  }

  /**
   * A null value is refused rather than written; callers that need nullable output wrap this
   * adapter with nullSafe(). level2 and level3 go through the nullable adapter, so whether their
   * names appear when null depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: GeoLocation?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("lon")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("cityName")
    stringAdapter.toJson(writer, value_.cityName)
    writer.name("longName")
    stringAdapter.toJson(writer, value_.longName)
    writer.name("showName")
    stringAdapter.toJson(writer, value_.showName)
    writer.name("level1")
    stringAdapter.toJson(writer, value_.level1)
    writer.name("level2")
    nullableStringAdapter.toJson(writer, value_.level2)
    writer.name("level3")
    nullableStringAdapter.toJson(writer, value_.level3)
    writer.name("lang")
    stringAdapter.toJson(writer, value_.lang)
    writer.name("isAutoLocation")
    booleanAdapter.toJson(writer, value_.isAutoLocation)
    writer.endObject()
  }
}
