// Stand-in for the R8 short name com.facebook.appevents.q in its use as the JSON text writer
// that the JSON composers (app.core.JsonWriterBase, JsonStreamEncoder) print into: p appends
// text, toString gives all text written so far.
package com.facebook.appevents

class q {
    private val text = StringBuilder()

    fun p(value: String) {
        text.append(value)
    }

    override fun toString(): String = text.toString()
}
