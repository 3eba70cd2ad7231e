package app.core

/** Told how the start of the ad SDK's platform adapters goes, one adapter at a time, then in all. */
interface SdkInitListener {
    fun onInitStart()

    fun onInitFailed(id: Int, status: InitError)

    fun onInitSkipped(id: Int)

    fun onInitComplete(successfulAdapterIds: List<Int>, failedAdapterIds: List<Int>, errors: List<InitError>)
}
