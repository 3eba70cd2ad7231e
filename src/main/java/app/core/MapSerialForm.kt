/*
 * Gives a map a compact Externalizable form. writeExternal writes a zero flag byte, the entry
 * count, and then each key and value as objects in iteration order. readExternal checks the flag
 * and the count, then rebuilds the map through BuilderState. readResolve hands back that map in
 * place of this holder.
 */
package app.core

import java.io.Externalizable
import java.io.IOException
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

class MapSerialForm(var map: Map<*, *>) :
    Externalizable {
    // Used by Externalizable.
    constructor() : this(MapUtils.emptyMap())

    /**
     * Java serialization calls this after readExternal and returns the map itself instead of this
     * holder.
     */
    private fun readResolve(): Any {
        return map
    }

    @Throws(IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(0)
        output.writeInt(map.size)
        val iterator: Iterator<Map.Entry<*, *>> = map.entries.iterator()

        while (iterator.hasNext()) {
            val entry = iterator.next()
            output.writeObject(entry.key)
            output.writeObject(entry.value)
        }
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    override fun readExternal(input: ObjectInput) {
        val flags = input.readByte()
        // Only a flag value of 0 is accepted; any other byte fails before the count is read.
        if (flags.toInt() != 0) {
            throw InvalidObjectException(
                "Unsupported flags value: $flags"
            )
        } else {
            val size = input.readInt()
            // A negative count is rejected before the builder is made. A count of 0 gives an empty
            // map.
            if (size < 0) {
                throw InvalidObjectException(
                    "Illegal size value: " + size + "."
                )
            } else {
                val builder = BuilderState(size)

                for (i in 0 until size) {
                    val k = input.readObject()
                    val v = input.readObject()
                    builder.put(k, v)
                }

                map = builder.build()
            }
        }
    }

    companion object {
        private const val serialVersionUID = 0L
    }
}
