/*
 * Implements many small task callbacks, Firebase Remote Config, Messaging and event-store steps,
 * mediation listeners and sign-in handlers in one class. Each instance holds three untyped values
 * and a kind code; each interface method casts the values to the types that callback needs and,
 * where several callbacks share a method, branches on kind. Control enters from whoever registers
 * the object as a listener or continuation, and the fields are never reassigned after
 * construction. execute and the event-storing apply branch work together: execute builds a kind-10
 * instance and runs it inside a database transaction.
 */
package app.core

import app.core.LoginResultHandler as ValueCallback
import app.core.RolloutsSubscriptionHolder as ConfigUpdateHolder
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason as DropReason
import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import com.applovin.impl.mediation.MediationServiceImpl
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.messaging.FirebaseMessaging
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.me.login.FacebookLoginHelper
import com.elteren.news.radar.ui.me.login.GoogleLoginHelper
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Callers must put values in the order and types each kind's branch casts them to; a mismatch
 * surfaces as ClassCastException only when the callback runs, not at construction.
 */
class TaskResultHandler2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) :
    Continuation<Any?, Any?>, TaskCallback, OnCompleteListener<Any?>, SuccessContinuation<Any?, Any?>,
    com.applovin.impl.g4.a, OnSuccessListener<Any?>, ResultListener,
    com.applovin.impl.k2.a, QueryFunction {

    /**
     * Builds a kind-3 handler for the FacebookLoginHelper branch of onComplete: v becomes the
     * failure callback and w the success callback; the activity is not stored.
     */
    constructor(u: FacebookLoginHelper, activity: BaseActivity, v: ValueCallback, w: ValueCallback) : this(
        u,
        v,
        w,
        3)
    /**
     * Builds a kind-6 handler for the other onComplete branch: here v is the success callback and
     * w the failure callback, the reverse of the FacebookLoginHelper constructor; the activity is
     * not stored.
     */
    constructor(u: GoogleLoginHelper, v: ValueCallback, activity: BaseActivity, w: ValueCallback) : this(
        u,
        v,
        w,
        6)


    /**
     * Forwards both arguments and the stored values unchanged to a static handler; kind 13 selects
     * one handler and every other kind the other, each casting the slots differently.
     */
    override fun a(source: com.applovin.impl.d2, info: com.applovin.impl.j2) {
        when (kind) {
            13 -> {
                val owner = first as com.applovin.impl.n
                val sdk = second as com.applovin.impl.sdk.j
                com.applovin.impl.n.a(owner, sdk, third as com.applovin.impl.l, source, info)
            }
            else -> {
                val owner = first as com.applovin.impl.o
                com.applovin.impl.o.a(owner, second as List<Any?>, third as com.applovin.impl.sdk.j, source, info)
            }
        }
    }


    /**
     * Kind 0 and kinds other than 1 read the two tasks held in second and third and ignore task;
     * kind 1 copies task's outcome onto a completion source.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            0 -> {
                val client = first as ConfigRealtimeClient
                val installtaskResults = second as Task<*>
                val authtaskResults = third as Task<*>
                // The task in second is checked first, so when both failed only its error is
                // reported.
                if (!installtaskResults.isSuccessful) {
                    return Tasks.forException<Any?>(
                        ConfigClientException(
                            "Firebase Installations failed to get installation auth token for config update listener connection.",
                            installtaskResults.exception
                        )
                    )
                } else if (!authtaskResults.isSuccessful) {
                    return Tasks.forException<Any?>(
                        ConfigClientException(
                            "Firebase Installations failed to get installation ID for config update listener connection.",
                            authtaskResults.exception
                        )
                    )
                } else {
                    return try {
                        val d: URL? = try {
                            URL(client.buildUrl(client.urlKey))
                        } catch (e: MalformedURLException) {
                            Log.e("FirebaseRemoteConfig", "URL is malformed")
                            null
                        }
                        // openConnection only creates the connection object without connecting, so
                        // it can still be configured before use.
                        val connection: HttpURLConnection = d!!.openConnection() as HttpURLConnection
                        client.configureConnection(
                            connection,
                            authtaskResults.result as String,
                            (installtaskResults.result as InstallationToken).token
                        )
                        // The configured connection itself becomes the result passed to the next
                        // step.
                        Tasks.forResult<Any>(connection)
                    }catch (e: IOException) {
                        Tasks.forException<Any?>(ConfigClientException("Failed to open HTTP stream connection", e))
                    }

                }
            }
            1 -> {
                val completion = first as TaskCompletionSource<Any?>
                val cancelled = second as AtomicBoolean
                val cancellation = third as CancellationTokenSource
                // The first matching case wins: success copies the result, a failure copies the
                // exception, and a task with neither only touches the flag; trySet calls on an
                // already completed source return false without throwing.
                if (task.isSuccessful) {
                    completion.trySetResult(task.result)
                } else if (task.exception != null) {
                    completion.trySetException(task.exception!!)
                } else if (cancelled.getAndSet(true)) {
                    cancellation.cancel()
                }

                // The returned task always succeeds with null; the real outcome travels through
                // the completion source.
                return Tasks.forResult<Any?>(null)
            }
            else -> {
                val handler = first as ConfigActivationHandler
                val fetchedTask = second as Task<*>
                val activeTask = third as Task<*>
                // A failed fetch or an empty result means nothing to activate, reported as a false
                // result.
                if (!(fetchedTask.isSuccessful && fetchedTask.result != null)) {
                    return Tasks.forResult(false)
                }
                val fetched = fetchedTask.result as ConfigContainer
                if (activeTask.isSuccessful && activeTask.result != null) {
                    // Equal contents yield false as well; a failed or empty active task skips this
                    // comparison and proceeds to activation.
                    if (fetched.contents == (activeTask.result as ConfigContainer).contents) {
                        return Tasks.forResult(false)
                    }
                }

                val store = handler.store
                val executor = store.executor
                // StoreCallable runs on the store's executor, SuccessStep follows on the same
                // executor only if that succeeded, and ActivationContinuation runs on the
                // handler's executor once the chain completes, whether or not the earlier steps
                // failed.
                return Tasks.call<Any?>(
                    executor,
                    StoreCallable(0, store, fetched) as Callable<Any?>
                ).onSuccessTask(
                    executor,
                    SuccessStep(5, store, fetched) as SuccessContinuation<Any?, Any?>
                ).continueWith(handler.executor, ActivationContinuation(handler))
            }
        }
    }

    /**
     * Forwards a message to one of two static MediationServiceImpl methods: kind 7 uses b, any
     * other kind uses d, each with different slot casts; value must be a String or the cast fails.
     */
    override fun a(value: Any?) {
        when (kind) {
            7 -> {
                val service = first as MediationServiceImpl
                val adapter = second as com.applovin.impl.mediation.g
                val listener = third as com.applovin.impl.g4
                val message = value as String
                MediationServiceImpl.b(service, adapter, listener, message)

            }
            else ->{
                val service = first as MediationServiceImpl
                val adapter = second as com.applovin.impl.q2
                val listener = third as com.applovin.impl.mediation.ads.a.a
                val message = value as String
                MediationServiceImpl.d(service, adapter, listener, message)
            }
        }

    }

    /**
     * Ignores kind: expects the messaging instance, scope and previously stored token (nullable)
     * in the three slots and the new token string as value. It saves the token, broadcasts a
     * change for the default app and returns a task already completed with the token.
     */
    override fun then(value: Any?): Task<Any?> {
        val messaging = first as FirebaseMessaging
        val scope = second as String
        val previous = third as StoredToken?
        val token = value as String
        val firebaseMessagingStore =
            FirebaseMessagingInternals.d(messaging.b)
        val subtype: String = messaging.e()
        val installationId: String? = messaging.i.a()
        // Holding the store object's lock keeps encode-and-write from interleaving with other code
        // locking it; commit writes synchronously before the lock is released.
        synchronized(firebaseMessagingStore) {
            val encoded: String? =
                StoredToken.encode(System.currentTimeMillis(), token, installationId)
            // A null encoding writes nothing, but the rest of the method still runs.
            if (encoded != null) {
                val prefs = firebaseMessagingStore.delegate as SharedPreferences
                val editor = prefs.edit()
                // The preference key is built from both subtype and scope.
                editor.putString(MultiTypeWrapper.buildTaggedKey(subtype, scope), encoded)
                editor.commit()
            }
        }

        // The broadcast happens only when there was no stored token or the token changed; an
        // unchanged token skips it.
        if (previous == null || !token.equals(
                previous.token
            )
        ) {
            val app = messaging.a
            app.ensureActive()
            // Only the app named "[DEFAULT]" dispatches the NEW_TOKEN intent; other apps just
            // store the token.
            if ("[DEFAULT]" == app.name) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    app.ensureActive()
                }
                val intent = Intent("com.google.firebase.messaging.NEW_TOKEN")
                intent.putExtra("token", token)
                ImpressionState(messaging.b, 1).dispatch(intent)
            }
        }
        return Tasks.forResult<Any?>(token)
    }


    /**
     * Runs one of three database steps chosen by kind, always with the event store in first; input
     * is the SQLiteDatabase for kind 10 and a query Cursor for the others.
     */
    override fun apply(input: Any?): Any? {
        val kind = this.kind
        val store = first as SqlEventStore
        when (kind) {
            10 -> {
                val event = second as EventRecord
                val transportContext = event.payload
                val transportName = event.transportName
                val context = third as TransportInfo
                val db = input as SQLiteDatabase
                // pageSize ends up as page_size times page_count, the database size in bytes: 2500
                // pages of 4096 bytes give 10,240,000.
                val pageCount: Long = store.database().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val pageSize: Long = store.database().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount

                val storeConfig = store.config
                // At or over the configured limit the event is not stored: one CACHE_FULL drop is
                // recorded for its transport and -1 is returned instead of a row id.
                if (pageSize >= storeConfig.maxStorageBytes) {
                    store.recordDropped(1L, DropReason.CACHE_FULL, transportName)
                    return -1L
                }

                val contextId: Long
                // An existing transport_contexts row for this context is reused; otherwise a new
                // one is inserted and its row id used.
                val lQualifiedClassNamed = SqlEventStore.findContextId(db, context)
                if (lQualifiedClassNamed != null) {
                    contextId = lQualifiedClassNamed
                } else {
                    val values = ContentValues()
                    values.put("backend_name", context.backendName)
                    values.put("priority", Integer.valueOf(PriorityMapping.toValue(context.priority)))
                    // New contexts start with next_request_ms 0, and extras are stored as Base64
                    // text only when present.
                    values.put("next_request_ms", 0)
                    val bytes = context.extras
                    if (bytes != null) {
                        values.put("extras",  Base64.encodeToString(bytes, 0))
                    }
                    contextId = db.insert("transport_contexts", null, values)
                }

                val maxInline: Int = storeConfig.maxInlineBytes
                val chunkedSamples: ByteArray = transportContext.bytes
                // Payloads larger than the inline limit are stored in event_payloads chunks
                val isInline = chunkedSamples.size <= maxInline
                val values = ContentValues()
                values.put("context_id", contextId)
                values.put("transport_name", transportName)
                values.put("timestamp_ms", event.eventMillis)
                values.put("uptime_ms", event.uptimeMillis)
                values.put("payload_encoding", transportContext.encoding.name)
                values.put("code", event.code)
                values.put("num_attempts", 0)
                values.put("inline", isInline)
                // Non-inline events keep an empty payload column; their bytes live only in
                // event_payloads.
                values.put("payload", if (isInline) chunkedSamples else ByteArray(0))
                values.put("product_id", event.productId)
                values.put("pseudonymous_id", event.pseudonymousId)
                values.put("experiment_ids_clear_blob", event.experimentIdsClear)
                values.put("experiment_ids_encrypted_blob", event.experimentIdsEncrypted)
                val eventId = db.insert("events", null, values)

                if (!isInline) {
                    // Example: 2500 bytes with maxInline 1000 gives ceil(2.5) = 3 chunks covering
                    // [0,1000), [1000,2000) and [2000,2500) with sequence_num 1, 2 and 3; Math.min
                    // cuts the last chunk short.
                    val chunkCount = Math.ceil(chunkedSamples.size.toDouble() / maxInline).toInt()
                    var chunk = 1
                    while (chunk <= chunkCount) {
                        val copyOfRange: ByteArray = Arrays.copyOfRange(chunkedSamples,
                            (chunk - 1) * maxInline, Math.min(chunk * maxInline, chunkedSamples.size))

                        val payloadValues = ContentValues()
                        payloadValues.put("event_id", eventId)
                        payloadValues.put("sequence_num", Integer.valueOf(chunk))
                        payloadValues.put("bytes", copyOfRange)
                        db.insert("event_payloads", null, payloadValues)
                        chunk++
                    }
                }

                // Each metadata entry becomes its own event_metadata row keyed by the new event
                // id; keys and values must be Strings.
                for ((key, value) in Collections.unmodifiableMap(event.metadata)) {
                    val metadataValues = ContentValues()
                    metadataValues.put("event_id", eventId)
                    metadataValues.put("name", key as String)
                    metadataValues.put("value", value as String)
                    db.insert("event_metadata", null, metadataValues)
                }

                // The new events row id is the result; execute discards it.
                return eventId
            }
            // Reads each cursor row into a StoredEvent appended to the list in second, paired with
            // the transport from third; the method itself returns null.
            11 -> {
                val list = second as ArrayList<Any>
                val transport = third as TransportInfo

                val cursor = input as Cursor
                while (cursor.moveToNext()) {
                    // Column layout used below: 0 id, 1 transport name, 2 event time, 3 uptime, 4
                    // encoding, 5 inline payload, 6 code, 7 inline flag, 8 product id, 9
                    // pseudonymous id, 10 and 11 experiment id blobs.
                    val i = cursor.getLong(0)

                    val complete = if (cursor.getInt(7) != 0) 1 else 0
                    val builder = EventRecordBuilder()
                    builder.metadata = HashMap<String, String>()
                    val transportName: String? = cursor.getString(1)
                    // A null transport name aborts the whole read with NullPointerException,
                    // leaving rows read earlier already in the list.
                    if (transportName == null) {
                        throw NullPointerException("Null transportName")
                    }
                    builder.transportName = transportName
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)

                    if (complete != 0) {
                        val string2 = cursor.getString(4)
                        // A null encoding falls back to SqlEventStore.DEFAULT_ENCODING.
                        val toEncode: PayloadEncoding = if (string2 == null) SqlEventStore.DEFAULT_ENCODING else PayloadEncoding(string2)
                        val blob = cursor.getBlob(5)
                        builder.payload = PayloadBlob(toEncode, blob)
                    } else {
                        val val4 = cursor.getString(4)
                        val toEncode: PayloadEncoding = if (val4 == null) SqlEventStore.DEFAULT_ENCODING else PayloadEncoding(val4)

                        // Non-inline payloads are reassembled from this event's event_payloads
                        // rows, ordered by sequence_num so the chunks join in the order they were
                        // numbered on insert.
                        val cursor2 = store.database().query("event_payloads", arrayOf("bytes"),
                                "event_id = ?", arrayOf(i.toString()), null, null, "sequence_num")

                        val block = try {
                            val arrayList = ArrayList<ByteArray>()
                            // Two passes: first collect the chunks and sum their lengths, then
                            // copy each into one array at a running offset, so chunks of 1000,
                            // 1000 and 500 bytes land at 0, 1000 and 2000.
                            var blobsLength = 0

                            while (cursor2.moveToNext()) {
                                val blob2 = cursor2.getBlob(0)
                                arrayList.add(blob2)
                                blobsLength += blob2.size
                            }

                            val bytes = ByteArray(blobsLength)
                            var position = 0

                            var index = 0
                            val count = arrayList.size
                            while (index < count) {
                                val value4 = arrayList[index]

                                System.arraycopy(value4, 0, bytes, position, value4.size)
                                position += value4.size

                                index++
                            }

                            bytes
                        } finally {
                            cursor2.close()
                        }
                        builder.payload = PayloadBlob(
                            toEncode,
                            block
                        )
                    }

                    // Optional columns are set only when not SQL NULL; otherwise the builder keeps
                    // its defaults.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    if (!cursor.isNull(8)) {
                        builder.productId = cursor.getInt(8)
                    }
                    if (!cursor.isNull(9)) {
                        builder.pseudonymousId = cursor.getString(9)
                    }
                    if (!cursor.isNull(10)) {
                        builder.experimentIdsClear = cursor.getBlob(10)
                    }
                    if (!cursor.isNull(11)) {
                        builder.experimentIdsEncrypted = cursor.getBlob(11)
                    }
                    val build: EventRecord = builder.build()
                    list.add(StoredEvent(i, transport, build))

                }
                return null

            }
            else -> {
                // Any other kind builds a metrics report: dropped-event counts grouped by
                // transport name into the map in second, then time window, storage and client name
                // set on the builder in third.
                val map = second as HashMap<String, MutableList<DroppedEvent>>
                val logEventDropped = third as MetricsBuilder
                val cursor = input as Cursor
                while (cursor.moveToNext()) {
                    val transportName = cursor.getString(0)
                    val intValue: Int = cursor.getInt(1)
                    // Codes 1 to 6 map to the reasons below; 0 stays REASON_UNKNOWN silently, and
                    // any other value is logged and also treated as unknown.
                    var dropReason: DropReason = DropReason.REASON_UNKNOWN
                    if (intValue != 0) {
                        if (intValue == 1) {
                            dropReason = DropReason.MESSAGE_TOO_OLD
                        } else if (intValue == 2) {
                            dropReason = DropReason.CACHE_FULL
                        } else if (intValue == 3) {
                            dropReason = DropReason.PAYLOAD_TOO_BIG
                        } else if (intValue == 4) {
                            dropReason = DropReason.MAX_RETRIES_REACHED
                        } else if (intValue == 5) {
                            dropReason = DropReason.INVALID_PAYLOD
                        } else if (intValue == 6) {
                            dropReason = DropReason.SERVER_ERROR
                        } else {
                            Logging.log("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", intValue)
                        }
                    }
                    val eventCount: Long = cursor.getLong(2)
                    // The first row for a transport creates its list, so a transport with several
                    // reasons gets one list with one entry per row.
                    if (!map.containsKey(transportName)) {
                        map[transportName] = ArrayList()
                    }
                    (map[transportName] as MutableList<DroppedEvent>).add(
                        DroppedEvent(
                            eventCount,
                            dropReason
                        )
                    )
                }
                // Each transport's list is wrapped read-only and added as one SourceMetrics entry;
                // HashMap iteration gives no fixed transport order.
                for ((key, value) in map) {
                    val transportName2 = key
                    val list2 = Collections.unmodifiableList(value)
                    val sourceMetrics = SourceMetrics(
                        transportName2,
                        list2
                    )
                    (logEventDropped.sourceMetrics as ArrayList<SourceMetrics>).add(sourceMetrics)
                }

                val time = store.clock.now()
                val timeWindowQuery = TimeWindowQuery(time)

                // The window comes from a TimeWindowQuery built with the clock's current time and
                // run in its own transaction on the store.
                val window = store.inTransaction(timeWindowQuery) as MetricsTimeWindow
                logEventDropped.timeWindow = window
                val pageCount = store.database().compileStatement("PRAGMA page_count").simpleQueryForLong()
                // Same size computation as kind 10: page_size times page_count.
                val pageSize = store.database().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount

                // The reported limit is taken from SQLiteEventStoreConfig.DEFAULT.
                val maxStorageSizeInBytes: Long = SQLiteEventStoreConfig.DEFAULT.maxStorageBytes
                val storageStats = StorageStats(pageSize, maxStorageSizeInBytes)
                logEventDropped.globalStats = GlobalStats(storageStats)
                logEventDropped.clientName = store.clientNameProvider.get() as String

                // These casts fail if the builder lacks any of the values set above.
                return MetricsReport(
                    logEventDropped.timeWindow as MetricsTimeWindow,
                    Collections.unmodifiableList(logEventDropped.sourceMetrics as ArrayList<SourceMetrics>),
                    logEventDropped.globalStats as GlobalStats,
                    logEventDropped.clientName as String
                )
            }


        }
    }

    /**
     * Ignores kind: expects the scheduler, transport and event in the three slots. The event is
     * stored through a kind-10 handler inside a transaction and the transport is then handed to
     * the work scheduler; the row id, including -1 from a full store, is dropped, so scheduling
     * still follows.
     */
    override fun execute(): Any? {
        val scheduler = first as UploadScheduler
        val transport = second as TransportInfo
        val event = third as EventRecord
        val eventStore = scheduler.eventStore as SqlEventStore
        val priority = transport.priority
        if (Log.isLoggable("TRuntime.".concat("SQLiteEventStore"), 3)) {
            StringBuilder("Storing event with priority=").append(priority)
        }
        (eventStore.inTransaction(TaskResultHandler2(eventStore,
            event, transport, 10
        )) as Long).toLong()
        scheduler.workScheduler.schedule(transport, 1, false)
        return null
    }

    /**
     * Kind 3 uses the FacebookLoginHelper slot order (failure, success), any other kind the
     * GoogleLoginHelper order (success, failure); both report success only when the task succeeded
     * and the auth object has a current user.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            3 -> {
                val helper = first as FacebookLoginHelper
                val onFailure = second as ValueCallback
                val onSuccess = third as ValueCallback
                // A successful task with no auth object or no user still ends in the failure
                // callback.
                if (task.isSuccessful) {
                    val auth: FirebaseAuth? = helper.firebaseAuth
                    if (auth != null) {
                        val user: FirebaseUser? = auth.f
                        if (user != null) {
                            val logger = AppLog.tree
                            logger.tag("FacebookLoginHelper")
                            logger.debug("signInWithCredential:success user:" + user)
                            onSuccess.invoke(user)
                            return
                        }
                    }
                    val logger = AppLog.tree
                    logger.tag("FacebookLoginHelper")
                    logger.warn("signInWithCredential:success but user is null")
                    onFailure.invoke(Exception("signInWithCredential:success but user is null"))
                    return
                } else {
                    // The failure exception carries the task's exception only as message text, not
                    // as a cause.
                    val logger = AppLog.tree
                    logger.debug(LogText.tagged(logger, "FacebookLoginHelper", "signInWithCredential:failure ")
                        .append(task.exception).toString())
                    onFailure.invoke(Exception("signInWithCredential:failure " + task.exception))
                    return
                }
            }
            else ->{
                val helper = first as GoogleLoginHelper
                val onSuccess = second as ValueCallback
                val onFailure = third as ValueCallback
                if (task.isSuccessful) {
                    // Unlike the FacebookLoginHelper branch, success is logged before the user
                    // check, so this log can precede a failure callback.
                    val logger = AppLog.tree
                    logger.tag("GoogleLoginHelper")
                    logger.debug("signInWithCredential:success")
                    val auth: FirebaseAuth? = helper.firebaseAuth
                    if (auth != null) {
                        val user: FirebaseUser? = auth.f
                        if (user != null) {
                            onSuccess.invoke(user)
                            return
                        }
                    }
                    logger.tag("GoogleLoginHelper")
                    logger.warn("signInWithCredential:success but user is null")
                    onFailure.invoke(Exception("signInWithCredential:success but user is null"))
                    return
                } else {
                    val logger = AppLog.tree
                    logger.warn(LogText.tagged(logger, "GoogleLoginHelper", "signInWithCredential:failure ")
                        .append(task.exception).toString())
                    onFailure.invoke(Exception("signInWithCredential:failure " + task.exception))
                    return
                }
            }
        }
    }

    /**
     * Ignores kind and value: reads the active config from the task in second and, if present,
     * converts it to a rollouts snapshot and posts a SubscriberNotifier with the callback to the
     * holder's executor, so the callback runs there.
     */
    override fun onSuccess(value: Any?) {
        val holder = first as ConfigUpdateHolder
        val activeTask = second as Task<Any?>
        val callback = third as ResultCallback2
        try {
            val result = activeTask.result as ConfigContainer?
            if (result != null) {
                val snapshot = (holder.converter as ImpressionState).toRolloutsSnapshot(
                    result
                )
                (holder.executor as Executor).execute(
                        SubscriberNotifier(callback, snapshot,
                            1
                        ))
            }
        } catch (ed: PublishException) {
            // A PublishException from conversion or posting is logged as a warning and not
            // rethrown.
            Log.w(
                "FirebaseRemoteConfig",
                "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.",
                ed
            )
        }

    }

}
