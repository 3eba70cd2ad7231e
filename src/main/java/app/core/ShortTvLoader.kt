/*
 * Posts for-you short TV content to the view model when both flags allow it. Then it suspends
 * while collecting bookmark actions from the shared bus.
 */
package app.core

import app.core.CallbackRegistry.listenerHub

suspend fun shortTvLoader(vm: NewsFeedViewModel) {
    val isShowShortTv = AppRemoteConfig.isShowShortTv()
    listenerHub.trace("isShowShortTv=$isShowShortTv")
    if (isShowShortTv && Analytics.getInstance().isEnabled()) {
        vm.shortTvFlow.post(ContentSource.instance.load("foryou"))
    }
    SharedEventBus.flowFor(BookmarkAction2::class.java).collect(FlowEmitter2(vm, 2))
}
