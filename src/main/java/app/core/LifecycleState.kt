package app.core

/**
 * Declaration order sets the ranking that isAtLeast uses, so reordering entries changes its
 * results.
 */
enum class LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    /**
     * Compares if this State is greater or equal to the given `state`.
     *
     * @param state State to compare with
     *
     * @return true if this State is greater or equal to the given `state`
     */
    fun isAtLeast(state: LifecycleState): Boolean {
        return compareTo(state) >= 0
    }
}
