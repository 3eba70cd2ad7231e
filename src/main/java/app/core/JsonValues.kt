package app.core

/** Reads plain values of an animation file. */
object JsonValues {

    /**
     * A number, or the first number of an array of numbers (the rest are skipped), as a float.
     */
    @JvmStatic
    fun readFloat(reader: JsonTokenReader): Float {
        if (reader.peekToken() != 1) {
            return reader.nextDouble().toFloat()
        }
        reader.beginArray()
        val value = reader.nextDouble().toFloat()
        while (reader.hasNext()) {
            reader.skipValue()
        }
        reader.endArray()
        return value
    }
}
