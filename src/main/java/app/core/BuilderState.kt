/*
 * Keeps a map's entries in parallel slot arrays in insertion order, with a HashMap from each key
 * to its slot for lookups. A put goes through addKey, which either appends a slot or reports the
 * one already holding the key, and then writes the value. A removal blanks its slot and marks it
 * -1. Removed slots are compacted only when an append runs out of room. size counts live entries
 * while length counts used slots, so every loop over slots skips the marked ones. The key, value
 * and entry views read and change these same arrays.
 */
package app.core

import java.io.Serializable

/**
 * A map being built: entries live in slots in insertion order ([keysArray], [valuesArray], which
 * is allocated on the first value), a removed slot is marked absent in [presenceArray] until the
 * slots are compacted, and [modCount] counts structural changes for the iterators. [build] makes
 * the map read-only; every change after that throws UnsupportedOperationException.
 */
class BuilderState(initialCapacity: Int) : MutableMap<Any?, Any?>, Serializable {
    constructor() : this(INITIAL_CAPACITY)

    init {
        // This runs before the arrays below are created, because init blocks and property
        // initializers run in their written order. So a negative capacity fails here with
        // IllegalArgumentException, not later in arrayOfNulls.
        require(initialCapacity >= 0) { "capacity must be non-negative." }
    }

    @JvmField
    var keysArray: Array<Any?> = arrayOfNulls(initialCapacity)

    /**
     * Stays null until put or allocateValues needs it, so a map that only had keys added holds no
     * values array. Growing copies it only if it exists.
     */
    @JvmField
    var valuesArray: Array<Any?>? = null

    /** 1 for a slot holding an entry, -1 for a slot whose entry was removed. */
    @JvmField
    var presenceArray: IntArray = IntArray(initialCapacity)

    /** Slots in use, removed ones included. */
    var length: Int = 0
        private set

    var modCount: Int = 0
        private set

    /**
     * Counts live entries only, unlike length, which also counts removed slots. size, entryCount
     * and keyCount all report this value.
     */
    private var entryTotal = 0
    private var readOnly = false
    /**
     * Maps each key to its current slot. compact moves entries, so this map must be updated on
     * every add, removal and move to stay in step with keysArray.
     */
    private val slotOfKey = HashMap<Any?, Int>()

    override val size: Int
        get() = entryTotal

    val entryCount: Int
        get() = entryTotal

    val keyCount: Int
        get() = entryTotal

    val isBuilt: Boolean
        get() = readOnly

    /** Makes the map read-only and returns it (the shared empty map when it holds nothing). */
    fun build(): Map<Any?, Any?> {
        checkIsMutable()
        readOnly = true
        // A second build throws, because checkIsMutable runs first. An empty map returns EMPTY,
        // not this.
        return if (entryTotal > 0) this else EMPTY
    }

    fun checkIsMutable() {
        if (readOnly) throw UnsupportedOperationException()
    }

    fun ensureMutable() = checkIsMutable()

    fun checkMutable() = checkIsMutable()

    override fun isEmpty(): Boolean = entryTotal == 0

    override fun containsKey(key: Any?): Boolean = findKey(key) >= 0

    override fun containsValue(value: Any?): Boolean = indexOfValue(value) >= 0

    override fun get(key: Any?): Any? {
        val index = findKey(key)
        return if (index < 0) null else valuesArray!![index]
    }

    override fun put(key: Any?, value: Any?): Any? {
        checkIsMutable()
        // addKey returns the new slot, or -(slot + 1) for a key already present. A key at slot 2
        // gives -3, and -(-3) - 1 brings back 2, whose old value is returned.
        val index = addKey(key)
        val values = allocateValues()
        return if (index < 0) {
            val old = values[-index - 1]
            values[-index - 1] = value
            old
        } else {
            values[index] = value
            null
        }
    }

    override fun putAll(from: Map<out Any?, Any?>) {
        checkIsMutable()
        for ((key, value) in from) put(key, value)
    }

