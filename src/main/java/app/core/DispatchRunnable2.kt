/*
 * When run, hands the stored result to the host's current callback; every setPriority value makes
 * the same call.
 */
package app.core

class DispatchRunnable2(
    val host: DialogHost,
    val event: FailureResult2,
    val setPriority: Int
): Runnable {
	override fun run() {
		when (setPriority) {
			0 -> {
				host.getCallback().onResult(event)
			}
			else -> {
				host.getCallback().onResult(event)
			}
		}

	}

}
