/*
 * A Runnable whose run method switches on kind and carries out one small job on payload and
 * target, with kinds 0 to 28 handled explicitly and any other value falling to the last branch.
 * The constructors only fix the argument order or preset a kind: 7 for an impression tracker with
 * an empty scratch list, and 12 for a view and its bounds. payload is mutable, and kind 20 reuses
 * it to hold each next queued runnable. Every branch casts payload and target to the types that
 * kind expects. A caller must therefore pair each kind with matching objects, or run fails at the
 * cast. toString is customised only for kind 0.
 */
package app.core

import android.app.Application
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import com.lanbelor.ads.avazusdk.base.AdError
import com.lanbelor.ads.avazusdk.data.SimpleAdData
import com.lanbelor.ads.avazusdk.interstitial.InterstitialAd
import com.lanbelor.ads.config.limit.LimitManager
import java.io.IOException
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import kotlin.coroutines.EmptyCoroutineContext
import org.json.JSONException
import org.json.JSONObject
import androidx.core.util.Consumer
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A single runnable that carries out one of several small tasks, chosen by [kind],
 * on a [payload] and a [target].
 */
class DispatchTask2(
    @JvmField val kind: Int,
    @JvmField var payload: Any?,
    @JvmField val target: Any?
) : Runnable {

    /**
     * Takes the same values in another order and ignores flag; kind, payload and target are passed
     * on to the primary constructor.
     */
    constructor(target: Any?, flag: Boolean, payload: Any?, kind: Int) : this(kind, payload, target)

    /**
     * Presets kind 7 with an empty list as payload; each run of that kind fills the list with the
     * views it records and empties it again.
     */
    constructor(tracker: n4) : this(7, ArrayList<View>(), tracker)

    /**
     * Presets kind 12. host is not stored; only view and bounds reach qH.g when the task runs.
     */
    constructor(host: qH, view: View, bounds: Rect) : this(12, view, bounds)

    override fun run() {
        when (kind) {
            0 -> {
                val callback = target as aI<Any?>
                val future = payload as yV<*>
                // The result of De.l goes to onSuccess. An ExecutionException is unwrapped to its
                // cause, while other runtime exceptions and errors are passed as they are. Each
                // failure path returns, so onSuccess is not called after onFailure.
                val value: Any? = try {
                    De.l(future)
                } catch (e: ExecutionException) {
                    callback.onFailure(e.cause)
                    return
                } catch (e: RuntimeException) {
                    callback.onFailure(e)
                    return
                } catch (e: Error) {
                    callback.onFailure(e)
                    return
                }
                // onSuccess sits outside the try, so an exception thrown by the callback itself is
                // not reported through onFailure.
                callback.onSuccess(value)
            }
            1 -> {
                val popup = payload as f2
                val presenter = target as androidx.appcompat.widget.d
                val menu = presenter.v
                if (menu != null) {
                    val menuCallback = menu.e
                    if (menuCallback != null) {
                        menuCallback.o(menu)
                    }
                }
                val menuView = presenter.A as View?
                if (menuView != null && menuView.windowToken != null) {
                    // When popup.b() is false, popup.d is called and M is assigned only if popup.e
                    // is non-null; otherwise M is assigned directly.
                    if (!popup.b()) {
                        if (popup.e != null) {
                            popup.d(0, 0, false, false)
                            presenter.M = popup
                        }
                    } else {
                        presenter.M = popup
                    }
                }
                // O is cleared on every path of this branch, including when the menu view has no
                // window token.
                presenter.O = null
            }
            2 -> (payload as O2).n = target
            3 -> (payload as Application).unregisterActivityLifecycleCallbacks(target as O2)
            4 -> {
                val token = target
                val activityThread = payload
                // target is the token and payload the thread object. When P2.d is non-null it is
                // invoked with four arguments; otherwise P2.e is invoked with three.
                try {
                    val performStop = P2.d
                    if (performStop != null) {
                        performStop.invoke(activityThread, token, false, "AppCompat recreation")
                    } else {
                        P2.e.invoke(activityThread, token, false)
                    }
                } catch (e: RuntimeException) {
                    val message = e.message
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses and other messages end here without a log entry.
                    if (e.javaClass == RuntimeException::class.java && message != null
                        && message.startsWith("Unable to stop")
                    ) {
                        throw e
                    }
                } catch (e: Throwable) {
                    // Any other throwable is logged and swallowed, so the task returns normally.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e)
                }
            }
            5 -> {
                val limiter = target as LimitManager
                val records = payload as List<*>?
                if (records != null && !records.isEmpty()) {
                    val dao = limiter.platformDao
                    val newRecords = payload as List<Any?>?
                    val database = dao.a as RoomDatabase
                    // The assertion comes before beginTransaction so that a blocking transaction
                    // is not opened inside a suspending one. endTransaction in finally commits
                    // only if setTransactionSuccessful was reached.
                    database.assertNotSuspendingTransaction()
                    database.beginTransaction()
                    try {
                        (dao.b as t3).m(newRecords)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
                // Platforms whose limit period has run out
                val expired = ArrayList<LimitInfo>()
                for (record in limiter.limits as CopyOnWriteArrayList<LimitInfo?>) {
                    // A record expires once start plus duration is no longer in the future. For
                    // example, start 1000 and duration 500 expire at time 1500 and after; null
                    // records are skipped.
                    if (record == null || record.limitStartTimestamp + record.limitDuration > System.currentTimeMillis()) {
                        continue
                    }
                    expired.add(record)
                }
                // Expired records are logged and passed to dao.c.l in a second transaction,
                // separate from the insert above.
                if (!expired.isEmpty()) {
                    Z4.b("unLimit platforms:$expired", null)
                    val dao = limiter.platformDao
                    val database = dao.a as RoomDatabase
                    database.assertNotSuspendingTransaction()
                    database.beginTransaction()
                    try {
                        (dao.c as u3).l(expired)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
                // writing is reset only after both write steps have finished.
                limiter.writing.set(false)
            }
            6 -> {
                val loader = target as l4
                val listener = loader.w
                // The failure reaches loader.w only when that listener is set. payload may be null
                // and is passed on unchanged.
                if (listener != null) {
                    listener.onAdLoadFailure(loader.u, payload as AdError?)
                }
            }
            7 -> {
                val recorded = payload as ArrayList<View>
                val tracker = target as n4
                val tracked = tracker.d as WeakHashMap<*, *>
                for (entry in tracked.entries) {
                    val view = entry.key as View
                    val info = entry.value as l5
                    // info.b is measured on the uptime clock. For example, an entry started at
                    // 5000 is recorded at uptime 6000 or later.
                    val startTime = info.b
                    val ad = info.a
                    // An impression counts once the view has been visible for a second
                    if (SystemClock.uptimeMillis() - startTime >= 1000) {
                        ad.recordImpression(view)
                        ad.setImpressionRecorded()
                        recorded.add(view)
                    }
                }
                // Recorded views are handed to tracker.o only after the loop over tracked has
                // finished.
                for (view in recorded) {
                    tracker.o(view)
                }
                // Clearing the list lets the same instance start empty on the next run.
                recorded.clear()
                if (!tracked.isEmpty()) {
                    val handler = tracker.f as Handler
                    // Posted runnables carry message code 0, so hasMessages(0) skips the re-post
                    // while a check is already pending. While tracked views remain, the scan
                    // repeats every 250 ms.
                    if (!handler.hasMessages(0)) {
                        handler.postDelayed(tracker.g as DispatchTask2, 250L)
                    }
                }
            }
            8 -> {
                val task = target as W8
                val differ = task.y as Y8
                // Results are applied only while differ.g still equals task.u. Otherwise this
                // computation is dropped and the list is left untouched.
                if (differ.g == task.u) {
                    val newList = task.w
                    val result = payload as Hu
                    val commitCallback = task.x as Runnable?
                    differ.e = newList
                    // e receives the new list and f an unmodifiable view of it, both set before
                    // any update is sent through batching.
                    differ.f = Collections.unmodifiableList(newList)
                    val listCallback = differ.a
                    val oldStatuses = result.e as IntArray
                    val diagonals = result.d as ArrayList<*>
                    var currentListSize = result.a
                    val itemCallback = result.g as fz
                    val batching = vd(listCallback)
                    val postponed = ArrayDeque<Iu>()
                    // The walk starts at the ends of both sides, with posX at result.a and posY at
                    // result.c. currentListSize tracks the list size as removals and insertions
                    // are sent.
                    var posY = result.c
                    var index = diagonals.size - 1
                    var posX = currentListSize
                    // Walk the diagonals backwards and emit removals, insertions, moves and changes
                    while (index >= 0) {
                        val diagonal = diagonals[index] as Gu
                        val startX = diagonal.a
                        val size = diagonal.c
                        val endX = startX + size
                        val startY = diagonal.b
                        val endY = startY + size
                        while (posX > endX) {
                            posX--
                            val status = oldStatuses[posX]
                            // A set bit from 0xc marks a paired entry, and status shr 4 gives the
                            // partner index. If Hu.a returns an entry, its b is measured from the
                            // end: size 10 and b 3 give position 10 - 3 - 1 = 6.
                            if ((status and 0xc) != 0) {
                                val newPos = status shr 4
                                val update = Hu.a(postponed, newPos, false)
                                if (update != null) {
                                    val updatedPos = currentListSize - update.b - 1
                                    batching.r(posX, updatedPos)
                                    // Bit 4 additionally calls itemCallback.y and batching.m at
                                    // the new position.
                                    if ((status and 4) != 0) {
                                        itemCallback.y(posX, newPos)
                                        batching.m(updatedPos, 1)
                                    }
                                } else {
                                    // The offset is stored from the end, so it is not shifted by
                                    // later changes at lower positions. For example, size 10 at
                                    // posX 7 stores 2.
                                    postponed.add(Iu(posX, currentListSize - posX - 1, true))
                                }
                            } else {
                                // An unpaired old entry is sent through batching.j, and the
                                // running size drops by one.
                                batching.j(posX, 1)
                                currentListSize--
                            }
                        }
                        // The new side mirrors the old. Unpaired entries go to batching.a at posX
                        // and grow the running size.
                        while (posY > endY) {
                            posY--
                            val status = (result.f as IntArray)[posY]
                            if ((status and 0xc) != 0) {
                                val oldPos = status shr 4
                                val update = Hu.a(postponed, oldPos, true)
                                if (update == null) {
                                    // A new-side entry without a match stores currentListSize -
                                    // posX; for example, size 10 at posX 4 stores 6.
                                    postponed.add(Iu(posY, currentListSize - posX, false))
                                } else {
                                    batching.r(currentListSize - update.b - 1, posX)
                                    if ((status and 4) != 0) {
                                        itemCallback.y(oldPos, posY)
                                        batching.m(posX, 1)
                                    }
                                }
                            } else {
                                batching.a(posX, 1)
                                currentListSize++
                            }
                        }
                        var newPos = startY
                        var oldPos = startX
                        for (i in 0 until size) {
                            // Inside a diagonal, only entries whose low four status bits equal 2
                            // get itemCallback.y and batching.m.
                            if ((oldStatuses[oldPos] and 0xf) == 2) {
                                itemCallback.y(oldPos, newPos)
                                batching.m(oldPos, 1)
                            }
                            oldPos++
                            newPos++
                        }
                        // The next diagonal is processed from this diagonal's start on both sides.
                        index--
                        posY = startY
                        posX = startX
                    }
                    // batching.b() runs once after the whole walk, and differ.a(commitCallback)
                    // runs after it. commitCallback may be null.
                    batching.b()
                    differ.a(commitCallback)
                }
            }
            9 -> {
                val notifier = target as j9
                val remoteNotifier = notifier.f
                if (remoteNotifier == null) {
                    val winner = payload as KG0
                    var hasFacebookBidder = false
                    for (bidder in notifier.c as List<*>) {
                        if (bidder is mP) {
                            // Each mP bidder receives a(notifier.d, winner, notifier.a), and any
                            // VA in the list turns off the fallback below.
                            bidder.a(notifier.d, winner, notifier.a)
                        }
                        if (bidder is VA) {
                            hasFacebookBidder = true
                        }
                    }
                    // Without a VA bidder, a new cB built from an empty UA carrying the auction id
                    // still reports the winner's name and cpm.
                    if (!hasFacebookBidder) {
                        val auctionId = notifier.a
                        val endpoint = Id.b
                        val config = p80(endpoint)
                        val bidderConfig = UA("", "", 0, "")
                        bidderConfig.d = auctionId
                        val bid = cB(bidderConfig, config)
                        bid.d = true
                        bid.a(notifier.d, winner.entryName, winner.cpmCents)
                    }
                } else {
                    val winner = payload as KG0
                    val auctionId = notifier.a
                    // remove means an auction id is reported through f at most once. A second run
                    // for the same id finds nothing and only logs.
                    val auction = remoteNotifier.b.remove(auctionId) as jk0?
                    if (auction == null) {
                        VN.u("RemoteBidder", "Remote Bidder did not get to initialize notifier", Throwable())
                    } else {
                        val url = L10.p(StringBuilder(), auction.b, "/bks/notifyDisplay")
                        val body = JSONObject()
                        try {
                            body.put("auction_id", auction.a)
                            body.put("notification_data", auction.c)
                            body.put("clearing_price_cents", winner.cpmCents)
                            body.put("name", winner.entryName)
                        } catch (e: JSONException) {
                            // A JSONException is only logged, and the body is still sent with
                            // whatever fields were added before the failure.
                            VN.u("RemoteNotifier", "Unable to build notification payload", e)
                        }
                        VN.r("Notifying payload: " + body.toString())
                        // The value returned by YR.B is not used.
                        YR.B(2000, url, body.toString())
                    }
                }
            }
            10 -> {
                val fontCallback = payload as D50
                val typeface = target as Typeface?
                val view = fontCallback.u as H7?
                if (view != null) {
                    view.C(typeface)
                }
            }
            11 -> {
                // When Ao.b(this) returns true the branch does nothing. Any throwable inside goes
                // to Ao.a instead of leaving run.
                if (!Ao.b(this)) {
                    try {
                        val context = com.facebook.t.b()
                        val logger = com.facebook.appevents.k(context, null)
                        val eventName = payload as String?
                        logger.d(target as Bundle?, eventName)
                    } catch (e: Throwable) {
                        Ao.a(this, e)
                    }
                }
            }
            12 -> qH.g(payload as View, target as Rect)
            13 -> {
                (payload as yt).a()
                if (androidx.fragment.app.s.G(2)) {
                    Objects.toString(target as androidx.fragment.app.x?)
                }
            }
            14 -> {
                yX.c()
                // yX.c() runs first; then the single spec is wrapped in a one-element array and
                // spread into a.b.
                val specs = arrayOf(payload as EJ0)
                (target as Lt).a.b(*specs)
            }
            15 -> {
                val call = target as IJ0
                val callback = call.u as IJ0
                // If v.u reports cancellation, the callback receives an IOException("Canceled")
                // instead of the response in payload.
                if ((call.v as Bz).u.isCanceled()) {
                    callback.h(IOException("Canceled"))
                } else {
                    callback.i(payload as Dl0?)
                }
            }
            // An error is forwarded to the same callback as kind 15, without a cancellation check.
            16 -> ((target as IJ0).u as IJ0).h(payload as Throwable?)
            17 -> {
                val bidder = target as VA
                // Twenty characters are kept from a random UUID with its dashes removed, which
                // leaves 32 hex characters. The id is stored before the request is built.
                bidder.a.d = UUID.randomUUID().toString().replace("-", "").substring(0, 20)
                val startTime = System.currentTimeMillis()
                val bidderConfig = bidder.a
                val endpoint = bidder.c
                val url = endpoint.u as String?
                val response = YR.B(bidderConfig.i, url, bidder.b(startTime).toString())
                val bid: TA?
                if (response == null) {
                    VN.r("Got empty http response")
                    bid = null
                } else {
                    val headers = response.c as Map<*, *>?
                    val status = response.a
                    val message = xf.k(status, "Bid request for facebook finished. HTTP status: ", ". ")
                    val builder = StringBuilder(message)
                    if (headers != null && headers.containsKey("x-fb-an-request-id")) {
                        builder.append("Request ID: " + headers["x-fb-an-request-id"])
                    }
                    VN.r(
                        builder.append("Time taken: " + (System.currentTimeMillis() - startTime) + "ms")
                            .toString()
                    )
                    val bodyBytes = response.d as ByteArray?
                    val body: String? = if (bodyBytes != null) String(bodyBytes) else null
                    // A non-empty body is parsed. A null or empty body takes the error path, which
                    // uses the status and headers.
                    if (body != null && !body.isEmpty()) {
                        VN.r("Bid response from Facebook: $body")
                        val parsed = TA()
                        parsed.b = ""
                        parsed.c = ""
                        parsed.d = ""
                        // Placeholders keep the strings non-null if parsing stops partway, and
                        // fields set before the failure keep their values.
                        parsed.e = 5
                        try {
                            // The status is mapped before any JSON is read, so a parse failure
                            // keeps it rather than the initial 5.
                            parsed.e = CB.b(status)
                            val rawBytes = response.d as ByteArray?
                            val raw: String? = if (rawBytes != null) String(rawBytes) else null
                            val json = JSONObject(raw)
                            val bidJson = json.getJSONArray("seatbid").getJSONObject(0)
                                .getJSONArray("bid").getJSONObject(0)
                            parsed.d = bidJson.getString("lurl")
                            val adMarkup = bidJson.getString("adm")
                            parsed.b = adMarkup
                            // The price is scaled by 100; for example, 1.25 becomes 125.0.
                            parsed.a = bidJson.getDouble("price") * 100.0
                            parsed.c = JSONObject(adMarkup).getString("resolved_placement_id")
                            // A missing cur throws and is caught like the other parse errors, but
                            // only after every other field is set.
                            json.getString("cur")
                        } catch (e: Exception) {
                            VN.u("FacebookBid", "Failed to parse response body", e)
                        }
                        bid = parsed
                    } else {
                        var error = CB.a(CB.b(status))
                        // A non-empty x-fb-an-errors header replaces the message derived from the
                        // status.
                        if (headers != null && headers.containsKey("x-fb-an-errors")) {
                            val errors = (headers["x-fb-an-errors"] as List<*>).toString()
                            if (!TextUtils.isEmpty(errors)) {
                                error = errors
                            }
                        }
                        VN.t("FacebookBidBuilder", error)
                        bid = null
                    }
                }
                if (bid != null) {
                    // The parsed bid and a new cB point at each other through result.a and bid.f.
                    val result = cB(bidderConfig, endpoint)
                    result.a = bid
                    bid.f = result
                }
                val listener = (payload as WH0).u as DA?
                if (bid == null) {
                    EA.a.post(Sp(9, listener, "Failed to get a bid"))
                } else {
                    val status = bid.e
                    // A status other than 1 fails with its name; for example, 3 gives "Failed to
                    // get a bid with BAD_REQUEST http status code". Values outside 1 to 5 read
                    // "null".
                    if (status != 1) {
                        val statusName = when (status) {
                            1 -> "SUCCESS"
                            2 -> "NO_BID"
                            3 -> "BAD_REQUEST"
                            4 -> "TIMEOUT"
                            5 -> "UNKNOWN"
                            else -> "null"
                        }
                        val message = StringBuilder("Failed to get a bid with ")
                            .append(statusName).append(" http status code").toString()
                        EA.a.post(Sp(9, listener, message))
                    } else {
                        EA.a.post(Sp(10, bid, listener))
                    }
                }
            }
            // payload is the continuation and target the dispatcher here. The final else branch
            // uses them the other way round.
            18 -> (payload as ug<Any?>).B(target as CoroutineDispatcher, Unit)
            19 -> {
                val ad = target as InterstitialAd
                if (ad.mAdListener != null) {
                    ad.mAdListener.onAdLoadFailure(ad, payload as AdError?)
                }
            }
            20 -> {
                val dispatcher = target as GU
                val parent = dispatcher.u
                var runCount = 0
                // Run queued tasks, handing the thread back to the parent after 16 in a row
                do {
                    try {
                        (payload as Runnable).run()
                    } catch (e: Throwable) {
                        // A throwing task is reported to xr.p, and the loop goes on with the next
                        // one.
                        xr.p(EmptyCoroutineContext, e)
                    }
                    val next = dispatcher.s() ?: return
                    payload = next
                } while (++runCount < 16 || !parent.q(dispatcher))
                parent.o(dispatcher, this)
            }
            21 -> {
                val continuation = target as ug<Any?>
                try {
                    continuation.resumeWith(Result.success((payload as yV<*>).get()))
                } catch (e: Throwable) {
                    // The cause is used when present. A CancellationException cancels the
                    // continuation with it, and any other failure resumes the continuation with
                    // that cause.
                    var cause = e.cause
                    if (cause == null) {
                        cause = e
                    }
                    if (e is CancellationException) {
                        continuation.cancel(cause)
                    } else {
                        continuation.resumeWith(Result.failure(cause))
                    }
                }
            }
            22 -> {
                if (!Ao.b(this)) {
                    try {
                        val view = target as View?
                        if (view is EditText) {
                            val listener = payload as r30
                            if (!Ao.b(r30::class.java)) {
                                try {
                                    listener.b(view)
                                } catch (e: Throwable) {
                                    Ao.a(r30::class.java, e)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        Ao.a(this, e)
                    }
                }
            }
            23 -> {
                val loader = (target as O40).a
                val adData = payload as SimpleAdData
                val content = loader.e
                // The image prefers adLargePic, then adIcon, and otherwise stays empty. For
                // example, an empty large picture and an icon "x" give "x".
                var imageUrl = ""
                if (!TextUtils.isEmpty(adData.adLargePic)) {
                    imageUrl = adData.adLargePic
                } else if (!TextUtils.isEmpty(adData.adIcon)) {
                    imageUrl = adData.adIcon
                }
                content.a = imageUrl
                content.b = adData.adIcon
                content.c = adData.adTitle
                content.d = adData.adDesc
                content.e = adData.actionText
                content.f = adData.clickUrl
                // loader.a(2) is called only after every content field is filled.
                loader.a(2)
            }
            24 -> {
                val loader = target as R40
                val listener = loader.f
                // Like kinds 6 and 19, the failure is delivered only when a listener is set.
                if (listener != null) {
                    listener.onAdLoadFailure(loader.b, payload as AdError?)
                }
            }
            25 -> {
                if (!Ao.b(this)) {
                    try {
                        val applicationId = payload as String
                        // The single event in target is wrapped in a list and sent under
                        // CUSTOM_APP_EVENTS with the application id from payload.
                        val appEvents = listOf(target as com.facebook.appevents.f)
                        if (!Ao.b(nk0::class.java)) {
                            try {
                                nk0.b.b(RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS, applicationId, appEvents)
                            } catch (e: Throwable) {
                                Ao.a(nk0::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        Ao.a(this, e)
                    }
                }
            }
            26 -> (payload as hp0).g(target as uc0?, Unit)
            // target is handed to the consumer as it is, null included.
            27 -> (payload as Consumer<Any?>).accept(target)
            28 -> (target as Sk0).a(payload as od?)
            else -> (target as ug<Any?>).B(payload as CoroutineDispatcher, Unit)
        }
    }

    /**
     * Only kind 0 gets a custom string: a G60 named after this class, whose helper.w chain is
     * extended with a p80 holding the callback. Other kinds fall back to Object.toString.
     */
    override fun toString(): String {
        return when (kind) {
            0 -> {
                val helper = G60(DispatchTask2::class.java.simpleName)
                val callback = target as aI<*>?
                val holder = p80(10, false)
                (helper.w as p80).v = holder
                helper.w = holder
                holder.u = callback
                helper.toString()
            }
            else -> super.toString()
        }
    }
}
