/*
 * Holds an encrypted topic, its key identifier and its encapsulated key. equals and hashCode work
 * on array contents rather than array identity, so two instances with equal bytes compare equal
 * and hash alike.
 */
package app.core

import java.util.Objects

class EncryptedTopic(
    val encryptedTopic: ByteArray,
    val keyIdentifier: String,
    val encapsulatedKey: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncryptedTopic) return false
        // contentEquals compares the elements; == on arrays would compare only references.
        val a = encryptedTopic.contentEquals(other.encryptedTopic)
        val b = keyIdentifier.contentEquals(other.keyIdentifier)
        val c = encapsulatedKey.contentEquals(other.encapsulatedKey)
        return a && b && c
    }

    override fun hashCode(): Int {
        val hashCode: Int = encryptedTopic.contentHashCode()
        val contentHashCode: Int = encapsulatedKey.contentHashCode()
        // Hashes the same three values that equals compares, so equal objects always get equal
        // hashes.
        val parts: Array<Any> = arrayOf(hashCode, this.keyIdentifier, contentHashCode)
        return Objects.hash(*parts)
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("EncryptedTopic { ")
        // Decodes the raw bytes as UTF-8 for display; invalid sequences show up as replacement
        // characters.
        sb.append("EncryptedTopic=" + String(encryptedTopic, Charsets.UTF_8))
        sb.append(", KeyIdentifier=" + this.keyIdentifier)
        sb.append(", EncapsulatedKey=" + String(encapsulatedKey, Charsets.UTF_8))
        sb.append(" }")
        return sb.toString();
    }
}
