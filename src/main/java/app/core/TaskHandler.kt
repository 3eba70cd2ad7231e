/*
 * Serves as one callback object for many Firebase, Play services task, ad and app-live hooks, with
 * kind choosing the behavior inside each method. It encodes payloads to UTF-8 bytes, builds
 * Firebase components and executors, and reports the results of FCM token deletes and fetches. It
 * also logs failures, starts the resident job, stores the user pseudo id and maps task
 * continuations to a status code. A successful token delete starts a new token request, and a
 * fresh TaskHandler of kind 21 handles its completion.
 */
package app.core

import android.content.Intent
import android.util.Log
import com.renrafen.lib.applive.AppLiveManager
import com.renrafen.lib.statistical.StatisticalInfo
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.abt.component.AbtRegistrar
import app.core.FirebaseExecutors as ExecutorsRegistrar
import app.core.PayloadTransformer as ValueMapper
import app.core.RegistrarComponentFactory as ComponentFactory
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified as DependencyKey
import com.google.firebase.messaging.FirebaseMessaging
import com.vungle.ads.internal.util.FileUtility
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.nio.charset.Charset
import java.util.concurrent.ScheduledExecutorService

class TaskHandler : ValueMapper, AppLiveManager.ServiceLauncher, SettingsParser, ComponentFactory,
        Continuation<Any?, Any?>, OnCompleteListener<Any?>, OnFailureListener,
        FileUtility.ObjectInputStreamProvider, OnSuccessListener<Any?> {
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The holder is not kept. This constructor only sets kind to 13, which falls to the default
     * branch of every kind switch.
     */
    constructor(holder: ConfigHolder?) {
        kind = 13
    }

    override fun apply(o: Any?): Any? {
        when (kind) {
            // Kind 2 hands the value to the AppLovin native ad implementation. Kind 9 and every
            // kind other than 2 encode their payload or session event and return the string's
            // UTF-8 bytes.
            2 -> return AppLovinNativeAdImpl.u(o as com.applovin.impl.v4?)
            9 -> {
                val payload = o as EncodablePayload?
                return PayloadCodec.ENCODER.encode(payload).toByteArray(Charset.forName("UTF-8"))
            }
            else -> {
                val event = o as SessionEventData?
                val encoded: String = SessionEventCodec.SESSION_EVENT_ENCODER.encode(event)
                return encoded.toByteArray(Charsets.UTF_8)
            }
        }
    }

    override fun getComponents(container: ComponentContainer?): Any? {
        when (kind) {
            0 -> return AbtRegistrar.a(container)
            10 -> {
                // Collects every registered LibraryVersionInfo into a set for the user agent
                // publisher.
                val versions = container!!.setOf(DependencyKey.unqualified(LibraryVersionInfo::class.java))
                // Lazily create the shared registrar with double-checked locking.
                var registrar = MultiTypeWrapper.instance
                if (registrar == null) {
                    synchronized(MultiTypeWrapper::class.java) {
                        registrar = MultiTypeWrapper.instance
                        if (registrar == null) {
                            registrar = MultiTypeWrapper(0)
                            MultiTypeWrapper.instance = registrar
                        }
                    }
                }
                // Each kind 10 call builds a new publisher, but all publishers share the one
                // MultiTypeWrapper instance.
                return UserAgentPublisher(versions, registrar)
            }
            // Kinds 14, 15 and 16 each return a different shared scheduled executor. Any unlisted
            // kind returns the main thread executor.
            14 -> return ExecutorsRegistrar.a.get() as ScheduledExecutorService
            15 -> return ExecutorsRegistrar.c.get() as ScheduledExecutorService
            16 -> return ExecutorsRegistrar.b.get() as ScheduledExecutorService
            else -> return MainThreadExecutor.INSTANCE
        }
    }

    /**
     * Kind 20 handles the token deletion task. Any other kind, including the 21 used below,
     * handles a token fetch task and logs the task result on success.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            20 -> {
                EventReporter.reportResult("delete_fcm_token", task.isSuccessful)
                if (!task.isSuccessful) {
                    val log = AppLogger.tree
                    log.setTag("FcmService")
                    log.log("delete fcmToken fail")
                } else {
                    val log = AppLogger.tree
                    log.setTag("FcmService")
                    log.log("delete fcmToken success")
                    // Request a fresh token once the old one is gone.
                    val messaging = FirebaseMessaging.getInstance()
                    val source = TaskCompletionSource<Any?>()
                    messaging.f.execute(MessagingTokenRunnable(messaging, source, 1))
                    // Kind 21 sends the new token task's completion to the get_fcm_token branch.
                    source.task.addOnCompleteListener(TaskHandler(21))
                }
            }
            else -> {
                EventReporter.reportResult("get_fcm_token", task.isSuccessful)
                if (!task.isSuccessful) {
                    val log = AppLogger.tree
                    log.setTag("FcmService")
                    log.log("get fcmToken fail")
                } else {
                    val log = AppLogger.tree
                    log.log(TextBuilders.taggedBuilder(log, "FcmService", "get fcmToken success: ").append(task.result).toString())
                }
            }
        }
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            22 -> {
                // Kind 22 logs an unsubscribe failure to analytics, with the exception message as
                // the reason. Other kinds only write a Crashlytics settings error to the log.
                val reason = "unsubscribe_" + e.message
                AppGraph.analytics().logEvent("topic_error", Pair("reason", reason))
            }
            else -> Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
        }
    }

    /**
     * The intent is ignored. True is returned after the resident job is scheduled, and false when
     * ResidentPolicy is disabled and nothing is scheduled.
     */
    override fun onStartService(intent: Intent?): Boolean {
        if (ResidentPolicy.isEnabled()) {
            AppUtils.scheduleResidentJob(AppGraph.appContext(), "INIT")
            return true
        }
        return false
    }

    override fun onSuccess(o: Any?) {
        // The success value is cast to String, so a null value passes through.
        StatisticalInfo.setUserPseudoId(o as String?)
    }

    @Throws(IOException::class)
    override fun provideObjectInputStream(stream: InputStream?): ObjectInputStream {
        return FileUtility.a(stream)
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind 18 turns any completed task into 403 without reading it, and every other kind
        // yields -1.
        val status: Int = when (kind) {
            18 -> 403
            else -> -1
        }
        return status
    }
}
