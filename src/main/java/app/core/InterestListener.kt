package app.core

import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNativeNetworkListener
import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import com.elteren.news.radar.ui.me.news.MeBookmarkActivity
import info.garlalix.weather.ui.ui.unit.UnitSettingActivity
import java.util.LinkedHashSet

/**
 * A shared callback object: [kind] selects what it does and [owner] is the object that kind works
 * on.
 *
 * - 26: the start-up task set that App fills with [addTask] and runs in order from [tasks];
 * - 27: the load listener of a TopOn native ad (owner: ToponNativeAd);
 * - 28: the distance row of the unit settings (owner: UnitSettingActivity);
 * - 18: the item listener of the interests list (owner: InterestsManagerActivity);
 * - 19: the item listener of the bookmark list (owner: MeBookmarkActivity).
 * - 29: a provider of [owner], which [get] gives.
 */
class InterestListener(@JvmField val owner: Any?, @JvmField val kind: Int) : ATNativeNetworkListener, DigestUpdater {

    constructor(kind: Int) : this(null, kind)

    /** Kind 26: the start-up hooks, kept in the order they were added; a hook is added once. */
    @JvmField
    val tasks = LinkedHashSet<AppStartupHook>()

    fun addTask(task: AppStartupHook): InterestListener {
        tasks.add(task)
        return this
    }

    /** Kind 29: a provider of [owner]; the value it gives. */
    fun get(): Any? = owner

    /** Kind 27: the request finished; the loaded ad is taken from the placement for rendering. */
    override fun onNativeAdLoaded() {
        val ad = owner as ToponNativeAd
        ad.nativeAd = ad.mNativeAd.nativeAd
        AdLog.info("ToponNativeAd==> onNativeAdLoaded, ad = ${ad.nativeAd}")
    }

    /** Kind 27: the request failed; nothing is kept, so renderAdView renders nothing. */
    override fun onNativeAdLoadFail(error: AdError?) {
        val ad = owner as ToponNativeAd
        ad.nativeAd = null
        AdLog.error("ToponNativeAd==> onNativeAdLoadFail: ${error?.code} ${error?.desc}")
    }

    /** Kind 28: the distance unit at [index] of the row ("km", "mile") becomes the setting. */
    override fun onUnitClick(index: Int) {
        val activity = owner as UnitSettingActivity
        // The order matches the list the row was filled with; another index throws.
        activity.viewModel.setDistanceUnit(listOf("km", "mile")[index])
    }

    /**
     * Kinds 18 and 19: a row of the list was tapped. In the bookmark list's edit mode the tap
     * selects or unselects the row; otherwise it opens the news.
     */
    fun onItemClick(item: ListItem, position: Int) {
        when (kind) {
            19 -> {
                val activity = owner as MeBookmarkActivity
                val card = item as NewsCard
                if (activity.viewModel.isEditMode) {
                    card.selected = !card.selected
                    activity.adapter.notifyItemChanged(position)
                    // The title bar and the delete button follow the new selection.
                    MeBookmarkActivity.updateEditState(activity)
                } else {
                    DelayHelper.openNews(activity, card.data, "bookmark")
                }
            }

            else -> {
                // The interests list binds its rows with this listener, but its view model keeps the
                // followed set itself; a tap on a row is told to nobody else.
                owner as InterestsManagerActivity
            }
        }
    }
}
