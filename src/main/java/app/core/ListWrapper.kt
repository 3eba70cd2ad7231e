/*
 * Holds a mutable list as an HourlyRow, exposed directly to Java.
 */
package app.core

import java.util.ArrayList

class ListWrapper(
    @JvmField val data: ArrayList<Any?>
) : HourlyRow()
