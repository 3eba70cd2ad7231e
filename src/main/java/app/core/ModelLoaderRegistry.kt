/*
 * The four untyped fields hold different things for different methods, and each method casts them.
 * findLoader and getModelLoaders read `entries` as a ModelEntry list and `seen` as the set of
 * entries being built. refreshIfActive and refreshState use `entries` as a coroutine mutex,
 * `scope` as a completion signal and `owner` as the state source. process compares an analytics
 * token. `then` continues a Play services task and retries a failed call with a reCAPTCHA token.
 */
package app.core

import android.util.Log
import cn.thinkingdata.analytics.TDWebAppInterface
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzaei
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.sync.Mutex as SuspendLock

class ModelLoaderRegistry : ScreenTrackable, Continuation<Any?, Any?> {
    @JvmField
    var entries: Any? = null

    @JvmField
    var scope: Any? = null

    @JvmField
    var seen: Any? = null

    @JvmField
    var owner: Any? = null

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun findLoader(modelClass: Class<*>, resourceClass: Class<*>): ModelDataLoader {
        try {
            val loaders = ArrayList<ModelDataLoader>()
            var skipped = false
            for (modelEntry in entries as ArrayList<ModelEntry>) {
                // Entries already being built are skipped to avoid recursion.
                if ((seen as HashSet<ModelEntry>).contains(modelEntry)) {
                    skipped = true
                    continue
                }
                if (modelEntry.modelClass.isAssignableFrom(modelClass) && modelEntry.dataClass.isAssignableFrom(resourceClass)) {
                    (seen as HashSet<ModelEntry>).add(modelEntry)
                    loaders.add(modelEntry.factory.build(this))
                    (seen as HashSet<ModelEntry>).remove(modelEntry)
                }
            }
            if (loaders.size > 1) {
                return MultiLoader(1, loaders, owner as ErrorListPool)
            }
            if (loaders.size == 1) {
                return loaders[0]
            }
            if (!skipped) {
                throw MissingLoaderException("Failed to find any ModelLoaders for model: $modelClass and data: $resourceClass")
            }
            return EMPTY_LOADER
        } catch (e: Throwable) {
            (seen as HashSet<*>).clear()
            throw e
        }
    }

    suspend fun refreshState() {
        val source = owner as StateSource
        val pending = seen as List<*>?
        val state: LoadState
        // A non-empty pending list loads through the source's transaction runner; otherwise
        // loadState is called directly with false. Either way the result is published to
        // stateSink.
        if (pending != null && pending.isNotEmpty()) {
            state = source.transactionRunner().run(StateLoadTask(source, this, null)) as LoadState
        } else {
            state = StateSource.loadState(source, false) as LoadState
        }
        (owner as StateSource).stateSink.publish(state)
    }

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun getModelLoaders(model: Class<*>): ArrayList<Class<*>> {
        val list = ArrayList<Class<*>>()
        for (modelEntry in entries as ArrayList<ModelEntry>) {
            // Collects the distinct data classes of entries whose model class accepts `model`, in
            // order of first appearance.
            if (!list.contains(modelEntry.dataClass) && modelEntry.modelClass.isAssignableFrom(model)) {
                list.add(modelEntry.dataClass)
            }
        }
        return list
    }

    suspend fun refreshIfActive() {
        // Checking before locking skips the mutex once done. The recheck under the mutex means
        // only one of several concurrent callers runs refreshState and completes the signal.
        if ((scope as CompletionSignal).isDone()) {
            return
        }
        val lock = entries as SuspendLock
        lock.lock()
        try {
            if (!(scope as CompletionSignal).isDone()) {
                refreshState()
                (scope as CompletionSignal).complete(Unit)
            }
        } finally {
            lock.unlock(null)
        }
    }

    override fun process(sdk: ThinkingAnalyticsSDK) {
        // Only an SDK whose token equals the stored one is handled: the flag is set and the stored
        // string is forwarded to trackFromH5.
        if (sdk.token == entries as String?) {
            (scope as BooleanHolder).value = true
            (owner as TDWebAppInterface).trackFromH5(seen as String?, sdk)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val action = entries as RecaptchaAction?
        val auth = scope as FirebaseAuth
        val token = seen as String?
        val call = owner as RecaptchaCall
        // A successful task is passed on unchanged as a completed task.
        if (task.isSuccessful) {
            return Tasks.forResult(task.result)
        }
        val e = Preconditions.checkNotNull(task.exception)
        // When zzaei.zzd accepts the failure, a token provider is created once in auth.j under
        // auth's monitor. A token is then fetched, `call` runs again with it, and RecaptchaRetry
        // handles that outcome.
        if (zzaei.zzd(e)) {
            if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                action.toString()
            }
            synchronized(auth) {
                val provider = auth.j
                if (provider == null) {
                    val created = RecaptchaTokenProvider(auth.a, auth)
                    auth.j = created
                }
            }
            val current = synchronized(auth) { auth.j }
            val fetched = current.fetchToken(token, false, action)
            val retry = RecaptchaRetry(token, current, action, call)
            return fetched.continueWithTask(call).continueWithTask(retry)
        }
        // Any other failure is logged and returned as a failed task with the same exception.
        Log.e("RecaptchaCallWrapper", "Initial task failed for action " + action + "with exception - " + e.message)
        return Tasks.forException<Any?>(e)
    }

    companion object {
        @JvmField
        val SORT_COMPARATOR = WidgetHelper(14)

        @JvmField
        val EMPTY_LOADER = LoaderHolder(1)
    }
}
