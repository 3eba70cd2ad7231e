package app.core

/** Handles the result of an activity started for one. */
interface ResultHandler : ResumeListener {
    fun handleResult(result: Any?)

    override fun onResult(result: Any?) = handleResult(result)
}
