/*
 * A List subtype that adds no members of its own, covariant in E.
 */
package app.core

interface ReadOnlyList<out E> : List<E>
