package app.core

/** How values are written as JSON: nulls kept or dropped, HTML escaped, the indent ("" none), lenient. */
class JsonOptions(
    @JvmField val serializeNulls: Boolean,
    @JvmField val htmlSafe: Boolean,
    @JvmField val indent: String?,
    @JvmField val lenient: Boolean
)
