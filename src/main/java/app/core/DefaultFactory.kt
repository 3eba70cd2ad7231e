package app.core

import androidx.work.Clock

/** The clock of a default work configuration: the system's wall-clock time. */
class DefaultFactory : Clock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
