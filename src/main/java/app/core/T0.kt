package app.core

import androidx.recyclerview.widget.LinearLayoutManager

/** The adapter position of the first visible row (the position a list screen remembers). */
fun LinearLayoutManager.T0(): Int = findFirstVisibleItemPosition()
