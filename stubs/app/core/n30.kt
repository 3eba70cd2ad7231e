// Stands in for n30, the R8 name of emoji2's MetadataList flatbuffer table: w its buffer, n the table position, u the vtable start, v the vtable size.
package app.core

import java.nio.ByteBuffer

class n30 {
    @JvmField
    var w: ByteBuffer? = null

    @JvmField
    var n: Int = 0

    @JvmField
    var u: Int = 0

    @JvmField
    var v: Int = 0
}
