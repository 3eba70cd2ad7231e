/*
 * Reads and writes NetworkCommentResponse as a JSON object with the keys "code", "data" and
 * "message". No mask is kept here: "code" must be present and non-null, while "data" and "message"
 * become null when they are absent or null. The "data" object is delegated to the adapter Moshi
 * supplies for NetworkCommentsData.
 */
package info.garlalix.news.datasource.network.model

import java.io.IOException
import app.core.BuilderAppender
import com.squareup.moshi.JsonWriter
import app.core.JsonFieldWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter

class NetworkCommentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkCommentResponse>() {
   private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

   private val dataAdapter: JsonAdapter<NetworkCommentsData?> = moshi.adapter(NetworkCommentsData::class.java, emptySet(), "data")

   private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

   @Throws(IOException::class)
   override fun fromJson(reader: JsonReader): NetworkCommentResponse {
      // code starts as null rather than 0 so that a missing key can be detected after the loop.
      var code: Int? = null
      var data: NetworkCommentsData? = null
      var message: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> {
               // A "code" key holding null fails here with unexpectedNull, while a missing "code"
               // key fails later with missingProperty.
               code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
            }
            1 -> {
               // Absent and null both leave data as null, because the primary constructor is
               // always used and has no defaults to fall back on.
               data = dataAdapter.fromJson(reader)
            }
            2 -> {
               message = messageAdapter.fromJson(reader)
            }
            // name is not of interest to us
            -1 -> {
                  // Unknown name, skip it.
               reader.skipName()
               // Any unlisted key, together with its whole value, is skipped.
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // Example: {"code":0} produces code 0 with null data and null message, and {"data":null}
      // throws because "code" is missing.
      return NetworkCommentResponse(
            code = code ?: throw Util.missingProperty("code", "code", reader), 
            data = data, 
            message = message
      )
   }

   @Throws(IOException::class)
   override fun toJson(writer: JsonWriter, value_: NetworkCommentResponse?) {
      if (value_ == null) {
         // A null response is rejected rather than written as JSON null.
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("code")
      // Writes the int value, then the name of the next property.
      JsonFieldWriter.writeIntAndName(value_.code, intAdapter, writer, "data")
      // This call writes only the value; its "data" key comes from the writeIntAndName call before
      // it.
      dataAdapter.toJson(writer, value_.data)
      writer.name("message")
      messageAdapter.toJson(writer, value_.message)
      writer.endObject()
   }

   override fun toString(): String {
      // 44 is the character count of "GeneratedJsonAdapter(NetworkCommentResponse)".
      return BuilderAppender.describe(44, "GeneratedJsonAdapter(NetworkCommentResponse)")
   }
}
