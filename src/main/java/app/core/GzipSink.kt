/*
 * Wraps a buffer in a gzip stream: construction writes the fixed header, write feeds every byte to
 * a CRC32 before handing it to a raw deflate sink, and close finishes compression and appends the
 * trailer. The CRC and the deflater's input count exist only so that close can write that trailer,
 * so all data must pass through write before close is called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.core

import java.util.zip.CRC32
import java.util.zip.Deflater
import okio.Buffer as SinkBuffer
import okio.RealBufferedSink as BufferedSinkImpl
import okio.Sink as DataSink
import okio.Timeout
import app.core.DeflaterSink as DeflateSink

/**
 * Takes ownership of the given buffer, which close closes along with everything else.
 */
class GzipSink(sink: SinkBuffer) : DataSink {
    var closed: Boolean = false
    val bufferedSink: BufferedSinkImpl
    val deflater: Deflater
    val deflaterSink: DeflateSink
    val crc: CRC32

    init {
        bufferedSink = BufferedSinkImpl(sink)
        // Default compression level; true selects raw deflate with no zlib wrapper, because gzip
        // supplies its own header and trailer.
        deflater = Deflater(-1, true)
        deflaterSink = DeflateSink(bufferedSink, deflater)
        crc = CRC32()
        val buffer = bufferedSink.buffer
        buffer.writeShort(8075)  // 初始化:  Magic Number (i16)
        buffer.writeByte(8)  // 初始化:  Compression Method (i8): 8 = DEFLATE
        buffer.writeByte(0)  // 初始化:  Flags (i8)
        buffer.writeInt(0)  // 初始化:  Modification Time (i32): 0 = no time
        buffer.writeByte(0)  // 初始化:  Extra Flags (i8)
        buffer.writeByte(0)  // 初始化:  Operating System (i8): 0 = FAT
    }

    override fun write(source: SinkBuffer, byteCount: Long) {
        if (byteCount < 0L) {
            throw IllegalArgumentException("byteCount < 0: $byteCount".toString())
        }
        // A zero-byte write returns before touching source.head, which may be null for an empty
        // buffer.
        if (byteCount == 0L) {
            return
        }
        // Walks the source segments without consuming them, so the CRC covers exactly byteCount
        // bytes across segment boundaries; the deflate sink then consumes those same bytes.
        var segment = source.head!!
        var remaining = byteCount
        while (remaining > 0L) {
            val toUpdate = Math.min(remaining, (segment.limit - segment.pos).toLong()).toInt()
            val data = segment.data
            crc.update(data, segment.pos, toUpdate)
            remaining -= toUpdate.toLong()
            segment = segment.next!!
        }
        deflaterSink.write(source, byteCount)
    }

    override fun close() {
        val deflater = this.deflater
        val sink = this.bufferedSink
        // A second close does nothing.
        if (closed) {
            return
        }
        // Every later step still runs after a failure; only the first error is kept, and it is
        // rethrown after closed is set.
        var error: Throwable? = null
        try {
            val deflaterSink = this.deflaterSink
            deflaterSink.deflater.finish()
            deflaterSink.deflate(false)
            val crcValue = crc.value.toInt()
            val sinkClosed = sink.closed
            val buffer = sink.buffer
            if (sinkClosed) {
                throw IllegalStateException("closed")
            }
            // Buffer.writeInt writes big-endian, so the bytes are reversed to store the CRC
            // little-endian as gzip requires.
            buffer.writeInt(Integer.reverseBytes(crcValue))
            sink.emitCompleteSegments()
            // The uncompressed length is truncated to 32 bits, so an input of 4 GiB or more wraps
            // around.
            val bytesRead = deflater.bytesRead.toInt()
            if (sink.closed) {
                throw IllegalStateException("closed")
            }
            buffer.writeInt(Integer.reverseBytes(bytesRead))
            sink.emitCompleteSegments()
        } catch (e: Throwable) {
            error = e
        }
        try {
            deflater.end()
        } catch (e: Throwable) {
            if (error == null) {
                error = e
            }
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            if (error == null) {
                error = e
            }
        }
        closed = true
        if (error != null) {
            throw error
        }
    }

    override fun flush() {
        deflaterSink.flush()
    }

    override fun timeout(): Timeout {
        return bufferedSink.sink.timeout()
    }
}
