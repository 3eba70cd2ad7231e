package app.core

/** Outcome of PushTask.fetchData; the name is logged after each attempt. */
enum class PushResult {
    RESULT_OK,
    RESULT_NO_DATA,
    RESULT_ERROR,
    RESULT_ERROR_TIME,
    RESULT_ERROR_SCREEN
}
