/*
 * Converts `NetworkReplyData` to and from JSON. `fromJson` must distinguish a missing "reply" key,
 * which should get the Kotlin default `emptyList()`, from an explicit JSON null, which is kept as
 * null. It records which keys were seen in a bit mask. Depending on that mask, it calls either the
 * primary constructor or Kotlin's synthetic defaults constructor, looked up by reflection and
 * cached.
 */
package info.garlalix.news.datasource.network.model

import app.core.BuilderAppender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi as MoshiFactory
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NetworkReplyDataJsonAdapter(
  moshi: MoshiFactory
) : JsonAdapter<NetworkReplyData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("comments", "reply")

  private val commentsAdapter: JsonAdapter<NetworkComment?> =
      moshi.adapter<NetworkComment>(NetworkComment::class.java, emptySet(), "comments")

  private val replyAdapter: JsonAdapter<List<NetworkComment>?> =
      moshi.adapter<List<NetworkComment>>(Types.newParameterizedType(List::class.java, NetworkComment::class.java),
      emptySet(), "reply")

  @Volatile
  private var constructorCache: Constructor<NetworkReplyData>? = null

  override fun fromJson(reader: JsonReader): NetworkReplyData {
    var comments: NetworkComment? = null
    var reply: List<NetworkComment>? = null
    // Starts with all bits set, meaning "use the default". Bit 1 corresponds to the second
    // constructor parameter, `reply`.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> comments = commentsAdapter.fromJson(reader)
        1 -> {
          reply = replyAdapter.fromJson(reader)
          // Clears bit 1, and the high bit with it, so -1 becomes 0x7ffffffd once "reply" has been
          // read, even if its value was null.
          mask0 = mask0 and 0x7ffffffd
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With "reply" present, mask0 is 0x7ffffffd, and the primary constructor receives `reply`
    // exactly as parsed, including null.
    return if (mask0 == 0x7ffffffd) {
      NetworkReplyData(
          comments = comments,
          reply = reply
      )
    } else {
      // With "reply" absent, mask0 is still -1. The synthetic constructor takes the parameters,
      // the mask and a marker, and because bit 1 is set it substitutes `emptyList()` for `reply`.
      // Bit 0 is also set, but `comments` has no default, so the parsed `comments` value is passed
      // through.
      val constructorCache_ = this.constructorCache ?:
      NetworkReplyData::class.java.getDeclaredConstructor(NetworkComment::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorCache = constructorCache_
      constructorCache_.newInstance(
          comments, reply,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: NetworkReplyData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("comments")
    commentsAdapter.toJson(writer, value.comments)
    writer.name("reply")
    replyAdapter.toJson(writer, value.reply)
    writer.endObject()
  }

  override fun toString(): String =
      BuilderAppender.build(38, "GeneratedJsonAdapter(NetworkReplyData)")
}
