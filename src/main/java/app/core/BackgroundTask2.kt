/*
 * Runs one of four jobs chosen by kind, each reading its inputs from four untyped slots that it
 * casts to its own types. Kind 0 asks a remote bidder for bids with a timeout, logs the outcome
 * and gives a listener a waterfall copy with the bids inserted. Kind 1 closes an ad entry's menu
 * and may act on a menu item. Kind 2 runs an app event prediction for a click. Any other kind
 * stores Worker progress in a database transaction and completes a future. A slot holding the
 * wrong type for the chosen kind makes run throw a ClassCastException.
 */
package app.core

import androidx.appcompat.view.menu.MenuBuilder as MenuHost
import androidx.appcompat.view.menu.MenuItemImpl as MenuItemData
import androidx.work.WorkInfo.State as WorkStateKind
import androidx.work.impl.model.WorkProgress as ProgressRecord
import app.core.Auction as AuctionRequest
import app.core.AuctionRequest as RemoteBidder
import app.core.LogUtils as Common
import app.core.RemoteBidResult as RemoteBidResponse
import app.core.SettableFuture as ResultFuture
import com.facebook.appevents.ml.ModelManager as ModelPredictor
import com.facebook.appevents.ml.ModelManager.Task as ModelTask
import com.facebook.internal.W
import com.facebook.t
import java.util.LinkedList
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.json.JSONObject
import com.applovin.biddingkit.gen.Bid

