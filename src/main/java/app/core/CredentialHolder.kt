/*
 * Wraps one ReceiverBinding, exposed as the read-only credential property.
 */
package app.core

class CredentialHolder(val credential: ReceiverBinding) {
}
