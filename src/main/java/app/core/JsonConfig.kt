/*
 * Builds one shared JsonEngine with nullable string-to-int and string-to-double adapters; instance
 * and json both return that same object.
 */
package app.core

import com.squareup.moshi.Moshi
import info.garlalix.utils.parse.adapter.StringToDoubleNullableAdapter
import info.garlalix.utils.parse.adapter.StringToIntNullableAdapter

object JsonConfig {
    @JvmField
    val moshi: JsonEngine = JsonEngineBuilder().apply {
        add(StringToIntNullableAdapter())
        add(StringToDoubleNullableAdapter())
    }.build()

    val instance: Moshi get() = moshi

    val json: Moshi get() = moshi
}
