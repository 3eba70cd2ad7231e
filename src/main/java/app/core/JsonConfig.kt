package app.core

import info.garlalix.utils.parse.adapter.StringToDoubleNullableAdapter
import info.garlalix.utils.parse.adapter.StringToIntNullableAdapter

/**
 * Shared engine with the nullable string-to-Int and string-to-Double adapters added to its
 * builder.
 */
val JsonConfig: JsonEngine = JsonEngine(
    JsonEngineBuilder(0).apply {
        add(StringToIntNullableAdapter())
        add(StringToDoubleNullableAdapter())
    },
)
