/*
 * Handles one extra field of a zip entry, given its tag and size, and acts only on tag 1, the
 * zip64 extended-information block. It rejects a repeated zip64 block or one shorter than
 * minimumLength. It then reads, in a fixed order, a little-endian 64-bit replacement for each
 * marked header value. Results go back to the caller through the shared Ref holders.
 */
package app.core

import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import okio.BufferedSource as ZipReader

class Zip64ExtraParser(
    val seenZip64Extra: Ref.BooleanRef,
    val minimumLength: Long,
    val uncompressedSize: Ref.LongRef,
    val reader: ZipReader,
    val compressedSize: Ref.LongRef,
    val localHeaderOffset: Ref.LongRef,
) : Lambda<Unit>(2), Function2<Int, Long, Unit> {
    override fun invoke(tag: Int, blockSize: Long) {
        if (tag != 1) {
            return
        }

        if (seenZip64Extra.element) {
            throw IOException("bad zip: zip64 extra repeated")
        }
        seenZip64Extra.element = true

        if (blockSize < minimumLength) {
            throw IOException("bad zip: zip64 extra too short")
        }

        // A header value of 0xFFFFFFFF means the real value is stored in the zip64 extra field
        uncompressedSize.element =
            if (uncompressedSize.element == 0xFFFFFFFFL) reader.readLongLe() else uncompressedSize.element

        // Must come after the uncompressed size, because the block stores its present values in
        // this order.
        compressedSize.element =
            if (compressedSize.element == 0xFFFFFFFFL) reader.readLongLe() else compressedSize.element

        localHeaderOffset.element =
            if (localHeaderOffset.element == 0xFFFFFFFFL) reader.readLongLe() else localHeaderOffset.element
    }
}
