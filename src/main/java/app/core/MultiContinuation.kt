package app.core

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Activates fetched remote-config values once both stores have loaded. A failed or empty fetch,
 * or fetched values equal to the active ones, activate nothing and yield false. Otherwise the
 * fetched values are written as the active set and handed to RemoteConfigManager, yielding true.
 * Kind 5 is the activation; no other kind is defined.
 */
class MultiContinuation(
    private val stores: RemoteConfigStores,
    private val fetchedTask: Task<Map<String, String>?>,
    private val activatedTask: Task<Map<String, String>?>,
    private val kind: Int,
) : Continuation<List<Task<*>>, Task<Boolean>> {

    override fun then(task: Task<List<Task<*>>>): Task<Boolean> {
        if (!(fetchedTask.isSuccessful && fetchedTask.result != null)) {
            return Tasks.forResult(false)
        }
        val fetched = fetchedTask.result!!
        if (activatedTask.isSuccessful && activatedTask.result == fetched) {
            return Tasks.forResult(false)
        }
        return stores.activatedStore.put(fetched).continueWith(stores.executor) { put ->
            if (put.isSuccessful) {
                RemoteConfigManager.getInstance().setValues(put.result!!)
                true
            } else {
                false
            }
        }
    }
}
