package app.core

import java.io.File
import java.io.Writer

/**
 * A size-bounded store of files in [directory] with a journal of its changes: [record] adds or
 * replaces a file's entry, [trim] deletes the least recently used files until the total fits in
 * [maxSize], and once the journal holds many redundant lines ([opCount]) it is [rebuild]t from the
 * live entries. [writer] is the open journal, null until [open] and after [close].
 */
class PlayerController(val directory: File, val maxSize: Long) {
    var writer: Writer? = null

    var opCount: Int = 0

    private val entries = LinkedHashMap<String, Long>(0, 0.75f, true)
    private var size = 0L
    private val journal = File(directory, JOURNAL)
    private val journalTmp = File(directory, "$JOURNAL.tmp")

    /** Reads the journal back and opens it for appending. */
    @Synchronized
    fun open() {
        directory.mkdirs()
        if (journal.exists()) {
            journal.forEachLine { line ->
                val parts = line.split(' ')
                when {
                    parts.size == 3 && parts[0] == SET -> {
                        entries.remove(parts[1])?.let { size -= it }
                        val length = parts[2].toLongOrNull() ?: 0L
                        entries[parts[1]] = length
                        size += length
                    }
                    parts.size == 2 && parts[0] == DEL -> entries.remove(parts[1])?.let { size -= it }
                }
                opCount++
            }
            opCount -= entries.size
        }
        writer = java.io.FileOutputStream(journal, true).bufferedWriter()
    }

    /** The file of [key]; [key] must be a plain file name. */
    fun file(key: String): File = File(directory, key)

    /** Notes that the file of [key] was written, and uses it as the most recent. */
    @Synchronized
    fun record(key: String) {
        val length = file(key).length()
        entries.put(key, length)?.let { size -= it }
        size += length
        append("$SET $key $length")
    }

    /** The file of [key] if it is stored, marking it as used. */
    @Synchronized
    fun get(key: String): File? = if (entries[key] != null) file(key) else null

    @Synchronized
    fun remove(key: String): Boolean {
        val length = entries.remove(key) ?: return false
        size -= length
        file(key).delete()
        append("$DEL $key")
        return true
    }

    /** Deletes the least recently used files while the total is over [maxSize]. */
    @Synchronized
    fun trim() {
        while (size > maxSize && entries.isNotEmpty()) {
            remove(entries.keys.first())
        }
    }

    /** True once the journal holds at least 2000 redundant lines, and more than live entries. */
    fun needsRebuild(): Boolean = opCount >= REDUNDANT_OP_COMPACT_THRESHOLD && opCount >= entries.size

    /** Writes a new journal holding the live entries only, and swaps it in. */
    @Synchronized
    fun rebuild() {
        writer?.close()
        journalTmp.bufferedWriter().use { out ->
            for ((key, length) in entries) out.write("$SET $key $length\n")
        }
        if (!journalTmp.renameTo(journal)) {
            journal.delete()
            journalTmp.renameTo(journal)
        }
        writer = java.io.FileOutputStream(journal, true).bufferedWriter()
    }

    @Synchronized
    fun close() {
        writer?.close()
        writer = null
    }

    private fun append(line: String) {
        val out = writer ?: return
        out.write(line)
        out.write("\n")
        out.flush()
        opCount++
    }

    private companion object {
        const val JOURNAL = "journal"
        const val SET = "SET"
        const val DEL = "DEL"
        const val REDUNDANT_OP_COMPACT_THRESHOLD = 2000
    }
}
