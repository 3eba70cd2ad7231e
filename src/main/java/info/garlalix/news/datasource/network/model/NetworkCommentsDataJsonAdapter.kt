/*
 * Reads and writes NetworkCommentsData as a JSON object with the keys "comment_count" and
 * "comment_data". fromJson clears bit 0 or bit 1 of mask0 as each key is read. If both keys were
 * read it calls the primary constructor; otherwise it calls the reflective defaults constructor,
 * cached in constructorRef, which fills in the declared defaults. toJson always writes both keys.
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

class NetworkCommentsDataJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkCommentsData>() {
   /**
    * Index 0 is "comment_count" and index 1 is "comment_data"; each index matches both the when
    * branch and the mask0 bit for that key.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("comment_count", "comment_data")

   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "commentCount")

   /**
    * Types.newParameterizedType keeps the NetworkComment element type, so each element of the
    * array is decoded as a NetworkComment.
    */
   private val commentDataAdapter: JsonAdapter<List<NetworkComment>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkComment::class.java), emptySet(), "commentData")

   /**
    * Holds the defaults constructor after its first lookup, so later reads skip reflection.
    */
   @Volatile
   private var constructorRef: Constructor<NetworkCommentsData>? = null

   @Throws(IOException::class)
   override fun fromJson(reader: JsonReader): NetworkCommentsData {
      val localReader: JsonReader = reader
      // commentCount starts at 0, not null, because newInstance throws IllegalArgumentException on
      // null for the primitive Int parameter whenever the key is absent.
      var commentCount: Int? = 0
      var commentData: List<NetworkComment>? = null
      // All bits start set; a bit that is still set when the loop ends marks a property that will
      // take its default.
      var mask0 = -1
      localReader.beginObject()
      while (localReader.hasNext()) {
         when (localReader.selectName(options)) {
            0 -> {
               commentCount = intAdapter.fromJson(localReader) ?: throw Util.unexpectedNull("commentCount", "comment_count", localReader)
               mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
               // An explicit JSON null is kept and still clears bit 1, so it passes null rather
               // than the default (which is also null).
               commentData = commentDataAdapter.fromJson(localReader)
               mask0 = mask0 and 0xfffffffd.toInt()
            }
            // name is not of interest to us
            -1 -> {
                  // Unknown name, skip it.
               localReader.skipName()
               localReader.skipValue()
            }
         }
      }
      localReader.endObject()
      // Both properties were read, so the primary constructor can be used.
      if (mask0 == 0xfffffffc.toInt()) {
         return NetworkCommentsData(
               commentCount = commentCount!!, 
               commentData = commentData
         )
      } else {
         // The defaults constructor fills in every property whose mask bit is still set.
         @Suppress("UNCHECKED_CAST", "USELESS_CAST")
         val localConstructor: Constructor<NetworkCommentsData> = constructorRef ?: 
                  NetworkCommentsData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
         }
         // mask0 tells the constructor which arguments to replace with defaults; the final null
         // fills the marker parameter.
         return localConstructor.newInstance(
               commentCount, 
               commentData, 
               mask0, 
               null
         )
      }
   }

   @Throws(IOException::class)
   override fun toJson(writer: JsonWriter, value_: NetworkCommentsData?) {
      if (value_ == null) {
         // A null value is rejected rather than written as JSON null.
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("comment_count")
      // Writes the int value, then the name of the next property.
      JsonFieldWriter.writeIntAndName(value_.commentCount, intAdapter, writer, "comment_data")
      // This call writes only the list value; its "comment_data" key comes from the
      // writeIntAndName call just before it.
      commentDataAdapter.toJson(writer, value_.commentData)
      writer.endObject()
   }

   override fun toString(): String {
      // 41 is the character count of "GeneratedJsonAdapter(NetworkCommentsData)".
      return BuilderAppender.describe(41, "GeneratedJsonAdapter(NetworkCommentsData)")
   }
}
