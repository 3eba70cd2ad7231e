package app.core

/** Makes the instances of a pool; kind picks what (16: a SHA-256 digest holder). */
class PoolCallbacks(private val kind: Int) {
    fun create(): Any = when (kind) {
        16 -> DigestHolder()
        else -> throw IllegalArgumentException("No pooled type for kind $kind")
    }
}
