/*
 * Converts between JSON objects and NetworkComment through Moshi. fromJson accepts the keys in any
 * order and rejects a JSON null for any non-nullable property. It records each property it has
 * read by clearing one bit in mask0, and that mask then decides between the primary constructor
 * and the reflective defaults constructor, whose lookup is cached in constructorRef. Each element
 * of the nested "reply" array is decoded by whatever adapter Moshi supplies for NetworkComment.
 * toJson writes all 19 keys in a fixed order for every value.
 */
package info.garlalix.news.datasource.network.model

import java.io.IOException
import java.lang.reflect.Constructor
import app.core.BuilderAppender
import com.squareup.moshi.JsonWriter
import app.core.JsonFieldWriter
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter

class NetworkCommentJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkComment>() {
   /**
    * The position of each key here is the index that selectName returns, and the same index is
    * both the when branch and the mask0 bit for that property, so reordering or inserting keys
    * means renumbering all three together. "isLike" is the only camelCase key, and it must match
    * the JSON exactly.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("id", "news_id", "user_id", "parent_id", "reply_id", "comment_content", "status", "audit_status", "like_count", "reply_count", "create_time", "title", "big_image_src", "api_time", "photo_url", "display_name", "reply_name", "reply", "isLike")

   /**
    * Shared by the 10 non-null string properties in both directions; a JSON null for any of them
    * is turned into an error in fromJson.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

   /**
    * Shared by status, auditStatus, likeCount and replyCount.
    */
   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

