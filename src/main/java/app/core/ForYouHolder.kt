/*
 * Show action for the home for-you source. It reports readiness, attachment and loading through
 * its ActionHolder helper and the helper's container.
 */
package app.core

class ForYouHolder(showBean: ItemSource) : BaseShowAction(showBean) {

    val source: String = "home_foryou"

    val helper = ActionHolder(activity, container, ActionCallback(this, 1))

    override fun isReady(): Boolean {
        return SharedUtils.shouldShowAdPrompt(helper.host)
    }

    override fun isAttached(): Boolean {
        return helper.container.parent != null
    }

    override fun canLoad(): Boolean {
        return helper.show(source)
    }
}
