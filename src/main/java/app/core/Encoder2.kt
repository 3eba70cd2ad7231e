/*
 * The serialization library's value encoder, under a shorter name.
 */
package app.core

typealias Encoder2 = kotlinx.serialization.encoding.Encoder
