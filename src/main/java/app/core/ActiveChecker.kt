package app.core

/**
 * A job state that is not final yet; [isActive] tells whether the job has started.
 */
interface ActiveChecker {
    val isActive: Boolean
}
