package app.core

/**
 * Fetches the value from [source] and pairs it with a count read from the source when
 * the conditions passed, or with [fallbackValue] otherwise.
 */
import app.core.DataState as ErrorState

class ConditionalFetch(
    val source: SuspendSource,
    val fallbackValue: Int
) : suspend (Boolean) -> ErrorState {
    override suspend fun invoke(conditionsPassed: Boolean): ErrorState {
        val lastError = source.fetchValue()
        // The file lock is read only when the conditions passed; otherwise fallbackValue is used
        // as it is.
        val conditionValue: Int = if (conditionsPassed) {
            source.fileLock().readCount()
        } else {
            fallbackValue
        }
        // A null error gives the code 0.
        return ErrorState(lastError, (lastError?.hashCode() ?: 0) as Int, conditionValue)
    }
}
