/*
 * Growable float buffer whose storage must be assigned before use; reserve grows it to at least
 * double, and toArray copies the first position floats.
 */
package app.core

class FloatArrayBuilder : ArrayBuilderBase<FloatArray>() {
    lateinit var storage: FloatArray

    var position: Int = 0

    override fun getSize(): Int = position

    override fun reserve(capacity: Int) {
        if (storage.size < capacity) {
            storage = storage.copyOf(maxOf(capacity, storage.size * 2))
        }
    }

    override fun toArray(): FloatArray = storage.copyOf(position)
}
