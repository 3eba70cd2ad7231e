// Stands in for U0, the R8 name of LinearLayoutManager.findLastVisibleItemPosition as the compiled
// code calls it.
package app.core

import androidx.recyclerview.widget.LinearLayoutManager

fun LinearLayoutManager.U0(): Int = findLastVisibleItemPosition()
