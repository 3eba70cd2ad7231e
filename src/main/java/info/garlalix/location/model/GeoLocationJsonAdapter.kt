package info.garlalix.location.model

import app.core.NewsSourceDao
import java.lang.reflect.Constructor
import app.core.GS
import app.core.X30
import app.core.XD0
import app.core.rS
import app.core.uR

/**
 * Maps GeoLocation to a JSON object keyed by property name. A required field that is absent or
 * null makes reading throw; only level2 and level3 may be left out.
 */
public class GeoLocationJsonAdapter(
  moshi: X30,
) : uR<GeoLocation>() {
  /**
   * Each name's index here is its branch number in b, so reordering this list changes which key
   * fills which field.
   */
  private val options: NewsSourceDao = NewsSourceDao.of("lat", "lon", "cityName", "longName",
      "showName", "level1", "level2", "level3", "lang", "isAutoLocation")

  private val doubleAdapter: uR<Double> = moshi.b(Double::class.java,
      emptySet(), "lat")

  private val stringAdapter: uR<String> = moshi.b(String::class.java, emptySet(),
      "cityName")

  /**
   * Only level2 and level3 go through this adapter. Null results from the other adapters are
   * rejected right after the read.
   */
  private val nullableStringAdapter: uR<String?> = moshi.b(String::class.java,
      emptySet(), "level2")

  private val booleanAdapter: uR<Boolean> = moshi.b(Boolean::class.java,
      emptySet(), "isAutoLocation")

  /**
   * Cached after the first reflective lookup. Concurrent first reads may each look it up, and the
   * last write wins; any of the lookups works.
   */
  @Volatile
  private var constructorRef: Constructor<GeoLocation>? = null

  /**
   * Capacity 33 fits the result exactly: 21 + 11 + 1 characters.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("GeoLocation").append(')')
    }

  /**
   * A repeated key overwrites the earlier value. A required key that never appears is only
   * detected after the whole object has been read.
   */
  override fun b(reader: rS): GeoLocation {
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
    // All bits set means every parameter with a default is still unseen. Bits 6 and 7 stand for
    // level2 and level3, the seventh and eighth constructor parameters.
    var mask0: Int = -1
    reader.n()
    while (reader.r()) {
      when (reader.y(this.options)) {
        0 -> {
          lat = this.doubleAdapter.b(reader)
          // An explicit JSON null for a required field fails here and names the field, instead of
          // failing at the end.
          if (lat == null) {
            throw XD0.l("lat", "lat", reader)
          }
        }
        1 -> {
          lon = this.doubleAdapter.b(reader)
          if (lon == null) {
            throw XD0.l("lon", "lon", reader)
          }
        }
        2 -> {
          cityName = this.stringAdapter.b(reader)
          if (cityName == null) {
            throw XD0.l("cityName", "cityName", reader)
          }
        }
        3 -> {
          longName = this.stringAdapter.b(reader)
          if (longName == null) {
            throw XD0.l("longName", "longName", reader)
          }
        }
        4 -> {
          showName = this.stringAdapter.b(reader)
          if (showName == null) {
            throw XD0.l("showName", "showName", reader)
          }
        }
        5 -> {
          level1 = this.stringAdapter.b(reader)
          if (level1 == null) {
            throw XD0.l("level1", "level1", reader)
          }
        }
        6 -> {
          level2 = this.nullableStringAdapter.b(reader)
          // 0xffffffbf clears bit 6 (0x40). An explicit null also clears it, so level2 is simply
          // null, which matches its default.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          level3 = this.nullableStringAdapter.b(reader)
          // 0xffffff7f clears bit 7 (0x80) for level3.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          lang = this.stringAdapter.b(reader)
          if (lang == null) {
            throw XD0.l("lang", "lang", reader)
          }
        }
        9 -> {
          isAutoLocation = this.booleanAdapter.b(reader)
          if (isAutoLocation == null) {
            throw XD0.l("isAutoLocation", "isAutoLocation", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.R()
          reader.S()
        }
      }
    }
    reader.p()
    // When both keys were seen, -1 & 0xffffffbf & 0xffffff7f = 0xffffff3f and the plain
    // constructor runs. Otherwise the bits still set tell the synthetic constructor which defaults
    // to apply.
    @Suppress("UNCHECKED_CAST")
    if (mask0 == 0xffffff3f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GeoLocation(
        lat = lat ?: throw XD0.f("lat", "lat", reader),
        lon = lon ?: throw XD0.f("lon", "lon", reader),
        cityName = cityName ?: throw XD0.f("cityName", "cityName", reader),
        longName = longName ?: throw XD0.f("longName", "longName", reader),
        showName = showName ?: throw XD0.f("showName", "showName", reader),
        level1 = level1 ?: throw XD0.f("level1", "level1", reader),
        level2 = level2,
        level3 = level3,
        lang = lang ?: throw XD0.f("lang", "lang", reader),
        isAutoLocation = isAutoLocation ?: throw XD0.f("isAutoLocation",
            "isAutoLocation", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      return (this.constructorRef ?: GeoLocation::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, XD0.c).also {
          // The lookup lists the ten property types in declaration order, then the Int mask and
          // one more parameter. Reordering or retyping GeoLocation's properties makes this lookup
          // fail at runtime.
          this.constructorRef = it
        })
            .newInstance(
          (lat ?: throw XD0.f("lat", "lat", reader)) as Object,
          (lon ?: throw XD0.f("lon", "lon", reader)) as Object,
        (cityName ?: throw XD0.f("cityName", "cityName", reader)) as Object,
        (longName ?: throw XD0.f("longName", "longName", reader)) as Object,
        (showName ?: throw XD0.f("showName", "showName", reader)) as Object,
        (level1 ?: throw XD0.f("level1", "level1", reader)) as Object,
          level2 as Object?,
          level3 as Object?,
        (lang ?: throw XD0.f("lang", "lang", reader)) as Object,
        (isAutoLocation ?: throw XD0.f("isAutoLocation", "isAutoLocation", reader)) as Object,
        mask0 as Object?,
        null as Object?

            )
    }
  }

  /**
   * Writes all ten keys in declaration order. A null value throws instead of being written as JSON
   * null.
   */
  override fun e(writer: GS, value_: GeoLocation?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.n()
    writer.q("lat")
    doubleAdapter.e(writer, value_.lat)
    writer.q("lon")
    doubleAdapter.e(writer, value_.lon)
    writer.q("cityName")
    stringAdapter.e(writer, value_.cityName)
    writer.q("longName")
    stringAdapter.e(writer, value_.longName)
    writer.q("showName")
    stringAdapter.e(writer, value_.showName)
    writer.q("level1")
    stringAdapter.e(writer, value_.level1)
    writer.q("level2")
    nullableStringAdapter.e(writer, value_.level2)
    writer.q("level3")
    nullableStringAdapter.e(writer, value_.level3)
    writer.q("lang")
    stringAdapter.e(writer, value_.lang)
    writer.q("isAutoLocation")
    booleanAdapter.e(writer, value_.isAutoLocation)
    writer.o()
  }
}
