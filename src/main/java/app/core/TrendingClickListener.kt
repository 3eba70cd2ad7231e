/*
 * Handles clicks on TrendingNewsDialog according to kind. Kind 0 runs the card click, and any
 * other kind sends a close event and then dismisses the dialog.
 */
package app.core

import android.view.View

class TrendingClickListener(
    @JvmField val owner: TrendingNewsDialog,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // When the referrer is OVERVIEW and there is a current activity, an ad show is
                // attempted first with a callback that holds the dialog. Otherwise the card click
                // runs at once.
                if (owner.referrer == ReferrerSource.OVERVIEW) {
                    val activity = ActivityTracker2.currentActivity()
                    if (activity == null) {
                        owner.onCardClicked()
                    } else {
                        SummaryAdManager.instance.tryShow(activity, TrendingCardCallback(owner, 0), "s_trending_click")
                    }
                } else {
                    owner.onCardClicked()
                }
            }
            else -> {
                // The referrer's enum name is lowercased for the from value, so OVERVIEW becomes
                // overview.
                val source = owner.referrer.name.lowercase()
                val params = arrayOf("for" to "close", "from" to source)
                Analytics.tracker().sendEvent("trending_card_click", *params)
                owner.dismiss()
            }
        }
    }
}