internal class BackgroundTask2 :
    Runnable {
    /**
     * Selects the branch in run. 0, 1 and 2 each have their own branch, and every other value
     * takes the progress branch.
     */
    private val kind: Int
    /**
     * The slots mean different things for each kind, and only the matching branch of run reads
     * them.
     */
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?

    constructor(
        kind: Int,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Builds a kind 2 task with the key in first, because the prediction branch records its result
     * under first cast to a String.
     */
    constructor(
        source: ClickEventSource,
        data: JSONObject,
        text: String,
        key: String,
    ) {
        kind = 2
        first = key
        second = source
        third = data
        fourth = text
    }

    override fun run() {
        when (kind) {
            0 -> {
                val waterfall = third as Waterfall
                val auctionStart = System.currentTimeMillis()
                val auctionRequest = first as AuctionRequest
                val auctionId = auctionRequest.id
                val bidder = second as RemoteBidder
                // The bid request runs on the shared executor, so this thread can wait for it with
                // a timeout instead of blocking on the bidder.
                val future = SharedExecutors.executor.submit(
                    TaskCallable(bidder, auctionId)
                )
                val logger = AuctionLogger()
                var response: RemoteBidResponse?
                try {
                    response = future.get(
                        Helpers.timeoutMillis(),
                        TimeUnit.MILLISECONDS
                    ) as RemoteBidResponse?
                } catch (exception: TimeoutException) {
                    // Cancelling with interruption abandons the late request. The null response
                    // then sends the log and goes on with no bids, so the auction still completes.
                    future.cancel(true)
                    logger.auctionId = auctionId
                    logger.putStatus("REMOTE_BIDDER", "timeout")
                    Common.logDebug("REMOTE_BIDDER timed out while getting a bid.")
                    Common.logDebug("Auction ID: $auctionId timed out after ${Helpers.timeoutMillis()}ms")
                    response = null
                } catch (exception: Exception) {
                    // Only a failure of the bid task (ExecutionException) or an interrupted wait
                    // is handled here; any other exception propagates out of run.
                    if (exception !is ExecutionException && exception !is InterruptedException) {
                        throw exception
                    }
                    Common.logError(
                        "RemoteAuctionRunner",
                        "An exception occurred when requesting remote bids for auction $auctionId",
                        exception
                    )
                    logger.putError("REMOTE_BIDDER", exception.message)
                    logger.auctionId = auctionId
                    logger.putStatus("REMOTE_BIDDER", "error")
                    Common.logError(
                        "AuctionRunner",
                        "REMOTE_BIDDER failed to get bid. Got exception",
                        exception
                    )
                    response = null
                }
                val bids: List<Bid>
                // Both outcomes send the logger once. After a null response it carries the timeout
                // or error status; otherwise it carries a price, latency and success status for
                // each bidder.
                if (response == null) {
                    AuctionLogSender().execute(logger)
                    bids = LinkedList()
                } else {
                    bids = response.bids
                    for (bid in bids) {
                        val bidderName = bid.bidderName
                        val price = bid.price
                        // Every bid is logged with the latency of the whole response, not a
                        // latency of its own.
                        val latency = response.latency
                        logger.putPrice(bidderName, price.toString())
                        logger.putLatency(bidderName, latency.toString())
                        logger.auctionId = auctionId
                        logger.putStatus(bidderName, "success")
                        Common.logDebug("$bidderName succeeded to get a bid. CPM cents: $price")
                    }
                    AuctionLogSender().execute(logger)
                }

                // Bids are inserted into the result of createWaterfallCopy, and the listener
                // receives that copy rather than waterfall.
                val waterfallCopy = waterfall.createWaterfallCopy()
                // Only the first bid's pricing type is checked. The warning does not stop the
                // insertion, so priorityInList bids still go into a non-empty copy.
                if (bids.isNotEmpty() && (bids[0] as RemoteBid).pricingType == "priorityInList" &&
                    waterfall.entries().iterator().hasNext()
                ) {
                    Common.logWarning(
                        "Auction",
                        "Got non-empty waterfall and bids with priorityInList instead of a monetary value. Inserting them into the waterfall might cause issues."
                    )
                }

                for (bid in bids) {
                    waterfallCopy.insert(bid)
                }

                Common.logDebug("Auction finished after ${System.currentTimeMillis() - auctionStart}ms")
                (fourth as AuctionListener).onAuctionCompleted(waterfallCopy)
            }
            1 -> {
                val panel = (first as MultiValueWrapper).target as AdPanel
                val item = third as MenuItemData
                val entry = second as AdEntry?
                if (entry != null) {
                    // isClosing is true only while the entry's menu is closing and is cleared
                    // right after, so anything that reads it during that close sees true.
                    panel.isClosing = true
                    entry.menu.close(false)
                    panel.isClosing = false
                }
                // The item is acted on only when it is enabled and has a submenu, whether or not
                // an entry was closed first.
                if (item.isEnabled && item.hasSubMenu()) {
                    (fourth as MenuHost).performAction(item, null, 4)
                }
            }
            2 -> {
                val text = fourth as String
                // The whole branch is skipped while CrashShieldGuard reports this task as
                // shielded. Throwables that are not Exceptions are passed to handleException for
                // this task.
                if (!CrashShieldGuard.isShielded(this)) {
                    try {
                        val name = (W.l(t.b()) as String).lowercase(Locale.getDefault())
                        val features = EventFeatures.denseFeatures(name, third as JSONObject)
                        val source = second as ClickEventSource
                        // The screen name stays null when ClickEventSource is shielded or reading
                        // it throws, and the text feature is then built without it.
                        var screenName: String? = null
                        if (!CrashShieldGuard.isShielded(ClickEventSource::class.java)) {
                            try {
                                screenName = source.screenName
                            } catch (e: Throwable) {
                                CrashShieldGuard.handleException(ClickEventSource::class.java, e)
                            }
                        }
                        val textFeature = EventFeatures.textFeature(text, screenName, name)
                        if (features != null) {
                            val predictions = ModelPredictor.predict(
                                ModelTask.MTML_APP_EVENT_PREDICTION,
                                arrayOf(features),
                                arrayOf(textFeature)
                            )
                            if (predictions != null) {
                                // Only one feature row is passed, so only the first prediction is
                                // read. It is recorded under the key even when it is "other", but
                                // "other" skips further processing.
                                val prediction = predictions[0]
                                PredictionHistory.addPrediction(first as String, prediction)
                                if (prediction != "other") {
                                    PredictionHandler.processPredictedResult(prediction, text, features)
                                }
                            }
                        }
                    } catch (e: Exception) {
                    } catch (e: Throwable) {
                        CrashShieldGuard.handleException(
                            this,
                            e
                        )
                    }
                }
            }
            else -> {
                val future = fourth as ResultFuture
                val uuid = second as UUID
                val workSpecId = uuid.toString()
                val progress = third as ProgressData
                val updater = first as ProgressUpdater
                val database = updater.database
                // Everything below, including the nested progress insert, runs inside this
                // transaction, and the finally block ends it on every path.
                database.begin()
                try {
                    // A missing WorkSpec throws here and is caught below, so the future fails with
                    // this IllegalStateException instead of completing.
                    val workSpec = database.v().findWorkSpec(workSpecId)
                        ?: throw IllegalStateException(
                            "Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
                        )
                    // Progress is stored only for RUNNING work. For any other state the update is
                    // logged and dropped.
                    if (workSpec.state == WorkStateKind.RUNNING) {
                        val record = ProgressRecord(workSpecId, progress)
                        val progressStore = database.u()
                        val storeDatabase = progressStore.database
                        storeDatabase.assertNotSuspending()
                        storeDatabase.begin()
                        try {
                            progressStore.insertAdapter.insert(record)
                            storeDatabase.markSuccessful()
                        } finally {
                            storeDatabase.end()
                        }
                    } else {
                        WorkLogger.get().log(
                            ProgressUpdater.TAG,
                            "Ignoring setProgressAsync(...). WorkSpec ($workSpecId) is not in a RUNNING state."
                        )
                    }
                    // The future gets null both on the RUNNING path and on the ignored path. Only
                    // a throw sends it to setException.
                    future.set(null)
                    database.markSuccessful()
                } catch (e: Throwable) {
                    WorkLogger.get().logError(ProgressUpdater.TAG, "Error updating Worker progress", e)
                    future.setException(e)
                } finally {
                    database.end()
                }
            }
        }
    }
}