    override fun remove(key: Any?): Any? {
        checkIsMutable()
        val index = findKey(key)
        if (index < 0) return null
        // The value is read here, before removeEntryAt clears the slot.
        val old = valuesArray?.get(index)
        removeEntryAt(index)
        return old
    }

    override fun clear() {
        checkIsMutable()
        // Only slots below length were ever written, so clearing that range is enough; the
        // capacity is kept.
        keysArray.fill(null, 0, length)
        valuesArray?.fill(null, 0, length)
        presenceArray.fill(0, 0, length)
        slotOfKey.clear()
        length = 0
        entryTotal = 0
        modCount++
    }

    /** The slot of [key], or -1. */
    fun findKey(key: Any?): Int = slotOfKey[key] ?: -1

    fun indexOfKey(key: Any?): Int = findKey(key)

    /** The first slot holding [value], or -1. */
    fun indexOfValue(value: Any?): Int {
        val values = valuesArray ?: return -1
        for (i in 0 until length) {
            // Below length, presenceArray holds 1 or -1, so >= 0 skips removed slots. Their values
            // were set to null and would otherwise match a search for null.
            if (presenceArray[i] >= 0 && values[i] == value) return i
        }
        return -1
    }

    /** Adds [key] without a value: its new slot, or -(slot + 1) when it was already there. */
    fun addKey(key: Any?): Int {
        checkIsMutable()
        val existing = slotOfKey[key]
        if (existing != null) return -existing - 1
        // Growing may compact first, which moves entries to new slots. A slot number obtained
        // before this call is no longer valid afterwards.
        ensureExtraCapacity(1)
        val index = length++
        keysArray[index] = key
        presenceArray[index] = 1
        slotOfKey[key] = index
        entryTotal++
        modCount++
        return index
    }

    fun removeEntryAt(index: Int) {
        // This method does not check mutability itself; remove and the key and entry views check
        // before calling it. length is left unchanged, leaving a hole for compact to reclaim.
        slotOfKey.remove(keysArray[index])
        keysArray[index] = null
        valuesArray?.set(index, null)
        presenceArray[index] = -1
        entryTotal--
        modCount++
    }

    fun removeKeyAt(index: Int) = removeEntryAt(index)

    fun containsEntry(entry: Map.Entry<*, *>): Boolean {
        val index = findKey(entry.key)
        return index >= 0 && valuesArray!![index] == entry.value
    }

    fun containsAllEntries(entries: Collection<*>): Boolean =
        entries.all { it is Map.Entry<*, *> && containsEntry(it) }

    /** The values array, created at the keys' capacity on first use. */
    fun allocateValues(): Array<Any?> {
        valuesArray?.let { return it }
        // The array is sized to the keys' current capacity so it lines up slot for slot. From then
        // on, ensureExtraCapacity grows both arrays together.
        val values = arrayOfNulls<Any?>(keysArray.size)
        valuesArray = values
        return values
    }

    private fun ensureExtraCapacity(n: Int) {
        if (length + n <= keysArray.size) return
        // Reclaiming removed slots first may make room without growing.
        if (entryTotal < length) compact()
        if (length + n > keysArray.size) {
            // For example, a map made with capacity 0 and asked for 1 slot gets max(0, 1, 8) = 8
            // slots. A full map of 8 live entries grows to 16.
            val capacity = maxOf(keysArray.size * 2, length + n, INITIAL_CAPACITY)
            keysArray = keysArray.copyOf(capacity)
            valuesArray = valuesArray?.copyOf(capacity)
            presenceArray = presenceArray.copyOf(capacity)
        }
    }