   /**
    * Shared by createTime and apiTime.
    */
   private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "createTime")

   /**
    * Same String type as stringAdapter, but its result is kept even when it is null, so reply_name
    * may be JSON null.
    */
   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "replyName")

   /**
    * Types.newParameterizedType keeps the NetworkComment element type, which a plain List class
    * literal would lose, so each array element is decoded as a NetworkComment.
    */
   private val replyAdapter: JsonAdapter<List<NetworkComment>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkComment::class.java), emptySet(), "reply")

   private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isLike")

   /**
    * Caches the defaults constructor after the first reflective lookup; concurrent first calls may
    * each look it up, which only repeats work.
    */
   @Volatile
   private var constructorRef: Constructor<NetworkComment>? = null

   @Throws(IOException::class)
   override fun fromJson(reader: JsonReader): NetworkComment {
      // A value stays null or at its placeholder only when its key is absent, and in that case its
      // mask bit stays set.
      var id: String? = null
      var newsId: String? = null
      var userId: String? = null
      var parentId: String? = null
      var replyId: String? = null
      var commentContent: String? = null
      // Primitive properties start at 0, 0L or false instead of null because
      // Constructor.newInstance throws IllegalArgumentException when null is passed for a
      // primitive parameter.
      var status: Int? = 0
      var auditStatus: Int? = 0
      var likeCount: Int? = 0
      var replyCount: Int? = 0
      var createTime: Long? = 0L
      var title: String? = null
      var bigImageSrc: String? = null
      var apiTime: Long? = 0L
      var photoUrl: String? = null
      var displayName: String? = null
      var replyName: String? = null
      var reply: List<NetworkComment>? = null
      var isLike: Boolean? = false
      // All 32 bits are set to start with; bits 0 to 18 are cleared as their properties are read,
      // and bits 19 to 31 are never touched.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> {
               // Util.unexpectedNull builds a JsonDataException naming the property, the JSON key
               // and the reader path; the mask bit below is cleared only after a non-null value
               // has been read.
               id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
               // The hex literal is too large for Int, so it is a Long, and toInt() truncates it
               // to the 32-bit mask with only bit 0 clear.
               mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
               newsId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newsId", "news_id", reader)
               mask0 = mask0 and 0xfffffffd.toInt()
            }
            2 -> {
               userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
               mask0 = mask0 and 0xfffffffb.toInt()
            }
            3 -> {
               parentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentId", "parent_id", reader)
               mask0 = mask0 and 0xfffffff7.toInt()
            }
            4 -> {
               replyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replyId", "reply_id", reader)
               mask0 = mask0 and 0xffffffef.toInt()
            }
            5 -> {
               commentContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentContent", "comment_content", reader)
               mask0 = mask0 and 0xffffffdf.toInt()
            }
            6 -> {
               status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
               mask0 = mask0 and 0xffffffbf.toInt()
            }
            7 -> {
               auditStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auditStatus", "audit_status", reader)
               mask0 = mask0 and 0xffffff7f.toInt()
            }
            8 -> {
               likeCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likeCount", "like_count", reader)
               mask0 = mask0 and 0xfffffeff.toInt()
            }
            9 -> {
               replyCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replyCount", "reply_count", reader)
               mask0 = mask0 and 0xfffffdff.toInt()
            }
            10 -> {
               createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime", "create_time", reader)
               mask0 = mask0 and 0xfffffbff.toInt()
            }
            11 -> {
               title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
               mask0 = mask0 and 0xfffff7ff.toInt()
            }
            12 -> {
               bigImageSrc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bigImageSrc", "big_image_src", reader)
               mask0 = mask0 and 0xffffefff.toInt()
            }
            13 -> {
               apiTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiTime", "api_time", reader)
               mask0 = mask0 and 0xffffdfff.toInt()
            }
            14 -> {
               photoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photoUrl", "photo_url", reader)
               mask0 = mask0 and 0xffffbfff.toInt()
            }
            15 -> {
               displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "display_name", reader)
               mask0 = mask0 and 0xffff7fff.toInt()
            }
            16 -> {
               // An explicit JSON null is accepted and still clears bit 16, so "reply_name": null
               // passes null to the constructor, while an absent key leaves the bit set for the
               // constructor default.
               replyName = nullableStringAdapter.fromJson(reader)
               mask0 = mask0 and 0xfffeffff.toInt()
            }
            17 -> {
               // As with replyName, an explicit null clears bit 17, but a missing "reply" key
               // falls back to the constructor default.
               reply = replyAdapter.fromJson(reader)
               mask0 = mask0 and 0xfffdffff.toInt()
            }
            18 -> {
               isLike = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLike", "isLike", reader)
               mask0 = mask0 and 0xfffbffff.toInt()
            }
            // name is not of interest to us
            -1 -> {
                  // Unknown name, skip it.
               reader.skipName()
               // skipValue consumes the whole value, including nested arrays or objects, so the
               // loop resumes at the next key.
               reader.skipValue()
            }
         }
      }
      // endObject fails if the object is not fully consumed; since every value is read or skipped,
      // the object is always fully consumed by this point.
      reader.endObject()
      // All 19 properties were read, so the primary constructor can be used.
      if (mask0 == 0xfff80000.toInt()) {
         // The casts and !! cannot fail here: a cleared bit means a non-null value was assigned,
         // except for replyName and reply, which are nullable.
         return NetworkComment(
               id = id as String, 
               newsId = newsId as String, 
               userId = userId as String, 
               parentId = parentId as String, 
               replyId = replyId as String, 
               commentContent = commentContent as String, 
               status = status!!, 
               auditStatus = auditStatus!!,
               likeCount = likeCount!!, 
               replyCount = replyCount!!, 
               createTime = createTime!!, 
               title = title as String, 
               bigImageSrc = bigImageSrc as String, 
               apiTime = apiTime!!,
               photoUrl = photoUrl as String, 
               displayName = displayName as String, 
               replyName = replyName, 
               reply = reply, 
               isLike = isLike!!
         )
      } else {
         // The defaults constructor fills in every property whose mask bit is still set.
         @Suppress("UNCHECKED_CAST", "USELESS_CAST")
         val localConstructor: Constructor<NetworkComment> = constructorRef ?: 
                  NetworkComment::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // The signature lists the 19 property types in order, followed by an Int mask and the
            // marker type; Kotlin uses a constructor of this shape to fill defaults for parameters
            // whose mask bit is set.
            constructorRef = it
         }
         // The arguments are the 19 values (placeholders where a key was absent), then mask0 to
         // say which values to replace with defaults, then null for the marker parameter.
         return localConstructor.newInstance(
               id, 
               newsId, 
               userId, 
               parentId, 
               replyId, 
               commentContent, 
               status, 
               auditStatus, 
               likeCount, 
               replyCount, 
               createTime, 
               title, 
               bigImageSrc, 
               apiTime, 
               photoUrl, 
               displayName, 
               replyName, 
               reply, 
               isLike, 
               mask0, 
               null
         )
      }
   }

   @Throws(IOException::class)
   override fun toJson(writer: JsonWriter, value_: NetworkComment?) {
      // A null value is rejected outright rather than written as JSON null.
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value_.id)
      writer.name("news_id")
      stringAdapter.toJson(writer, value_.newsId)
      writer.name("user_id")
      stringAdapter.toJson(writer, value_.userId)
      writer.name("parent_id")
      stringAdapter.toJson(writer, value_.parentId)
      writer.name("reply_id")
      stringAdapter.toJson(writer, value_.replyId)
      writer.name("comment_content")
      stringAdapter.toJson(writer, value_.commentContent)
      writer.name("status")
      // Each call writes the int value, then the name of the next property.
      JsonFieldWriter.writeIntAndName(value_.status, intAdapter, writer, "audit_status")
      JsonFieldWriter.writeIntAndName(value_.auditStatus, intAdapter, writer, "like_count")
      JsonFieldWriter.writeIntAndName(value_.likeCount, intAdapter, writer, "reply_count")
      JsonFieldWriter.writeIntAndName(value_.replyCount, intAdapter, writer, "create_time")
      // No writer.name call comes before this value, so the "create_time" key must be written by
      // the preceding writeIntAndName call.
      longAdapter.toJson(writer, value_.createTime)
      writer.name("title")
      stringAdapter.toJson(writer, value_.title)
      writer.name("big_image_src")
      stringAdapter.toJson(writer, value_.bigImageSrc)
      writer.name("api_time")
      longAdapter.toJson(writer, value_.apiTime)
      writer.name("photo_url")
      stringAdapter.toJson(writer, value_.photoUrl)
      writer.name("display_name")
      stringAdapter.toJson(writer, value_.displayName)
      writer.name("reply_name")
      // reply_name and reply are written even when null, so the key set of the output never
      // varies.
      nullableStringAdapter.toJson(writer, value_.replyName)
      writer.name("reply")
      replyAdapter.toJson(writer, value_.reply)
      writer.name("isLike")
      booleanAdapter.toJson(writer, value_.isLike)
      writer.endObject()
   }

   override fun toString(): String {
      // 36 is the character count of "GeneratedJsonAdapter(NetworkComment)".
      return BuilderAppender.describe(36, "GeneratedJsonAdapter(NetworkComment)")
   }
}
