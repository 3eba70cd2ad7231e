/*
 * Handles a bidding success for an ad controller against the shared BiddingMatcher state. A
 * type-50001 controller first learns the ad unit IDs and prices of its neighbours among the sorted
 * candidates. The bidder then moves from biddingControllers to pendingBidders and, on bidding
 * platforms, is inserted into sortedControllers. Last, a success event is queued and flushed when
 * reporting is on.
 */
package app.core

import com.lanbelor.ads.ad.adapter.core.SortAlgorithmCore

class BiddingSuccessDispatcher(
    val state: BiddingMatcher,
) {
    fun onBiddingSuccess(controller: AdController3) {
        val state = state
        val candidates = state.biddingCandidates
        val biddingControllers = state.biddingControllers
        if ((controller as BaseAdController).type == 50001) {
            // 给该平台的 bidding 控制器设置排序后相邻控制器的 adUnitId 和价格
            candidates.add(controller)
            // Sorting a copy gives the controller a position while candidates keeps its own order.
            val controllers = candidates.sortedWith(ControllerComparator(4))
            val teamIndex = controllers.indexOf(controller)
            val left = controllers.getOrNull(teamIndex - 1)
            val right = controllers.getOrNull(teamIndex + 1)
            val leftId = left?.let { (it as BaseAdController).adUnitId }
            // A missing neighbour, or one priced at or below zero, reports -1.0: if the controller
            // sorts first, leftId is null and leftPrice is -1.0, and a right neighbour priced 0.0
            // also gives -1.0.
            val leftPrice = left?.let {
                val price = (it as EcpmAdController).price()
                if (price <= 0.0) -1.0 else price
            } ?: -1.0
            val rightId = right?.let { (it as BaseAdController).adUnitId }
            val rightPrice = right?.let {
                val price = (it as EcpmAdController).price()
                if (price <= 0.0) -1.0 else price
            } ?: -1.0
            if (controller is NeighborAware) {
                controller.setNeighbors(leftId, leftPrice, rightId, rightPrice)
            }
        }
        // Matching uses equals; a controller not in biddingControllers skips this block but still
        // reaches the reporting below.
        biddingControllers.firstOrNull { controller == it }?.let { bidder ->
            state.logController("Bidding success=>", bidder)
            state.pendingBidders.add(bidder)
            state.recordEcpm(bidder)
            biddingControllers.remove(bidder)
            if (state.isBiddingPlatform((bidder as BaseAdController).type)) {
                val workflows = state.sortedControllers
                val controllers = state.controllers
                val sortedTeam = workflows.map { SortAlgorithmCore.SortTemplate(it) }.toMutableList()
                val bidderTpl = SortAlgorithmCore.SortTemplate(bidder)
                // A missing template (-1) becomes null, so the fallback appends it, orders all
                // templates with SlotSorter against the original controller order, and uses the
                // bidder's place in that order as the insert index.
                val bidderIndex = sortedTeam.indexOf(bidderTpl).takeIf { it >= 0 }
                    ?: run {
                        val originTeam = controllers.map { SortAlgorithmCore.SortTemplate(it) }
                        sortedTeam.indexOf(bidderTpl).takeIf { it >= 0 }
                            ?: run {
                                // 加入后按原始队列计算出的 step 顺序重新排列，取其位置
                                sortedTeam.add(bidderTpl)
                                val origin = SlotSorter.sortIndices(sortedTeam, originTeam)
                                    .map { step -> sortedTeam.first { it.step == step.toInt() } }
                                    .indexOf(bidderTpl)
                                origin
                            }
                    }
                workflows.add(bidderIndex, bidder)
                state.onSortChanged?.run()
            }
        }
        val reporter = state.reporter
        // An event is queued only when reporting is enabled, the controller is tracked and a queue
        // exists, and each add is flushed at once.
        if (reporter.enabled) {
            if (BiddingLog.isTracked(controller)) {
                val queue = reporter.queue
                if (queue != null) {
                    val adController = controller as BaseAdController
                    BiddingLog.log(
                        "notifyBiddingSuccess " + adController.platformName() + "," +
                            adController.adUnitId + ",ecpm:" + BiddingLog.ecpm(controller)
                    )
                    queue.events.add(BiddingSuccessEvent(controller))
                    queue.flush()
                }
            }
        }
    }
}
