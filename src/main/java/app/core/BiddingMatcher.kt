/*
 * Decides which loaded ads win or lose a bidding round, combining bidding-platform controllers
 * with a ranked list of non-bidding ones. On construction, controllers whose platform id is in the
 * fixed bidding set go into biddingControllers and each gets a BiddingListener; the non-bidding
 * ones are ordered by sortControllers into orderedControllers. Each load success or failure
 * updates bestController and the lists, and a success also records an ecpm; then
 * notifyBiddingResults walks biddedControllers and sends each NeighborAware bidder notifyWin or
 * notifyLoss after computeBidPrice. Outside bid level 2, a winner passed to setWinner overrides
 * the rank comparison.
 */
package app.core

import com.lanbelor.ads.ad.adapter.core.SortAlgorithmCore.SortTemplate

/**
 * 竞价广告
 */
class BiddingMatcher(val loadStrategy: LoadStrategy, val controllers: List<AdController3>) :
    BiddingCallback {
    /**
     * Bidders that have not failed; a set, so remove in onAdLoadFailure reports whether the failed
     * controller was a bidder, and isTopPriority stays false while any remain.
     */
    val biddingControllers =
        controllers.filter { isBiddingPlatform((it as AdOwnerInfo).platformId) }.toMutableSet()
    /**
     * Initialised before ecpmRecords and the init block run, so sortControllers must not read
     * either of them.
     */
    val orderedControllers = sortControllers(controllers)
    /**
     * Exposed as pendingBidders; notifyBiddingResults does nothing at all while this list is
     * empty.
     */
    val biddedControllers = arrayListOf<AdController3>()
    /**
     * Starts true and, on each success, becomes whether the new controller displaced
     * bestController.
     */
    var updated = true
    /**
     * The successful controller ranked earliest in orderedControllers; it is not cleared when that
     * controller later fails.
     */
    var bestController: AdController3? = null
    /**
     * Renames the JVM setter so it does not clash with the setWinner override, which has the same
     * signature.
     */
    @set:JvmName("assignWinner")
    var winner: AdController3? = null
    /**
     * Re-runs the win/loss pass at once, so in non-level-2 mode every pending bidder is judged
     * against this controller.
     */
    override fun setWinner(controller: AdController3?) {
        this.winner = controller
        notifyBiddingResults()
    }

    /**
     * When enabled and holding a monitor, load outcomes of Google ads are mirrored into the
     * monitor's lists.
     */
    val reporter = BiddingConfig(controllers = controllers)

    override val isUpdated: Boolean
        get() = updated

    /**
     * True only once no bidder remains and the best controller is the head of the ranked list; an
     * empty ranked list gives false.
     */
    override val isTopPriority: Boolean
        get() {
            if (biddingControllers.size > 0) {
                return false
            }
            if (orderedControllers.size == 0) return false
            return bestController == orderedControllers.get(0)
        }

    override fun onAdLoadFailure(controller: AdController3) {
        logController("notifyAdLoadFailure=>", controller)
        // Removal happens before the win/loss pass, so that pass ranks against the shortened list.
        orderedControllers.remove(controller)
        if (biddingControllers.remove(controller)) {
            logController("Bidding failure=>", controller)
        }
        // 实时广告失败
        notifyBiddingResults()
        if (reporter.enabled) {
            val monitor = reporter.monitor
            if (monitor != null && GoogleAdHelper.isGoogleAd(controller)) {
                val owner = controller as AdOwnerInfo
                GoogleAdHelper.log("GoogleAd notifyAdLoadFailure ${owner.platformId} ${owner.adUnitId},${GoogleAdHelper.describe(controller)}")
                monitor.loadingControllers.remove(controller)
                monitor.refresh()
            }
        }
    }

    override fun onAdLoadSuccess(controller: AdController3) {
        logController("notifyAdLoadSuccess=>", controller)
        val sortedControllers = orderedControllers
        val resultSlot = bestController
        // 新的广告，排序靠前，或者也是置为竞价状态为false
        val controllerIndex: Int = sortedControllers.indexOf(resultSlot)
        val newControllerIndex: Int = sortedControllers.indexOf(controller)
        // A controller absent from the ranked list (indexOf -1, as every bidder is) always
        // displaces a ranked best. Example: best at index 2, new at index 0 gives 0 < 2, so the
        // new one becomes best; new at 3 leaves best unchanged.
        updated = (controllerIndex == -1 || newControllerIndex < controllerIndex)
        if (updated) {
            bestController = controller
        }
        // Recorded before the pass so computeBidPrice can already see this controller's ecpm.
        recordEcpm(controller)
        // 实时广告成功
        notifyBiddingResults()
        if (reporter.enabled) {
            val monitor = reporter.monitor
            if (monitor != null && GoogleAdHelper.isGoogleAd(controller)) {
                val owner = controller as AdOwnerInfo
                GoogleAdHelper.log("GoogleAd notifyAdLoadSuccess ${owner.platformId} ${owner.adUnitId},${GoogleAdHelper.describe(controller)}")
                monitor.loadedControllers.add(controller)
                monitor.refresh()
            }
        }
    }

    fun notifyBiddingResults() {
        val sorted = orderedControllers
        if (biddedControllers.isEmpty()) {
            return
        }
        // Level 2 settles only after every bidder has failed or been removed; other levels settle
        // whenever a best controller exists.
        when (loadStrategy.bidLevel()) {
            2 -> {
                if (biddingControllers.isEmpty()) {
                    val resultSlot = bestController ?: return
                    for (slot in biddedControllers.toList()) {
                        if (slot !is NeighborAware) continue
                        // A bidder wins only if it is the best and also the head of the ranked
                        // list.
                        if (resultSlot == slot && sorted.get(0) == slot) {
                            computeBidPrice(slot, true)
                            slot.notifyWin()
                            continue
                        }
                        val controllerIndex: Int = sorted.indexOf(resultSlot)
                        val newControllerIndex: Int = sorted.indexOf(slot)
                        // Loss when the best ranks before this bidder. Example: best at index 1,
                        // bidder at index 3 gives a loss; a bidder missing from the list (-1) is
                        // never marked lost here.
                        if (controllerIndex < newControllerIndex) {
                            computeBidPrice(slot, false)
                            slot.notifyLoss()
                        }
                    }
                }

            }

            else -> {
                // 有 setWinner 设置的胜者时按胜者判定，否则排在最佳广告之后的判负
                val sortedControllers = orderedControllers
                val resultSlot = bestController
                if (resultSlot != null) {
                    for (slot in biddedControllers.toList()) {
                        if (slot !is NeighborAware) continue
                        // A winner set through setWinner decides every bidder; without one, only
                        // bidders ranked after the best are told they lost, and none is told it
                        // won.
                        val winnerSlot = winner
                        if (winnerSlot != null) {
                            if (winnerSlot == slot) {
                                computeBidPrice(slot, true)
                                slot.notifyWin()

                                continue
                            }
                            computeBidPrice(slot, false)
                            slot.notifyLoss()
                            continue
                        }
                        if (sortedControllers.indexOf(resultSlot) < sortedControllers.indexOf(slot)) {
                            computeBidPrice(slot, false)
                            slot.notifyLoss()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the id set on every call; the same ids are repeated in recordEcpm and
     * sortControllers.
     */
    fun isBiddingPlatform(platformId: Int) =
        setOf(50001, 50025, 50027, 50035, 50036, 50030, 50043, 50041)
            .contains(platformId)

    fun recordEcpm(controller: AdController3?) {
        controller ?: return
        val vi = controller as AdOwnerInfo
        val curPlatformId = vi.platformId
        val orderedPlatformIds = setOf(50001, 50025, 50027, 50035, 50036, 50030, 50043, 50041)
        // Records ids from the set except 50043, plus 50002; every other id, including 50043,
        // returns here.
        if (!(curPlatformId != 50043 && orderedPlatformIds.contains(curPlatformId) || curPlatformId == 50002)) {
            return // 否则，不予记录
        }
        // Only the first ecpm seen for a controller is kept; later successes do not overwrite it.
        if (ecpmRecords.containsKey(controller)) {
            return // 已经记录了
        }
        // 50001 的横幅广告记录虚拟 ecpm
        if (curPlatformId == 50001 && controller is AdBannerController) {
            ecpmRecords[controller] = controller.virtualEcpm()
            AdLog.debug("Pangle Bidding -> PlatformId = 50001 VirtualEcpm = ${ecpmRecords[controller]}", null)
            return
        }
        ecpmRecords[controller] = EcpmHelper.ecpmOf(controller)
        AdLog.debug("Pangle Bidding -> PlatformId = $curPlatformId ecpm = ${ecpmRecords[controller]}", null)
    }

    /**
     * Any controller whose platform id is not 50043 gets -1.0.
     */
    fun computeBidPrice(controller: AdController3, success: Boolean): Double {
        // 只对 50043 计算报价，取已记录的最高 ecpm
        if ((controller as AdOwnerInfo).platformId == 50043) {
            // Entry with the highest recorded ecpm; on ties maxByOrNull keeps the first, which is
            // the earliest inserted because the map is linked.
            val b = ecpmRecords.maxByOrNull { it.value }
            if (success) {
                if (b != null
                    && (b.key as AdOwnerInfo).platformId == 50001
                    && b.value > EcpmHelper.ecpmOf(controller)
                ) {
                    // Example: own ecpm 10, highest record 12 held by a 50001 controller, so the
                    // price is 9.9.
                    return EcpmHelper.ecpmOf(controller) * 0.99
                }
            } else {
                var winner: AdController3? = null
                // The loss case picks its winner the same way notifyBiddingResults does for the
                // current bid level.
                if (loadStrategy.bidLevel() != 2) {
                    winner = this.winner
                } else if (biddingControllers.isEmpty() && bestController != null
                    && orderedControllers.isNotEmpty() && bestController == orderedControllers.get(0)
                ) {
                    // 只有剩下竞价广告并且竞价广告排序靠前
                    winner = bestController
                }
                if (winner != null && b != null
                    && (winner as AdOwnerInfo).platformId == 50001
                    && b.value < EcpmHelper.ecpmOf(controller)
                ) {
                    // Example: winner is 50001, highest record 8, own ecpm 10, so the price is
                    // 11.0.
                    return EcpmHelper.ecpmOf(controller) * 1.1
                }
            }
            // Otherwise the highest recorded ecpm is returned as-is; with no records the result is
            // -1.0.
            if (b != null) {
                return b.value
            }
        }
        return -1.0
    }


    fun logController(ctx: String, controller: AdController3?) {
        controller ?: return
        val owner = controller as AdOwnerInfo
        val sb2 = StringBuilder("BiddingAdMatcher==>").append(ctx)
        // Bidders print index -1 because they are not in the ranked list.
        sb2.append(" index:${orderedControllers.indexOf(controller)},step:${owner.sortIndex},platform:${owner.platformName()},ecpm:${(controller as AdSlot).ecpm()}")
        val finalMessage = sb2.toString().toString()
        AdLog.info(finalMessage)
    }

    /**
     * Returns only the non-bidding controllers, ordered by the sortIndex values SlotSorter
     * returns.
     */
    fun sortControllers(controllers: List<AdController3>): MutableList<AdController3> {
        val orderedPlatformIds = setOf(50001, 50025, 50027, 50035, 50036, 50030, 50043, 50041)

        val prioritiesControllers = controllers.filter { controller->
            !orderedPlatformIds.contains((controller as AdOwnerInfo).platformId)
        }.toMutableList()


        val prioritySizes = prioritiesControllers.map { controller->
            return@map SortTemplate(controller)
        }

        val prioritiesOptions = controllers.map { controller->
            return@map SortTemplate(controller)
        }
        // 对非竞价广告按原始列表排序，得到排序后的 sortIndex
        val prioritySortedIndices: List<Int> = SlotSorter.sortIndices(prioritySizes, prioritiesOptions)
        // Each index maps to the first controller with that sortIndex; an index with no match
        // makes first throw NoSuchElementException.
        val sortedPriorityControllers = prioritySortedIndices.map { index ->
            return@map prioritiesControllers.first { controller -> (controller as AdOwnerInfo).sortIndex == index }
        }

        return sortedPriorityControllers.toMutableList()
    }

    val ecpmRecords = linkedMapOf<AdController3, Double>()

    init {
        // Runs after the fields above, so each listener wraps a fully set up matcher except for
        // the properties declared below.
        for (controller in biddingControllers.toList()) {
            (controller as NeighborAware).setBiddingListener(BiddingListener(this))
        }
    }

    // 有 ecpm 的非竞价广告
    val pricedControllers = controllers.filter {
        // Evaluated once at construction; a later ecpm change does not add or remove members.
        !isBiddingPlatform((it as AdOwnerInfo).platformId) && EcpmHelper.ecpmOf(it) > 0.0
    }.toMutableSet()

    /** The type-50001 controllers that reported a bid, ordered by price when neighbours are set. */
    val biddingCandidates = arrayListOf<AdController3>()

    /** The bidders whose bid came in, waiting for the win/loss pass. */
    val pendingBidders: ArrayList<AdController3>
        get() = biddedControllers

    /** The non-bidding controllers in load order, into which a successful bidder is placed. */
    val sortedControllers: MutableList<AdController3>
        get() = orderedControllers

    /** Run after a bidder has been placed into sortedControllers. */
    var onSortChanged: Runnable? = null
}
