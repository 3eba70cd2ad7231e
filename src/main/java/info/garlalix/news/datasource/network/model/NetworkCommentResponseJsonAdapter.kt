package info.garlalix.news.datasource.network.model

import java.io.IOException
import app.core.BuilderAppender
import app.core.GS
import app.core.JsonFieldWriter
import app.core.X30
import app.core.XD0
import app.core.p80
import app.core.rS
import app.core.uR

/**
 * code is required while data and message fall back to null, so no defaults constructor or mask is
 * needed.
 */
class NetworkCommentResponseJsonAdapter(moshi: X30) : uR<NetworkCommentResponse>() {
   private val options: p80 = p80.w("code", "data", "message")

   private val intAdapter: uR<Int> = moshi.b(Int::class.java, emptySet(), "code")

   private val dataAdapter: uR<NetworkCommentsData?> = moshi.b(NetworkCommentsData::class.java, emptySet(), "data")

   private val messageAdapter: uR<String?> = moshi.b(String::class.java, emptySet(), "message")

   @Throws(IOException::class)
   override fun b(reader: rS): NetworkCommentResponse {
      // code starts as null so that a missing "code" can be told apart from a real zero.
      var code: Int? = null
      var data: NetworkCommentsData? = null
      var message: String? = null
      reader.n()
      while (reader.r()) {
         when (reader.y(options)) {
            0 -> {
               code = intAdapter.b(reader) ?: throw XD0.l("code", "code", reader)
            }
            1 -> {
               data = dataAdapter.b(reader)
            }
            2 -> {
               message = messageAdapter.b(reader)
            }
            // name is not of interest to us
            -1 -> {
                  // Unknown name, skip it.
               reader.R()
               reader.S()
            }
         }
      }
      reader.p()
      // A body without "code" throws here, after the whole object is consumed; an explicit null
      // throws earlier, in case 0.
      return NetworkCommentResponse(
            code = code ?: throw XD0.f("code", "code", reader), 
            data = data, 
            message = message
      )
   }

   @Throws(IOException::class)
   override fun e(writer: GS, value_: NetworkCommentResponse?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.n()
      writer.q("code")
      // Writes the int value, then the name of the next property.
      JsonFieldWriter.writeIntAndName(value_.code, intAdapter, writer, "data")
      // The helper already wrote "data", so only its value follows.
      dataAdapter.e(writer, value_.data)
      writer.q("message")
      messageAdapter.e(writer, value_.message)
      writer.o()
   }

   override fun toString(): String {
      // 44 matches the label length: 21 + 22 + 1 characters.
      return BuilderAppender.describe(44, "GeneratedJsonAdapter(NetworkCommentResponse)")
   }
}
