package app.core

import android.content.Context

class FeedTabFilter(private val tabState: TabState, context: Context ) : PositionDecoration(context, 1) {

    // On the Following and Local tabs the first position is excluded.
    override fun shouldDecorate(position: Int, holder: androidx.recyclerview.widget.h): Boolean {
        // The cast throws if name is not a String; the comparison is case-sensitive.
        return !((tabState.name as String) == "Following" || (tabState.name as String) == "Local") || position != 0
    }
}
