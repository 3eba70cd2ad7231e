package app.core

import java.io.Externalizable
import java.io.IOException
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

/**
 * Externalizable form of a list (tag 0) or a set (tag 1). After reading, readResolve returns the
 * rebuilt read-only collection in place of this wrapper.
 */
class CollectionSerialProxy(private var tag: Int, private var collection: Collection<*>) : Externalizable {
    // Used by Externalizable.
    constructor() : this(0, emptyList<Any?>())

    private fun readResolve(): Any = collection

    @Throws(IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        // Wire format: the tag byte, the element count, then the elements in iteration order.
        output.writeByte(tag)
        output.writeInt(collection.size)
        for (element in collection) output.writeObject(element)
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    override fun readExternal(input: ObjectInput) {
        val flags = input.readByte().toInt()
        val tag = flags and 1
        if (flags and 1.inv() != 0) throw InvalidObjectException("Unsupported flags value: $flags.")
        val size = input.readInt()
        if (size < 0) throw InvalidObjectException("Illegal size value: $size.")
        collection = when (tag) {
            0 -> {
                val list = ArrayList<Any?>(size)
                repeat(size) { list.add(input.readObject()) }
                java.util.Collections.unmodifiableList(list)
            }
            else -> {
                val backing = BuilderState(size)
                val set = MapBackedSet(backing)
                repeat(size) { set.add(input.readObject()) }
                backing.build()
                set
            }
        }
        this.tag = tag
    }

    companion object {
        private const val serialVersionUID = 0L
    }
}
