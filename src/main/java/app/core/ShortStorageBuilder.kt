@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

/**
 * Growable buffer of shorts for [ShortArraySerializer]: [storage] holds [position] elements and
 * grows at least twice over when it is too small.
 */
class ShortStorageBuilder : PrimitiveArrayCodec.Builder<UShortArray>() {
    @JvmField
    var storage: ShortArray = ShortArray(10)

    override fun reserve(requiredCapacity: Int) {
        if (storage.size < requiredCapacity) {
            storage = storage.copyOf(requiredCapacity.coerceAtLeast(storage.size * 2))
        }
    }

    override fun build(): UShortArray = UShortArray(storage.copyOf(position))
}
