package app.core

/** The read-history page: the news the user has opened, newest first. */
class ReadViewModel : ReadViewModel2(ListMode.READ) {
    /** Loads the history again from its first page, as a pull to refresh asks. */
    fun fetchHistory() {
        reset()
        load()
    }
}
