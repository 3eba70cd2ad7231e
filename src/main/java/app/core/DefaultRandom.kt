/*
 * Singleton random source. Its nextBits, nextInt and no-argument nextLong overrides forward to
 * defaultRandom.
 */
package app.core

import java.io.Serializable

object DefaultRandom : StringSeparator(), Serializable {
    override fun nextBits(bitCount: Int): Int =
        defaultRandom.nextBits(bitCount)

    override fun nextInt(): Int =
        defaultRandom.nextInt()

    override fun nextInt(from: Int, until: Int): Int =
        defaultRandom.nextInt(from, until)

    override fun nextLong(): Long =
        defaultRandom.nextLong()

    override fun nextLong(from: Long, until: Long): Long =
        throw NullPointerException()

    /**
     * Java serialization calls writeReplace and writes SerializedDefaultRandom in place of this
     * object.
     */
    private fun writeReplace(): Any = SerializedDefaultRandom
}
