package app.core

import kotlin.random.Random

/**
 * A Kotlin [Random] whose numbers come from the java.util.Random that [getRandom] gives each time.
 * [kind] numbers the source kinds that share this base.
 */
abstract class RandomSourceBase(@JvmField val kind: Int) : Random() {
    abstract fun getRandom(): java.util.Random

    override fun nextBits(bitCount: Int): Int =
        getRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = getRandom().nextInt()

    override fun nextInt(until: Int): Int = getRandom().nextInt(until)

    override fun nextLong(): Long = getRandom().nextLong()

    override fun nextBoolean(): Boolean = getRandom().nextBoolean()

    override fun nextDouble(): Double = getRandom().nextDouble()

    override fun nextFloat(): Float = getRandom().nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }
}
