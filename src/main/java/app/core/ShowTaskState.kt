package app.core

/** Where a waiting task is: it waits until [complete]d once. (TaskState where a show tracker uses it.) */
enum class ShowTaskState {
    Waiting,
    Complete
}
