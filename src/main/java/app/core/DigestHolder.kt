package app.core

import java.security.MessageDigest

/**
 * A pooled SHA-256 digest, reused for hashing cache keys.
 */
class DigestHolder {
    @JvmField
    val messageDigest: MessageDigest = MessageDigest.getInstance("SHA-256")
}
