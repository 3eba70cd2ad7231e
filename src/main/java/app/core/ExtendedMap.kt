/*
 * A Map type that also exposes an untyped value through `getSource`.
 */
package app.core

interface ExtendedMap<K, V> : Map<K, V> {
    fun getSource(): Any?
}
