/*
 * Orders comparables by their own compareTo. When asked for a reversed comparator, it returns the
 * shared ReverseOrderComparator object instead of wrapping itself.
 */
package app.core

import java.util.Comparator

/**
 * Compares [Comparable] objects using their natural order.
 */
internal object NaturalOrderComparator: Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseOrderComparator as Comparator<Comparable<Any>>
    }
}
