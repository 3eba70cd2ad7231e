/*
 * Converts a single news item between JSON and `NetworkNews`. `fromJson` reads keys in any order
 * into nullable locals and tracks whether each key was seen. Once the object is closed, it builds
 * the item and rejects any required field that never appeared. `toJson` writes every field in the
 * fixed order of the `options` list. Three shared adapters serve the fields: one for longs, one
 * for non-null strings and one for ints. A fourth, nullable string adapter serves the three
 * optional fields, which are the two image URLs and the video id.
 */
package info.garlalix.news.datasource.network.model

import app.core.BuilderAppender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi as MoshiFactory
import com.squareup.moshi.internal.Util
import app.core.JsonFieldWriter

internal class NetworkNewsJsonAdapter(
  moshi: MoshiFactory
) : JsonAdapter<NetworkNews>() {
  /**
   * The position of each key here is the index that `selectName` returns, so "id" is 0 and
   * "video_id" is 12; reordering this list means renumbering the `when` branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sid",
      "title", "summary", "link", "big_image", "small_image", "language", "comments", "likes",
      "api_time", "views", "video_id")

  /**
   * A single long adapter handles "id", "sid" and "api_time", even though only "id" is passed as
   * its label.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  /**
   * Its results are stored without a null check, so JSON null or an absent key leaves `bigImage`,
   * `smallImage` or `videoId` as null; the same adapter is reused for all three.
   */
  private val bigImageAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "bigImage")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "comments")

  /**
   * If a key appears twice, the later value overwrites the earlier one. Required fields hit two
   * separate checks: an explicit JSON null throws inside the loop through `unexpectedNull`, and a
   * key that never appears throws after the loop through `missingProperty`.
   */
  override fun fromJson(reader: JsonReader): NetworkNews {
    var id: Long? = null
    var sourceId: Long? = null
    var title: String? = null
    var summary: String? = null
    var link: String? = null
    var bigImage: String? = null
    var smallImage: String? = null
    var language: String? = null
    var comments: Int? = null
    var likes: Int? = null
    var apiTime: Long? = null
    var views: Int? = null
    var videoId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"id": null} fails here, while an object with no "id" key at all fails only
        // when the result is built.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> sourceId = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sourceId", "sid", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("title", "title", reader)
        3 -> summary = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("summary", "summary", reader)
        4 -> link = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("link", "link", reader)
        5 -> bigImage = bigImageAdapter.fromJson(reader)
        6 -> smallImage = bigImageAdapter.fromJson(reader)
        7 -> language = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("language", "language", reader)
        8 -> comments = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("comments", "comments", reader)
        9 -> likes = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("likes", "likes", reader)
        10 -> apiTime = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("apiTime", "api_time", reader)
        11 -> views = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("views", "views", reader)
        12 -> videoId = bigImageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the whole value, including any nested object or array,
          // keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only `bigImage`, `smallImage` and `videoId` may end up null. An object with every required
    // key but no "big_image" therefore yields `bigImage` = null rather than an error.
    return NetworkNews(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        sourceId = sourceId ?: throw Util.missingProperty("sourceId", "sid", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        summary = summary ?: throw Util.missingProperty("summary", "summary", reader),
        link = link ?: throw Util.missingProperty("link", "link", reader),
        bigImage = bigImage,
        smallImage = smallImage,
        language = language ?: throw Util.missingProperty("language", "language", reader),
        comments = comments ?: throw Util.missingProperty("comments", "comments", reader),
        likes = likes ?: throw Util.missingProperty("likes", "likes", reader),
        apiTime = apiTime ?: throw Util.missingProperty("apiTime", "api_time", reader),
        views = views ?: throw Util.missingProperty("views", "views", reader),
        videoId = videoId
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkNews?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("sid")
    longAdapter.toJson(writer, value.sourceId)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("summary")
    stringAdapter.toJson(writer, value.summary)
    writer.name("link")
    stringAdapter.toJson(writer, value.link)
    writer.name("big_image")
    bigImageAdapter.toJson(writer, value.bigImage)
    writer.name("small_image")
    bigImageAdapter.toJson(writer, value.smallImage)
    writer.name("language")
    stringAdapter.toJson(writer, value.language)
    writer.name("comments")
    // No `writer.name` call appears before the likes, api_time or video_id values. Instead, each
    // `writeIntAndName` call is given the key of the field written immediately after that int.
    JsonFieldWriter.writeIntAndName(value.comments, intAdapter, writer, "likes")
    JsonFieldWriter.writeIntAndName(value.likes, intAdapter, writer, "api_time")
    longAdapter.toJson(writer, value.apiTime)
    writer.name("views")
    JsonFieldWriter.writeIntAndName(value.views, intAdapter, writer, "video_id")
    bigImageAdapter.toJson(writer, value.videoId)
    writer.endObject()
  }

  override fun toString(): String = BuilderAppender.build(33, "GeneratedJsonAdapter(NetworkNews)")
}
