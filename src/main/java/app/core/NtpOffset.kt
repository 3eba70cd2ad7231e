package app.core

/**
 * The difference ([offset], ms) between a time server's clock and the device's, found by one NTP
 * exchange; the companion reads and writes the 64-bit NTP timestamps of a 48-byte NTP packet
 * (seconds since 1900 and a 32-bit fraction, big-endian).
 */
class NtpOffset {
    @Volatile
    @JvmField
    var offset: Long = 0L

    companion object {
        /** Seconds from 1900-01-01 (the NTP epoch) to 1970-01-01. */
        private const val SECONDS_1900_TO_1970 = 2208988800L

        /** The packet's transmit timestamp, where a client puts the time it sends at. */
        private const val TRANSMIT_TIME_OFFSET = 40

        /** Writes [timeMillis] as the transmit timestamp of the packet [buffer]. */
        @JvmStatic
        fun writeTimestamp(buffer: ByteArray, timeMillis: Long) {
            val seconds = timeMillis / 1000L + SECONDS_1900_TO_1970
            val fraction = (timeMillis % 1000L) * 0x100000000L / 1000L
            writeUInt32(buffer, TRANSMIT_TIME_OFFSET, seconds)
            writeUInt32(buffer, TRANSMIT_TIME_OFFSET + 4, fraction)
        }

        /** The timestamp at [offset] of the packet [buffer], in epoch milliseconds. */
        @JvmStatic
        fun readTimestamp(offset: Int, buffer: ByteArray): Long {
            val seconds = readUInt32(buffer, offset)
            val fraction = readUInt32(buffer, offset + 4)
            return (seconds - SECONDS_1900_TO_1970) * 1000L + fraction * 1000L / 0x100000000L
        }

        private fun writeUInt32(buffer: ByteArray, offset: Int, value: Long) {
            for (i in 0 until 4) {
                buffer[offset + i] = (value shr (24 - 8 * i)).toByte()
            }
        }

        private fun readUInt32(buffer: ByteArray, offset: Int): Long {
            var value = 0L
            for (i in 0 until 4) {
                value = (value shl 8) or (buffer[offset + i].toLong() and 0xFF)
            }
            return value
        }
    }
}

/**
 * The time servers a clock calibration asks ([hosts], by name), and its result: the calibrated
 * wall time ([wallTime]) at the moment [elapsedTime] of the device's elapsed-time clock.
 */
class NtpSource(@JvmField val hosts: Array<String>) {
    @Volatile
    @JvmField
    var wallTime: Long = 0L

    @Volatile
    @JvmField
    var elapsedTime: Long = 0L
}
