package app.core

/**
 * Runs once a submitted list is shown. Kind 4 (the Notify list of [owner]): when the list was at
 * its top, it is kept there, so news added above the first row come into view.
 */
class RecyclerViewPageRecyclerViewAdapter6(
    private val kind: Int,
    private val owner: FollowViewModel,
    private val list: List<*>
) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                if (list.isEmpty()) return
                val recyclerView = owner.binding.recyclerView
                if (!recyclerView.canScrollVertically(-1)) {
                    recyclerView.scrollToPosition(0)
                }
            }
        }
    }
}
