/*
 * Hosts many unrelated callbacks in one class, and the constructor's `kind` picks which branch
 * `apply` and `getComponents` take. `apply` either encodes a proto message to bytes, reads
 * transport contexts that still have events into job requests, or passes the object to one of
 * several delegates. The Task, token, deep-link and invocation callbacks ignore `kind` and do the
 * same thing for every instance. The remote-config completion callback records the fetch time and
 * reports the arrival tag at most once per install. The companion keeps shared instances for kinds
 * 16 to 20.
 */
package app.core

import com.google.android.datatransport.runtime.util.PriorityMapping
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Base64
import com.renrafen.lib.statistical.facebook.FacebookEvent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener as ErrorListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import app.core.TransportComponents as TransportRegistrar
import app.core.InstallationsComponents as FirebaseInstallationsRegistrar
import app.core.SessionsComponents as FirebaseSessionsRegistrar
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import java.io.ByteArrayOutputStream
import java.io.IOException
import app.core.hv0

/**
 * Only `apply` and `getComponents` read `kind`, so two instances with different kinds behave the
 * same in every other callback.
 */
class CallbackHub(@JvmField val kind: Int) : SettingsParser, EntryMapper, SuccessContinuation<Any?, Any?>,
    OnSuccessListener<Any?>, INativeTokenGeneratorListener, QueryFunction, ComponentCreator, OnCompleteListener<Any?>,
    ResultListener, IInvocationCallbackInvoker, FacebookEvent.IDeepLinkCallback, ErrorListener, ValueConverter,
    PayloadTransformer {

    override fun onFailure(e: Exception) {
    }

    override fun apply(obj: Any?): Any? {
        // Kinds without a branch, including the shared 16 to 20 instances, reach the else branch,
        // which casts `obj` to `v4`; any other object throws ClassCastException.
        when (kind) {
            8 -> {
                val protoMessage = obj as ProtoMessage
                val encoder = DaoHolder.encoder
                val byteArrayOutputStream = ByteArrayOutputStream()
                try {
                    // An IOException is caught here, so the method still returns whatever bytes
                    // reached the stream before the failure, possibly none.
                    encoder.encode(protoMessage, byteArrayOutputStream)
                } catch (unused: IOException) {
                }
                return byteArrayOutputStream.toByteArray()
            }

            12 -> {
                // Joining with events keeps only contexts that at least one event refers to, and
                // DISTINCT collapses a context used by many events into one row. Columns are read
                // by index: 1 backend_name, 2 priority, 3 extras; `_id` at 0 is selected but not
                // read.
                val rawQuery = (obj as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                val arrayList = ArrayList<Any>()
                try {
                    while (rawQuery.moveToNext()) {
                        val builder = JobRequest.builder()
                        builder.setBackendName(rawQuery.getString(1))
                        val priority = PriorityMapping.valueOf(rawQuery.getInt(2))
                        builder.setPriority(priority)
                        // A null extras column leaves extras null; otherwise the text is
                        // Base64-decoded with flags 0, the default alphabet.
                        builder.setExtras(rawQuery.getString(3)?.let { Base64.decode(it, 0) })
                        arrayList.add(builder.build())
                    }
                    return arrayList
                } finally {
                    // The cursor is closed even when building a row throws, and after the list has
                    // already been returned.
                    rawQuery.close()
                }
            }

            25 -> return com.applovin.impl.a3.h(obj as com.applovin.impl.v4)

            26 -> return com.applovin.impl.sdk.ad.b.H(obj as com.applovin.impl.v4)

            27 -> return com.applovin.impl.sdk.ad.b.I(obj as com.applovin.impl.v4)

            28 -> return com.applovin.impl.sdk.ad.b.G(obj as com.applovin.impl.v4)

            else -> return com.applovin.impl.sdk.ad.b.u(obj as com.applovin.impl.v4)
        }
    }

    override fun getComponents(p0: DependencyContainer): Any? {
        // Kinds 0, 4, 5, 22 and 23 have their own registrar call; every other kind, 16 to 20
        // included, falls to `TransportRegistrar.a`.
        return when (kind) {
            0 -> FirebaseInstallationsRegistrar.a(p0)
            4 -> FirebaseSessionsRegistrar.b(p0)
            5 -> FirebaseSessionsRegistrar.a(p0)
            22 -> TransportRegistrar.c(p0)
            23 -> TransportRegistrar.b(p0)
            else -> TransportRegistrar.a(p0)
        }
    }

    override fun onResult(mg: Event) {
    }

    override fun onSuccess(it: Any?) {
        // The cast to a non-null String throws if the result is null or of another type.
        NetworkConstants.token = it as String
    }

    override fun onComplete(it: Task<Any?>) {
        // A failed fetch leaves the stored fetch time unchanged and skips `onConfigFetched`.
        if (it.isSuccessful) {
            LifecycleScopes.lastConfigFetchTime = System.currentTimeMillis()
            LifecycleScopes.onConfigFetched()
            // Putting the literal first means a null value from `getString` compares as false
            // instead of throwing.
            if ("true" == LifecycleScopes.remoteConfig().getString("remoteconfig_arrive_tag")) {
                // The arrival event is reported only once per install
                val holder = SharedPrefsHolder.instance
                // The flag is read and then set in the same preferences file under the same key,
                // so the event is logged only while the flag is still false; `apply()` writes the
                // change asynchronously.
                if (!holder.context.getSharedPreferences("_lib_ad_sp_ad_value_v3", 0)
                        .getBoolean("remoteconfig_arrive_tag", false)
                ) {
                    holder.context.getSharedPreferences("_lib_ad_sp_ad_value_v3", 0).edit()
                        .putBoolean("remoteconfig_arrive_tag", true).apply()
                    EventLogger.log(14, "remoteconfig_arrive_tag", null)
                }
            }
        }
    }

    override fun invokeCallback(invokeNativeAPI: Invocation) {
        SharedInstances.a(invokeNativeAPI)
    }

    override fun then(output: Any?): Task<Any?> {
        // The cast throws if `output` is not a TaskResult, but its value is not used; the
        // continuation always yields an already completed task holding null.
        val sessionDetailsOrFid = output as TaskResult
        return Tasks.forResult<Any?>(null)
    }

    override fun onReady(token: String) {
        InMemoryTokenStorage.a(token)
    }

    override fun onDeepLinkLoaded(uri: Uri) {
        // The URI text goes through `hv0.t` with 100 before it is sent as the "uri" parameter of
        // the get_deep_link event.
        StatisticalEvents.events()
            .sendEvent("get_deep_link", Pair("uri", hv0.t(100, uri.toString())))
    }

    companion object {
        /**
         * No branch in `apply` or `getComponents` names 16 to 20, so these instances use the else
         * branch in both.
         */
        @JvmField
        val SIXTEEN: CallbackHub = CallbackHub(16)

        @JvmField
        val SEVENTEEN: CallbackHub = CallbackHub(17)

        @JvmField
        val EIGHTEEN: CallbackHub = CallbackHub(18)

        @JvmField
        val NINETEEN: CallbackHub = CallbackHub(19)

        @JvmField
        val TWENTY = CallbackHub(20)
    }

}
