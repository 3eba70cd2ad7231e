package app.core

/** The buffer and digits for writing a SHA-256 digest (32 bytes) as 64 lowercase hex chars. */
object HexUtils {
    @JvmField
    val hexDigits = "0123456789abcdef".toCharArray()

    /** Shared by every caller: lock on it while filling and reading it. */
    @JvmField
    val hexBuffer = CharArray(64)
}
