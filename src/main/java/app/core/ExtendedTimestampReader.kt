/*
 * Parses one zip extra field and handles only header id 21589: a flag byte followed by up to three
 * little-endian 32-bit second counts. Each count is stored as milliseconds into the shared refs
 * for modify, access and create time. The reader is invoked once per extra field with that field's
 * id and data size. It throws IOException when the declared size is smaller than what the flag
 * bits require.
 */
package app.core

import java.io.IOException
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import okio.BufferedSource as ZipSource

class ExtendedTimestampReader(
    val source: ZipSource,
    val accessTime: Ref.ObjectRef<Long?>,
    val modifyTime: Ref.ObjectRef<Long?>,
    val createTime: Ref.ObjectRef<Long?>
) : Lambda<Unit>(2), Function2<Int, Long, Unit> {
    override fun invoke(headerId: Int, dataSize: Long) {
        if (headerId != 21589) return

        if (dataSize < 1) throw IOException("bad zip: extended timestamp extra too short")

        val flags: Int = source.readByte().toInt()
        val ntfsMtime = flags and 0x01 == 0x01
        val ntfsAtime = flags and 0x02 == 0x02
        val ntfsCtime = flags and 0x04 == 0x04
        // Example: flags 0x05 set the modify and create bits, so 1 + 4 + 4 = 9 bytes are required.
        var expectedDataSize = 1L
        if (ntfsMtime) expectedDataSize += 4
        if (ntfsAtime) expectedDataSize += 4
        if (ntfsCtime) expectedDataSize += 4
        if (dataSize < expectedDataSize) throw IOException("bad zip: extended timestamp extra too short")

        if (ntfsMtime) {
            val mtime: Long = source.readIntLe() * 1000L // read in [s]
            modifyTime.element = mtime
        }
        if (ntfsAtime) {
            val atime: Long = source.readIntLe() * 1000L // read in [s]
            accessTime.element = atime
        }
        if (ntfsCtime) {
            val ctime: Long = source.readIntLe() * 1000L // read in [s]
            createTime.element = ctime
        }
    }
}
