/*
 * Orders Comparable values from largest to smallest; reversed hands back NaturalOrderComparator.
 */
package app.core

import java.util.Comparator

object ReverseOrderComparator : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        val c1 = a as Comparable<Any?>
        val c2 = b as Comparable<Any?>
        // The comparison is flipped by calling b.compareTo(a): compare(1, 2) is positive, so 2
        // sorts first. Arguments that are not Comparable throw ClassCastException.
        return c2.compareTo(c1)
    }

    override fun reversed(): Comparator<Any?> = NaturalOrderComparator as Comparator<Any?>
}