    /** Moves the entries down over the removed slots, keeping their order. */
    private fun compact() {
        var to = 0
        val values = valuesArray
        for (from in 0 until length) {
            if (presenceArray[from] < 0) continue
            keysArray[to] = keysArray[from]
            if (values != null) values[to] = values[from]
            presenceArray[to] = 1
            // Slots move down, so each moved key's lookup entry must point at its new slot. With
            // length 4 and slot 1 removed, slots 0, 2 and 3 move to 0, 1 and 2, and length becomes
            // 3.
            slotOfKey[keysArray[to]] = to
            to++
        }
        keysArray.fill(null, to, length)
        values?.fill(null, to, length)
        presenceArray.fill(0, to, length)
        length = to
    }

    @Suppress("UNCHECKED_CAST")
    override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>>
        get() = object : AbstractMutableSet<MutableMap.MutableEntry<Any?, Any?>>() {
            override val size: Int get() = entryTotal
            override fun add(element: MutableMap.MutableEntry<Any?, Any?>): Boolean = throw UnsupportedOperationException()
            override fun contains(element: MutableMap.MutableEntry<Any?, Any?>): Boolean = containsEntry(element)
            override fun remove(element: MutableMap.MutableEntry<Any?, Any?>): Boolean {
                checkIsMutable()
                if (!containsEntry(element)) return false
                // containsEntry has just found the key, so findKey returns a valid slot here.
                removeEntryAt(findKey(element.key))
                return true
            }
            override fun clear() = this@BuilderState.clear()
            // Each view passes MapIterator its own kind: 0 for entries, 1 for keys and 2 for
            // values.
            override fun iterator(): MutableIterator<MutableMap.MutableEntry<Any?, Any?>> =
                MapIterator(this@BuilderState, 0) as MutableIterator<MutableMap.MutableEntry<Any?, Any?>>
        }

    override val keys: MutableSet<Any?>
        get() = object : AbstractMutableSet<Any?>() {
            override val size: Int get() = entryTotal
            override fun add(element: Any?): Boolean = throw UnsupportedOperationException()
            override fun contains(element: Any?): Boolean = containsKey(element)
            override fun remove(element: Any?): Boolean {
                checkIsMutable()
                val index = findKey(element)
                if (index < 0) return false
                removeEntryAt(index)
                return true
            }
            override fun clear() = this@BuilderState.clear()
            override fun iterator(): MutableIterator<Any?> = MapIterator(this@BuilderState, 1)
        }

    override val values: MutableCollection<Any?>
        get() = object : AbstractMutableCollection<Any?>() {
            override val size: Int get() = entryTotal
            override fun add(element: Any?): Boolean = throw UnsupportedOperationException()
            override fun contains(element: Any?): Boolean = containsValue(element)
            override fun clear() = this@BuilderState.clear()
            override fun iterator(): MutableIterator<Any?> = MapIterator(this@BuilderState, 2)
        }

    /**
     * If the sizes are equal and every entry of other is found here, the two maps hold the same
     * pairs.
     */
    override fun equals(other: Any?): Boolean =
        other === this || (other is Map<*, *> && other.size == entryTotal && containsAllEntries(other.entries))

    override fun hashCode(): Int {
        var result = 0
        for (i in 0 until length) {
            if (presenceArray[i] < 0) continue
            // Sums key hash xor value hash over the live slots, the Map contract's formula, so
            // equal maps of other kinds hash alike. A null key or value counts as 0.
            result += keysArray[i].hashCode() xor valuesArray?.get(i).hashCode()
        }
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder("{")
        var first = true
        for (i in 0 until length) {
            if (presenceArray[i] < 0) continue
            if (!first) sb.append(", ")
            first = false
            val key = keysArray[i]
            val value = valuesArray?.get(i)
            // A map holding itself as a key or value prints as (this Map) instead of recursing
            // without end.
            sb.append(if (key === this) "(this Map)" else key).append('=').append(if (value === this) "(this Map)" else value)
        }
        return sb.append('}').toString()
    }

    companion object {
        private const val INITIAL_CAPACITY = 8
        private const val serialVersionUID = 0L

        /** The shared empty read-only map. */
        @JvmField
        val EMPTY: BuilderState = BuilderState(0).also { it.readOnly = true }
    }
}
