/*
 * Converts CommentAddData to and from JSON for Moshi. fromJson walks the object once, matches each
 * key by index against a fixed option list, and keeps values in nullable locals. It builds the
 * object only after the whole object is read. toJson writes all eight keys in the same order. The
 * Int and String delegate adapters are fetched once at construction, and both directions share
 * them.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi as MoshiFactory

internal class CommentAddDataJsonAdapter(moshi: MoshiFactory) : JsonAdapter<CommentAddData>() {

  /**
   * The index of each name here must match the branch numbers in fromJson: 0 is id, 5 is
   * comment_content and 7 is status. Reordering this list without renumbering the branches would
   * assign values to the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "news_id",
      "user_id",
      "parent_id",
      "reply_id",
      "comment_content",
      "like_count",
      "status")

  /**
   * One Int adapter serves all seven integer fields, for both reading and writing.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "commentContent")

  /**
   * Each local starts as null so a missing key can be told apart from a present one. If a key
   * appears twice, its last value wins, because each branch simply overwrites the local.
   */
  override fun fromJson(reader: JsonReader): CommentAddData {
    var id: Int? = null
    var newsId: Int? = null
    var userId: Int? = null
    var parentId: Int? = null
    var replyId: Int? = null
    var commentContent: String? = null
    var likeCount: Int? = null
    var status: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
           // A JSON null for this non-null property fails at once, naming both the Kotlin property
           // and the JSON key, instead of reaching the missing-property check later.
           id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id",
              "id", reader)
        }

        1 -> {
           newsId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("newsId",
              "news_id", reader)
        }

        2 -> {
           userId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("userId",
              "user_id", reader)
        }

        3 -> {
           parentId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("parentId",
              "parent_id", reader)
        }

        4 -> {
           replyId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("replyId",
              "reply_id", reader)
        }

        5 -> {
           commentContent = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("commentContent",
              "comment_content", reader)
        }

        6 -> {
           likeCount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("likeCount",
              "like_count", reader)
        }

        7 -> {
           status = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("status",
              "status", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key such as an extra create_time is consumed, name and value, so the loop
          // stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null means its key never appeared. The first such field in argument
    // order raises the error, so a body holding only id fails on news_id.
    return CommentAddData(id ?: throw JsonUtil.missingProperty("id", "id", reader),
        newsId ?: throw JsonUtil.missingProperty("newsId", "news_id", reader),
        userId ?: throw JsonUtil.missingProperty("userId", "user_id", reader),
        parentId ?: throw JsonUtil.missingProperty("parentId", "parent_id", reader),
        replyId ?: throw JsonUtil.missingProperty("replyId", "reply_id", reader),
        commentContent ?: throw JsonUtil.missingProperty("commentContent", "comment_content", reader),
        likeCount ?: throw JsonUtil.missingProperty("likeCount", "like_count", reader),
        status ?: throw JsonUtil.missingProperty("status", "status", reader))
  }

  /**
   * Keys are written in the same order as the options list, and values go through the same
   * delegates used for reading.
   */
  override fun toJson(writer: JsonWriter, value_: CommentAddData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("news_id")
    intAdapter.toJson(writer, value_.newsId)
    writer.name("user_id")
    intAdapter.toJson(writer, value_.userId)
    writer.name("parent_id")
    intAdapter.toJson(writer, value_.parentId)
    writer.name("reply_id")
    intAdapter.toJson(writer, value_.replyId)
    writer.name("comment_content")
    stringAdapter.toJson(writer, value_.commentContent)
    writer.name("like_count")
    intAdapter.toJson(writer, value_.likeCount)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  /**
   * The capacity 36 is the exact length of the four appended parts: 20 + 1 + 14 + 1 characters.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter")
    append('(')
    append("CommentAddData")
    append(')')
  }
}
