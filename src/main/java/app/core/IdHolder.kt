/*
 * Holds a single Identifier in a read-only field exposed to Java.
 */
package app.core

class IdHolder(@JvmField val id: Identifier)
